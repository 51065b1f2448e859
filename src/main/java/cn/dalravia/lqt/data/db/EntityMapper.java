/*
 * Converts between entity objects and SQLite rows by reflection over one Field array fixed at
 * construction. toValues reads each field by name into ContentValues for writes. readOne and
 * readList walk a cursor, create one entity per row and fill each field from the column with the
 * same name. Position i in the array is the key that putValue and readColumn share.
 */
package cn.dalravia.lqt.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 实体映射类
 */
public class EntityMapper {

    private final String tag = EntityMapper.class.getSimpleName();
    private Field[] fields;


    public EntityMapper(Field[] fields) {
        super();
        this.fields = fields;
    }

    /**
     * Each lookup uses getDeclaredField on the entity's own runtime class, so a field declared
     * only in a superclass throws and the whole result becomes null.
     */
    public ContentValues toValues(Object entity) {
        try {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                Object obj = this.getField(entity, fields[i].getName());
                this.putValue(cv, obj, i);
            }
            return cv;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result of moveToFirst is not checked. The finally block closes the cursor on both
     * success and failure.
     */
    public <T> T readOne(Cursor cursor, Class<T> entityClass) {
        try {
            cursor.moveToFirst();
            return this.readObject(cursor, entityClass);
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A new cursor starts before its first row, so moveToNext visits each row once. An empty
     * cursor gives an empty list and an exception gives null.
     */
    public <T> ArrayList<T> readList(Cursor cursor, Class<T> entityClass) {
        try {
            ArrayList<T> entitys = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T en = this.readObject(cursor, entityClass);
                entitys.add(en);
            }
            cursor.close();
            return entitys;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * entityClass needs a no-argument constructor reachable through newInstance, or this throws
     * and the calling method returns null.
     */
    private <T> T readObject(Cursor cursor, Class<T> entityClass) throws Exception {
        T en = entityClass.newInstance();
        for (int i = 0; i < fields.length; i++) {
            this.readColumn(cursor, en, i);
        }

        return en;
    }

    public void setField(Object obj, String field, Object value) throws Exception {
        Field f_temp = obj.getClass().getDeclaredField(field);
        // setAccessible lets private fields be written; getField below does the same for reads.
        f_temp.setAccessible(true);
        f_temp.set(obj, value);
    }

    public Object getField(Object obj, String field) throws Exception {
        Field f_temp = obj.getClass().getDeclaredField(field);
        f_temp.setAccessible(true);
        return f_temp.get(obj);
    }


    /**
     * Matches values by their boxed runtime type and re-parses them from toString; for example
     * Integer 42 becomes "42" and then 42 again. A null value sets the column to NULL, and a value
     * of any other type adds nothing.
     */
    private void putValue(ContentValues cv, Object obj, int index) {

        if (obj instanceof String) {
            cv.put(this.fields[index].getName(), obj.toString());
        } else if (obj instanceof Integer) {
            cv.put(this.fields[index].getName(), Integer.parseInt(obj
                    .toString()));
        } else if (obj instanceof Float) {
            cv.put(this.fields[index].getName(), Float.parseFloat(obj
                    .toString()));
        } else if (obj instanceof Short) {
            cv.put(this.fields[index].getName(), Short.parseShort(obj
                    .toString()));
        } else if (obj instanceof Long) {
            cv.put(this.fields[index].getName(), Long
                    .parseLong(obj.toString()));
        } else if (obj instanceof Double) {
            cv.put(this.fields[index].getName(), Double.parseDouble(obj
                    .toString()));
        } else if (obj == null) {
            cv.putNull(this.fields[index].getName());
        }

    }

    /**
     * A field with no column of the same name, or of a type outside the six handled, keeps its
     * default value. Primitive fields receive boxed cursor values, which Field.set unboxes.
     */
    public void readColumn(Cursor cursor, Object en, int index)
            throws Exception {

        int col_index = cursor.getColumnIndex(this.fields[index].getName());
        if (col_index > -1) {
            if (this.fields[index].getType().equals(String.class)) {

                this.setField(en, this.fields[index].getName(), cursor
                        .getString(col_index));
            } else if (this.fields[index].getType().equals(int.class)) {
                this.setField(en, this.fields[index].getName(), cursor
                        .getInt(col_index));
            } else if (this.fields[index].getType().equals(float.class)) {
                this.setField(en, this.fields[index].getName(), cursor
                        .getFloat(col_index));
            } else if (this.fields[index].getType().equals(short.class)) {
                this.setField(en, this.fields[index].getName(), cursor
                        .getShort(col_index));
            } else if (this.fields[index].getType().equals(long.class)) {
                this.setField(en, this.fields[index].getName(), cursor
                        .getLong(col_index));
            } else if (this.fields[index].getType().equals(double.class)) {
                this.setField(en, this.fields[index].getName(), cursor
                        .getDouble(col_index));
            }
        }
    }

}
