/*
 * Wraps one page of advice entries as resultObject.adviceList, with the paging figures pageCount
 * and pageTotal beside it, all as text.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

//城管工作查询建议列表数据

public class QueryAdviceListBean extends BaseBean implements Serializable {


    public ResultObject resultObject;

    /**
     * pageCount and pageTotal are strings and need parsing before any paging arithmetic.
     */
    public class ResultObject implements Serializable {

        public String pageCount;
        public String pageTotal;
        public ArrayList<ResultObjectItem> adviceList;

        /**
         * One advice entry, with its creator's id, name and organisation, plus its type, status
         * and content.
         */
        public class ResultObjectItem implements Serializable {

            public String createTime;
            public String orderNum;
            public String createUserId;
            public String adviceType;
            public String rowId;
            public String createUserName;
            public String adviceContent;
            public String adviceStatus;
            /**
             * createUserOrgName : 五三派出所
             */
            public String createUserOrgName;
            /**
             * createUserOrgId : 46
             */
            public String createUserOrgId;
        }
    }
}
