/*
 * A lazily built singleton describing the local database. Its private constructor sets the name
 * and version 1 on fields inherited from DBTable. It then registers the sign-in table and maps
 * each listed class to its table name in codeMap.
 */
package com.renvitro.apps.data.db.mine;

import com.renvitro.apps.data.db.DBTable;
import com.renvitro.apps.data.db.beans.SignBean;

public class MyDBTable extends DBTable {

    public static MyDBTable getInstance() {
        return MyDBTableInstance.instance;
    }

    private MyDBTable() {
        DATABASE_NAME = "dalravia_renvitro_app.db";
        DATABASE_VERSION = 1;
        initTable();
    }

    private void initTable() {
        DBTable.Table signTable = new Table();
        signTable.clazz = SIGN_BEAN_CLAZZ;
        signTable.name = SIGN_BEAN__TB_NAME;
        tableList.add(signTable);
        for (Table table : tableList) {
            codeMap.put(table.clazz, table.name);
        }
    }

    /**
     * The holder is initialized on the first getInstance call, after MyDBTable's own static
     * fields. So SIGN_BEAN_CLAZZ and SIGN_BEAN__TB_NAME are already set when the constructor reads
     * them.
     */
    private static class MyDBTableInstance {
        private static final MyDBTable instance = new MyDBTable();
    }

    //======================签到=====================
    public static final Class<?> SIGN_BEAN_CLAZZ = SignBean.class;
    /**
     * The table name is the simple class name, "SignBean".
     */
    public static final String SIGN_BEAN__TB_NAME = SignBean.class.getSimpleName();
}
