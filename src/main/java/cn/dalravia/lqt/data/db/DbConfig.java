/*
 * An abstract config that a subclass fills in. DbHelper creates a table for each entry in tables,
 * and BaseDao uses tableNames to find the table for an entity class.
 */
package cn.dalravia.lqt.data.db;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库配置类:子类继承该类完成指定数据库的配置
 */
public abstract class DbConfig {
    protected String databaseName =  "dalravia.db";//数据库名
    protected int version =  1;//版本
    protected ArrayList<TableInfo> tables = new ArrayList<TableInfo>();//数据库表的集合
    protected HashMap<Class<?>, String> tableNames = new HashMap<Class<?>, String>();//表格映射集合

    public class TableInfo {//表格

        public String tableName;//表名
        public Class<?> entityClass;//实体类

    }
}
