/*
 * Opens the SQLite database named and versioned by a DbConfig, and when the database is first
 * created it builds one table per configured TableInfo. Each table gets an autoincrement _id key
 * plus one column per reflected field of the entity class, typed from the field's Java type.
 */
package cn.dalravia.lqt.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * 数据库Helper 类
 */
public class DbHelper extends SQLiteOpenHelper {

    private final String tag = getClass().getSimpleName();
    private DbConfig config;

    public DbHelper(Context context, DbConfig dbConfig) {
        super(context, dbConfig.databaseName, null, dbConfig.version);
        this.config = dbConfig;

    }

    /**
     * Runs only when the database file is first created, so tables added to the config later are
     * not created in an existing database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DbConfig.TableInfo ti : this.config.tables) {
            this.createTable(db, ti.tableName, ti.entityClass);
        }
    }

    /**
     * Left empty, so raising DbConfig.version changes no existing table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createTable(SQLiteDatabase db, String tableName, Class<?> pojoClass) {
        StringBuffer sb = new StringBuffer();
        sb.append(" create table ");
        sb.append(tableName);
        sb.append(" ( _id INTEGER PRIMARY KEY AUTOINCREMENT,");
        Field[] fields = ReflectUtil.getFields(pojoClass);
        for (Field f : fields) {
            this.appendColumn(f, sb);
        }
        sb.append(" ) ");
        // 去掉最后一个列定义后多余的逗号
        int lastIndex = sb.lastIndexOf(",");
        String lastStr = sb.substring(lastIndex + 1);
        String firstStr = sb.substring(0, lastIndex);
        String result = firstStr + lastStr;
        db.execSQL(result);
    }


    /**
     * Uses each field's name as its column name. Only String, int, float, short, long and double
     * fields get a column, and fields of any other type are skipped.
     */
    public void appendColumn(Field field, StringBuffer sb) {

        if (field.getType().equals(String.class)) {
            sb.append(field.getName());
            sb.append(" varchar(" + 255 + "),");
        } else if (field.getType().equals(int.class)) {
            sb.append(field.getName());
            sb.append(" INTEGER,");
        } else if (field.getType().equals(float.class)) {
            sb.append(field.getName());
            sb.append(" float,");
        } else if (field.getType().equals(short.class)) {
            sb.append(field.getName());
            sb.append(" INTEGER,");
        } else if (field.getType().equals(long.class)) {
            sb.append(field.getName());
            sb.append(" INTEGER,");
        } else if (field.getType().equals(double.class)) {
            sb.append(field.getName());
            sb.append(" double,");
        }

    }
}
