/*
 * Builds the SQLite schema from a DBTable, taking the database name and version from its fields
 * and creating one table per registered Table entry when the database is first created. Each table
 * gets an autoincrement _id plus one column per field of the mapped class whose type is String,
 * int, float, short, long or double, and other field types get no column. onUpgrade is empty, so
 * raising the version changes no tables.
 */
package com.renvitro.apps.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

public class DBHelper extends SQLiteOpenHelper {
	private final String TAG = getClass().getSimpleName();
	private DBTable dbTB;
	public DBHelper(Context context,DBTable dbTable) {
		super(context, dbTable.DATABASE_NAME, null, dbTable.DATABASE_VERSION);
		dbTB = dbTable;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		long time = System.currentTimeMillis();
		for (DBTable.Table table : dbTB.tableList) {
			createTB(db, table.name,table.clazz);
		}
		time = System.currentTimeMillis() - time;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 创建表
	 * @param db
	 * @param TABLE
	 * @param cls
	 */
	private void createTB(SQLiteDatabase db, String TABLE, Class<?> cls) {
		StringBuffer sql = new StringBuffer();
		sql.append(" create table ");
		sql.append(TABLE);
		sql.append(" ( _id INTEGER PRIMARY KEY AUTOINCREMENT,");
		Field[] fields = TBS.getFields(cls);
		for (Field field : fields) {
			setTable(field, sql);
		}
		sql.append(" ) ");
		// drop the trailing comma after the last column
		int indx = sql.lastIndexOf(",");
		// For a class with String name and int age, the text is " create table t ( _id INTEGER
		// PRIMARY KEY AUTOINCREMENT,name varchar(255),age INTEGER, ) ", and cutting the last comma
		// makes it valid SQL. With no mapped fields, the comma cut is the one after AUTOINCREMENT.
		db.execSQL(sql.toString().substring(0, indx)+sql.toString().substring(indx+1));
	}

	/**
	 * 拼sql
	 * @param field
	 * @param sql
	 */
	public void setTable(Field field, StringBuffer sql) {
		if (field.getType().equals(String.class)) {
			sql.append(field.getName());
			sql.append(" varchar(255),");
		} else if (field.getType().equals(int.class)) {
			sql.append(field.getName());
			sql.append(" INTEGER,");
		} else if (field.getType().equals(float.class)) {
			sql.append(field.getName());
			sql.append(" float,");
		} else if (field.getType().equals(short.class)) {
			sql.append(field.getName());
			sql.append(" INTEGER,");
		} else if (field.getType().equals(long.class)) {
			sql.append(field.getName());
			sql.append(" INTEGER,");
		} else if (field.getType().equals(double.class)) {
			sql.append(field.getName());
			sql.append(" double,");
		}
	}
}
