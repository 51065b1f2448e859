/*
 * Keeps the menu_add SQLite table: it supplies the create and drop statements and maps HomeItem
 * objects to and from rows. insert writes six item fields and lets SQLite choose _id. queryAll
 * turns every row back into a new HomeItem carrying that _id. The two delete methods remove one
 * row by _id or all rows, and their result reports only whether the delete call threw.
 */
package com.test.app.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.test.pkgd.app.bean.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class MenuAddTable implements BaseColumns {

	public static final String dropSql = "DROP TABLE IF EXISTS menu_add";

	private static final String tableName = "menu_add";

	private static final String nameColumn = "name";

	private static final String fragmentColumn = "fragment";

	private static final String activityColumn = "activity";

	private static final String typeColumn = "type";

	private static final String urlColumn = "url";

	private static final String icoColumn = "ico";

	/**
	 * Builds "create table menu_add(_id INTEGER PRIMARY KEY,name VARCHAR2(40),...,ico
	 * VARCHAR2(200))". _id is the rowid alias. Because VARCHAR2 contains CHAR, SQLite gives the
	 * other columns text affinity and does not enforce the declared lengths.
	 */
	public static final String createSql = new StringBuilder("create table ")
			.append(tableName)//表名
			.append("(_id").append(" INTEGER PRIMARY KEY")//ID
			.append(",")
			.append(nameColumn).append(" VARCHAR2(40)")//菜单名称
			.append(",")
			.append(fragmentColumn).append(" VARCHAR2(2)")//fragment标识
			.append(",")
			.append(activityColumn).append(" VARCHAR2(200)")
			.append(",")
			.append(typeColumn).append(" VARCHAR2(2)")
			.append(",")
			.append(urlColumn).append(" VARCHAR2(200)")
			.append(",")
			.append(icoColumn).append(" VARCHAR2(200)")
			.append(")")
			.toString();

	public static void insert(SQLiteDatabase database, HomeItem menu) {
		ContentValues values = new ContentValues();
		values.put(nameColumn, menu.getName());
		values.put(fragmentColumn, menu.getFragment());
		values.put(activityColumn, menu.getActivity());
		values.put(typeColumn, menu.getType());
		values.put(urlColumn, menu.getUrl());
		values.put(icoColumn, menu.getIco());
		// No _id is put into values, so SQLite assigns the next rowid, and that is the id queryAll
		// later returns.
		database.insert(tableName, null, values);
	}

	public static List<HomeItem> queryAll(SQLiteDatabase database) {
		List<HomeItem> quickMenuList = new ArrayList<HomeItem>();
		Cursor cursor = database.query(tableName, null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				HomeItem homeItem = new HomeItem();
				homeItem.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				// fragment, ico and type come back as text and are parsed with Integer.valueOf, so
				// a row holding null or non-numeric text in any of them makes this throw
				// NumberFormatException.
				homeItem.setFragment(Integer.valueOf(cursor.getString(cursor.getColumnIndex(fragmentColumn))));
				homeItem.setActivity(cursor.getString(cursor.getColumnIndex(activityColumn)));
				homeItem.setIco(Integer.valueOf(cursor.getString(cursor.getColumnIndex(icoColumn))));
				homeItem.setName(cursor.getString(cursor.getColumnIndex(nameColumn)));
				homeItem.setType(Integer.valueOf(cursor.getString(cursor.getColumnIndex(typeColumn))));
				homeItem.setUrl(cursor.getString(cursor.getColumnIndex(urlColumn)));
				quickMenuList.add(homeItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return quickMenuList;
	}

	/**
	 * Returns true whenever delete does not throw, even when no row has that _id, because the
	 * deleted-row count is not used.
	 */
	public static boolean deleteById(SQLiteDatabase database, String id) {
		boolean result = true;
		try {
			database.delete(tableName, "_id=?", new String[] { id });
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static boolean deleteAll(SQLiteDatabase database) {
		boolean result = true;
		try {
			database.delete(tableName, null, null);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

}
