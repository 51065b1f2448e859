/*
 * Singleton database config, created on the first getInstance call, that registers one table for
 * SignBean, named after the class's simple name. The constructor sets the file name and version,
 * then initTables adds that table to the inherited table list and copies each table's
 * class-to-name pair into tableNames.
 */
package cn.dalravia.lqt.data.db.config;

import cn.dalravia.lqt.data.db.DbConfig;
import cn.dalravia.lqt.data.db.beans.SignBean;

public class SignDatabase extends DbConfig {

	private SignDatabase() {
		this.databaseName = "dalravia_renvitro_lqt.db";
		this.version = 1;
		initTables();
	}

	private static final class Holder {
		private static final SignDatabase instance = new SignDatabase();
	}

	public static SignDatabase getInstance() {
		return Holder.instance;
	}

	public final static Class<?> beanClass = SignBean.class;
	public final static String tableName = beanClass.getSimpleName();

	private void initTables() {
		TableInfo arkTable = new TableInfo();
		arkTable.entityClass = beanClass;
		arkTable.tableName = tableName;
		this.tables.add(arkTable);
		for (TableInfo table : this.tables) {
			tableNames.put(table.entityClass, table.tableName);
		}
	}
	
}
