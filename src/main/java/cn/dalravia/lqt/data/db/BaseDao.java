/*
 * Gives generic SQLite access for one entity class. The constructor finds the entity's table in a
 * DbConfig, builds an EntityMapper over the class's reflected fields and opens a writable database
 * through a DbHelper that every instance shares. Delete, update and the query methods turn
 * parallel arrays of field names and values into an AND-joined equality filter. They hand it to
 * SQLiteDatabase and pass the resulting cursors to the mapper to rebuild entities. Each method
 * catches its own failures and reports them as a log line, false, null or 0 instead of throwing.
 */
package cn.dalravia.lqt.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Dao层:和具体实体类无关的通用方法
 */
public class BaseDao {
    /**
     * Fixes the field order at construction, and toValues and readColumn both index into it.
     */
    private EntityMapper mapper;
    private Class<?> entityClass;
    private String tableName;
    private String entityName;
    private SQLiteDatabase m_db;
    /**
     * Static, so only the first BaseDao built creates the helper from its context and DbConfig.
     * Later instances reuse that helper and its database whatever DbConfig they pass.
     */
    private static DbHelper helper;
    private String tag = this.getClass().getSimpleName();

    /**
     * Requires entityClass to be registered in dbConfig.tableNames, or tableName stays null. A
     * null dbConfig makes the constructor return early and leaves every field null, so later calls
     * fail inside their try blocks.
     */
    public BaseDao(DbConfig dbConfig, Context context, Class<?> entityClass) {

        if (dbConfig == null) {
            return;
        }
        this.entityClass = entityClass;
        this.entityName = entityClass.getSimpleName();

        Field[] fs = ReflectUtil.getFields(entityClass);

        this.mapper = new EntityMapper(fs);

        this.tableName = dbConfig.tableNames.get(entityClass);
        if (helper == null) {//对象不存在
            helper = new DbHelper(context, dbConfig);
        }
        // The first open of a new database file runs DbHelper.onCreate, which creates every
        // configured table before any statement here runs.
        this.m_db = helper.getWritableDatabase();
    }

    //增加一个实体类;
    public void insert(Object entity) {
        try {
            // Returns the new row id, or -1 when the insert fails. The result is only logged and
            // never returned.
            long mm = m_db.insert(tableName, null, mapper.toValues(entity));
            Log.d(tag, entityName + "***addOne--->" + mm);
        } catch (Exception e) {
            Log.e(tag, entityName + "***addOne--->" + e.getClass().getSimpleName());
        }
    }

    //批量增加实体类
    public void insertAll(ArrayList<? extends Object> list) {
        try {
            for (Object entity : list) {
                insert(entity);
            }
        } catch (Exception e) {
        }
    }

    // 根据查询条件进行删除数据
    public boolean delete(String[] whereFields, String[] whereValues) {
        try {
            // Example: the fields {"name","age"} become "name=? and age=?". whereValues must match
            // whereFields in both length and order.
            StringBuffer where = new StringBuffer();
            // With no filter the where string stays empty and the arguments are dropped, so the
            // statement applies to every row in the table.
            if (whereFields == null) {
                whereValues = null;
            } else {
                for (int i = 0; i < whereFields.length; i++) {
                    if (i == whereFields.length - 1) {
                        where.append(whereFields[i]).append("=?");
                    } else {
                        where.append(whereFields[i]).append("=?").append(" and ");
                    }
                }
            }
            int row = m_db.delete(tableName, where.toString(), whereValues);
            Log.i("TAG", "------------>row:" + row);
            // Returns true only when at least one row was removed; no match and a caught exception
            // both give false.
            return (row > 0) ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    // 根据查询条件进行更新数据
    public boolean update(Object entity, String[] whereFields, String[] whereValues) {
        try {
            StringBuffer where = new StringBuffer();
            if (whereFields == null) {
                whereValues = null;
            } else {
                for (int i = 0; i < whereFields.length; i++) {
                    if (i == whereFields.length - 1) {
                        where.append(whereFields[i]).append("=?");
                    } else {
                        where.append(whereFields[i]).append("=?").append(" and ");
                    }
                }
            }
            int row = m_db.update(tableName, mapper.toValues(entity), where.toString(), whereValues);
            return (row > 0) ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    //根据条件 查询数据列表
    public <T> ArrayList<T> queryList(String[] whereFields, String[] whereValues, String orderBy) {
        try {
            StringBuffer where = new StringBuffer();
            if (whereFields == null) {
                whereValues = null;
            } else {
                for (int i = 0; i < whereFields.length; i++) {
                    if (i == whereFields.length - 1) {
                        where.append(whereFields[i]).append("=?");
                    } else {
                        where.append(whereFields[i]).append("=?").append(" and ");
                    }
                }
            }
            Cursor cursor = m_db.query(tableName, null, where.toString(),
                    whereValues, null, null, orderBy);
            return mapper.readList(cursor, (Class<T>) this.entityClass);
        } catch (Exception e) {
            return null;
        }

    }

    //根据条件 查询数据
    public <T> T queryOne(String[] whereFields, String[] whereValues) {
        try {
            StringBuffer where = new StringBuffer();
            if (whereFields == null) {
                whereValues = null;
            } else {
                for (int i = 0; i < whereFields.length; i++) {
                    if (i == whereFields.length - 1) {
                        where.append(whereFields[i]).append("=?");
                    } else {
                        where.append(whereFields[i]).append("=?").append(" and ");
                    }
                }
            }
            Cursor cursor = m_db.query(tableName, null, where.toString(),
                    whereValues, null, null, null);
            return mapper.readOne(cursor, (Class<T>) this.entityClass);
        } catch (Exception e) {
            return null;
        }
    }

    //根据条件 分页查询数据
    public <T> ArrayList<T> queryPage(String[] whereFields,
                                      String[] whereValues, String orderBy, int pageNumber,
                                      int pageSize) {
        try {
            StringBuffer where = new StringBuffer();
            if (whereFields == null) {
                whereValues = null;
            } else {
                for (int i = 0; i < whereFields.length; i++) {
                    if (i == whereFields.length - 1) {
                        where.append(whereFields[i]).append("=?");
                    } else {
                        where.append(whereFields[i]).append("=?").append(" and ");
                    }
                }
            }
            // Page numbers start at 1. For example, pageNumber 3 with pageSize 10 gives startIndex
            // 20 and " limit 20,10", which skips 20 rows and returns the next 10. The limit is
            // added to orderBy because this query overload has no separate limit parameter.
            int startIndex = (pageNumber - 1) * pageSize;
            String limit = " limit " + startIndex + "," + pageSize;
            Cursor cursor = m_db.query(tableName, null, where.toString(),
                    whereValues, null, null, orderBy + limit);
            return mapper.readList(cursor, (Class<T>) this.entityClass);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据条件 分页查询数据
    public <T> ArrayList<T> queryPageRaw(String whereFields, String orderBy, int pageNumber, int pageSize) {
        try {

            int startIndex = (pageNumber - 1) * pageSize;
            String limit = " limit " + startIndex + "," + pageSize;
            Cursor cursor = m_db.query(tableName, null, whereFields,
                    null, null, null, orderBy + limit);
            return mapper.readList(cursor, (Class<T>) this.entityClass);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据条件 查询总数
    public int count2(String[] whereFields, String[] whereValues) {
        int tt = 0;
        try {
            StringBuffer where = new StringBuffer();
            if (whereFields == null) {
                whereValues = null;
            } else {
                for (int i = 0; i < whereFields.length; i++) {
                    if (i == whereFields.length - 1) {
                        where.append(whereFields[i]).append("=?");
                    } else {
                        where.append(whereFields[i]).append("=?").append(" and ");
                    }
                }
            }
            Cursor cursor = m_db.query(tableName, new String[]{" count(*) as countNum "}, where.toString(),
                    whereValues, null, null, null);
            // count(*) always yields exactly one row, so the loop reads the countNum alias once
            // and stops.
            while (cursor.moveToNext()) {
                tt = Integer.parseInt(cursor.getString(cursor.getColumnIndex("countNum")));
                break;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tt;
    }

}
