/*
 * Describes the database: subclasses fill the table list and the class-to-name map that DBHelper
 * and Dao read, while the name and version have defaults.
 */
package com.renvitro.apps.data.db;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DBTable {
	protected ArrayList<Table> tableList = new ArrayList<Table>();// 表的集合
	protected HashMap<Class<?>, String> codeMap = new HashMap<Class<?>, String>();// table名对应java类
	protected String DATABASE_NAME = "dalravia.db";//数据库名
	protected int DATABASE_VERSION = 1;//版本号

	public class Table{
		public String name;
		public Class<?> clazz;
	}
}
