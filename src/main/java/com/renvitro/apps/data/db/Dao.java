/*
 * Gives CRUD access to one table whose rows map to one class. The constructor looks up the table
 * name in the DBTable's class map and opens the shared database. Each method turns parallel
 * column/value arrays into an AND-joined equality WHERE clause with ? placeholders. Objects go in
 * and come out through Trans, which copies fields by reflection, and failures are caught per call
 * and reported as false, null or 0 rather than thrown.
 */
package com.renvitro.apps.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class Dao<T> {
    private String TAG = getClass().getSimpleName();
    private Trans trans;
    private Class<?> clazz;
    private String tableName;
    private String className;
    /**
     * This field is static, so every Dao shares the helper made by the first constructor; the
     * DBTable and context passed to later Daos do not change which database is opened.
     */
    private static DBHelper dbHelper;
    private  SQLiteDatabase db;

    public Dao(DBTable dbTB, Context context,Class<?> clazz) {
        // With no DBTable every field stays null, so later calls fail inside their try blocks and
        // return their fallback value.
        if (dbTB == null) {
            return;
        }
        this.clazz = clazz;
        this.className = clazz.getSimpleName();
        this.trans = new Trans(TBS.getFields(clazz));
        // The table name is null when the class was never put in codeMap.
        this.tableName = dbTB.codeMap.get(clazz);
        if (dbHelper == null) {
            dbHelper = new DBHelper(context, dbTB);
        }
            // When the database file does not exist yet, opening it runs DBHelper.onCreate, which
            // creates every registered table.
            db = dbHelper.getWritableDatabase();
    }


    public void addOne(Object obj) {
        try {
            // insert returns the new row id, or -1 if SQLite rejected the row; either way the id
            // is only logged.
            long id = db.insert(tableName, null, trans.getValues(obj));
            Log.d(TAG, className + "***addOne--->" + id);
        } catch (Exception e) {
            Log.e(TAG, className + "***addOne--->" + e.getClass().getSimpleName());
        }
    }

    public void addList(ArrayList<? extends Object> objlist) {
        // Rows are inserted one by one without a transaction. addOne swallows its own errors, so
        // one bad item does not stop the rest, and a null list ends silently.
        try {
            for (Object object : objlist) {
                addOne(object);
            }
        } catch (Exception e) {
        }
    }

    public boolean delete(String columns[], String values[]) {
        try {
            String deleteWhere = null;
            StringBuffer sb = new StringBuffer();
            // The clause is built pairwise: columns {"name","age"} give "name=? and age=?", and
            // values must supply one entry per column in the same order. Passing null columns also
            // discards the values.
            if (columns == null) {
                values = null;
            } else {
                for (int i = 0; i < columns.length; i++) {
                    if (i == columns.length - 1) {
                        sb.append(columns[i]);
                        sb.append("=?");
                    } else {
                        sb.append(columns[i]);
                        sb.append("=? and ");
                    }
                }
            }
            deleteWhere = sb.toString();
            int row = db.delete(tableName, deleteWhere, values);
            Log.i("TAG","------------>row:"+row);
            // Returns true only when at least one row was removed; any exception also yields
            // false.
            return row > 0 ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean update(Object obj, String columns[], String values[]) {
        try {
            String deleteWhere = null;
            StringBuffer sb = new StringBuffer();
            if (columns == null) {
                values = null;
            } else {
                for (int i = 0; i < columns.length; i++) {
                    if (i == columns.length - 1) {
                        sb.append(columns[i]);
                        sb.append("=?");
                    } else {
                        sb.append(columns[i]);
                        sb.append("=? and ");
                    }
                }
            }
            deleteWhere = sb.toString();
            // getValues writes every mapped field, putting NULL for null references, so matched
            // rows get all their columns overwritten, not just the changed ones. True means at
            // least one row changed.
            return db.update(tableName, trans.getValues(obj), deleteWhere, values) > 0 ? true
                    : false;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> query(String columns[], String values[], String orderBy) {
        try {
            String queryWhere = null;
            StringBuffer sb = new StringBuffer();
            if (columns == null) {
                values = null;
            } else {
                for (int i = 0; i < columns.length; i++) {
                    if (i == columns.length - 1) {
                        sb.append(columns[i]);
                        sb.append("=?");
                    } else {
                        sb.append(columns[i]);
                        sb.append("=? and ");
                    }
                }
            }
            queryWhere = sb.toString();
            Cursor cursor = db.query(tableName, null, queryWhere, values, null, null, orderBy);
            return (ArrayList<T>) trans.cursorToList(cursor, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T queryOne(String columns[], String values[]) {
        try {
            String queryWhere = null;
            StringBuffer sb = new StringBuffer();
            if (columns == null) {
                values = null;
            } else {
                for (int i = 0; i < columns.length; i++) {
                    if (i == columns.length - 1) {
                        sb.append(columns[i]);
                        sb.append("=?");
                    } else {
                        sb.append(columns[i]);
                        sb.append("=? and ");
                    }
                }
            }
            queryWhere = sb.toString();
            // Only the first row is used; with no matching row, reading the unpositioned cursor
            // throws and null is returned.
            Cursor cursor = db.query(tableName, null, queryWhere, values, null, null, null);
            return (T) trans.cursorToObj(cursor, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> pageQuery(String columns[], String values[], String orderBy,
                                      int page, int pageSize) {
        try {
            String queryWhere = null;
            StringBuffer sb = new StringBuffer();
            if (columns == null) {
                values = null;
            } else {
                for (int i = 0; i < columns.length; i++) {
                    if (i == columns.length - 1) {
                        sb.append(columns[i]);
                        sb.append("=?");
                    } else {
                        sb.append(columns[i]);
                        sb.append("=? and ");
                    }
                }
            }
            queryWhere = sb.toString();
            // Pages are 1-based: page 3 with pageSize 10 gives start 20 and " limit 20,10", which
            // selects rows 21 to 30. The limit is appended to the ORDER BY text, so orderBy must
            // name a sort expression.
            int start = (page - 1) * pageSize;
            String limit = " limit " + start + "," + pageSize;
            Cursor cursor = db.query(tableName, null, queryWhere, values, null, null, orderBy + limit);
            return (ArrayList<T>) trans.cursorToList(cursor, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> pageQuery(String selection, String orderBy,
                                      int page, int pageSize) {
        try {
            int start = (page - 1) * pageSize;
            String limit = " limit " + start + "," + pageSize;
            // selection is raw SQL with no bind arguments, so the caller must embed and quote any
            // values in it.
            Cursor cursor = db.query(tableName, null, selection, null, null, null, orderBy + limit);
            return (ArrayList<T>) trans.cursorToList(cursor, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public int getCount(String columns[], String values[]) {
        try {
            String queryWhere = null;
            StringBuffer sb = new StringBuffer();
            if (columns == null) {
                values = null;
            } else {
                for (int i = 0; i < columns.length; i++) {
                    if (i == columns.length - 1) {
                        sb.append(columns[i]);
                        sb.append("=?");
                    } else {
                        sb.append(columns[i]);
                        sb.append("=? and ");
                    }
                }
            }
            // count(*) goes in as a projection column aliased countNum, so it can be read by name
            // from the single returned row.
            String countStr = " count(*) as countNum ";
            queryWhere = sb.toString();
            Cursor cursor = db.query(tableName, new String[]{countStr}, queryWhere, values, null, null, null);
            int count = 0;
            // With no row the count stays 0, and a failure also returns 0, so an empty result and
            // an error look the same.
            if (cursor.moveToNext()) {
                count = Integer.parseInt(cursor.getString(cursor.getColumnIndex("countNum")));
            }
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
