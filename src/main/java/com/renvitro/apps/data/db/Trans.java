/*
 * Converts between objects and SQLite rows by reflection over a fixed field array, matching each
 * field name to a column name. getValues reads an object into ContentValues for inserts and
 * updates. cursorToObj and cursorToList build new instances from rows through setValues and
 * setValueWithType, closing the cursor when done. Written values are keyed by field name, and
 * reading back fills only String, int, float, short, long and double fields.
 */
package com.renvitro.apps.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Trans {
	private final String TAG = Trans.class.getSimpleName();
	private Field[] fields;// 属性集合
	public Trans(Field[] fields) {
		this.fields = fields;
	}

	/**
	 * 根据对象取出值放在ContentValues里
	 * 
	 * @param obj
	 * @return
	 */
	public ContentValues getValues(Object obj) {
		try {
			ContentValues values = new ContentValues();
			Object value= null;
			// Fields are looked up on obj's own class with getDeclaredField, so a field inherited
			// from a superclass throws and the whole call returns null.
			for (int i = 0; i < fields.length; i++) {
				value = getProperty(obj, fields[i].getName());
				// Primitive fields arrive boxed, e.g. an int age of 30 comes in as Integer 30,
				// which putValueWithType stores under "age".
				putValueWithType(values, value, i);
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取指定类型得到对象
	 * 
	 * @param cursor
	 * @param cls
	 * @return
	 */
	public <T> T cursorToObj(Cursor cursor, Class<T> cls) {
		try {
			// The cursor is closed in finally even on failure, so callers must not reuse it; a
			// null cursor gives null.
			cursor.moveToFirst();
			return setValues(cursor, cls);
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获取指定类型得到集合
	 * 
	 * @param cursor
	 * @param cls
	 * @return
	 */
	public <T> ArrayList<T> cursorToList(Cursor cursor, Class<T> cls) {
		try {
			ArrayList<T> todoList = new ArrayList<T>();
			// The cursor starts before the first row, so moveToNext visits each row once; one
			// failing row discards the whole list and returns null.
			while (cursor.moveToNext()) {
				todoList.add(setValues(cursor, cls));
			}
			return todoList;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 属性赋值
	 * 
	 * @param cursor
	 * @param cls
	 * @return
	 * @throws Exception
	 */
	private <T> T setValues(Cursor cursor, Class<T> cls) throws Exception {
		// cls needs an accessible no-argument constructor, or newInstance throws and the caller
		// returns null.
		T obj = cls.newInstance();
		for (int i = 0; i < fields.length; i++) {
			setValueWithType(cursor, obj, i);
		}
		return obj;
	}

	public void setProperty(Object obj,String fieldName, Object value) throws Exception {
		Field field = obj.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(obj, value);
	}
	
	public Object getProperty(Object obj, String fieldName) throws Exception {
		Field field = obj.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(obj);
	}
	
	/**
	 * 根据类型取出对应的值
	 * @param values
	 * @param value
	 * @param index
	 */
	private void putValueWithType(ContentValues values, Object value ,int index){
		// Values of any other type, Boolean for instance, match no branch and are left out of the
		// ContentValues.
		if(value instanceof String){
			values.put(fields[index].getName(), value.toString());
		}else if(value instanceof Integer){
			values.put(fields[index].getName(), Integer.parseInt(value.toString()));
		}else if(value instanceof Float){
			values.put(fields[index].getName(), Float.parseFloat(value.toString()));
		}else if(value instanceof Short){
			values.put(fields[index].getName(), Short.parseShort(value.toString()));
		}else if(value instanceof Long){
			values.put(fields[index].getName(), Long.parseLong(value.toString()));
        }else if(value instanceof Double){
			values.put(fields[index].getName(), Double.parseDouble(value.toString()));
        }else if(value == null){
			values.putNull(fields[index].getName());
		}
	}

	/**
	 * 根据类型给属性赋值
	 * @param cursor
	 * @param obj
	 * @param index
	 * @throws Exception
	 */
	public void setValueWithType(Cursor cursor, Object obj,int index) throws Exception{
		int indx = cursor.getColumnIndex(fields[index].getName());
		// A field with no matching column (index -1), or of an unlisted type, keeps the default
		// value it got from the constructor.
		if(indx > -1){
			if(fields[index].getType().equals(String.class)){
				setProperty(obj,fields[index].getName(),cursor.getString(indx));
			}else if(fields[index].getType().equals(int.class)){
				setProperty(obj,fields[index].getName(),cursor.getInt(indx));
			}else if(fields[index].getType().equals(float.class)){
				setProperty(obj,fields[index].getName(),cursor.getFloat(indx));
			}else if(fields[index].getType().equals(short.class)){
				setProperty(obj,fields[index].getName(),cursor.getShort(indx));
			}else if(fields[index].getType().equals(long.class)){
				setProperty(obj,fields[index].getName(),cursor.getLong(indx));
            }else if(fields[index].getType().equals(double.class)){
				setProperty(obj,fields[index].getName(),cursor.getDouble(indx));
            }
		}
	}


}
