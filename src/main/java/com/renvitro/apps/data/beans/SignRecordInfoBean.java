/*
 * Holds a list of sign-in records in data, each tying a phone number to a line, a place and a sign
 * time. The bean's toString nests each record's toString.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SignRecordInfoBean extends BaseBean {
    public ArrayList<SignRecordInfo> data;

    /**
     * Prints SignRecordInfoBean{data=[...]}, or data=null when unset.
     */
    @Override
    public String toString() {
        return "SignRecordInfoBean{" +
                "data=" + data +
                '}';
    }

    public class SignRecordInfo implements Serializable{

        public String createTime;
        public String signRecordId;
        public String personPhone;
        public String signLineId;
        public String signPlaceId;
        public String signTime;

        /**
         * Prints all six fields in declaration order; null values appear as 'null'.
         */
        @Override
        public String toString() {
            return "SignRecordInfo{" +
                    "createTime='" + createTime + '\'' +
                    ", signRecordId='" + signRecordId + '\'' +
                    ", personPhone='" + personPhone + '\'' +
                    ", signLineId='" + signLineId + '\'' +
                    ", signPlaceId='" + signPlaceId + '\'' +
                    ", signTime='" + signTime + '\'' +
                    '}';
        }
    }
}
