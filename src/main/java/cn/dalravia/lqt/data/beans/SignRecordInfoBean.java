/*
 * A response bean whose data lists sign records. Each record links a person's phone to a
 * signLineId and a signPlaceId and carries createTime and signTime strings.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SignRecordInfoBean extends BaseBean {
    public ArrayList<SignRecordInfo> data;

    /**
     * Non-static inner class, so every record holds a reference to its enclosing bean and cannot
     * be created without one.
     */
    public class SignRecordInfo implements Serializable {

        public String createTime;
        public String signRecordId;
        public String personPhone;
        public String signLineId;
        public String signPlaceId;
        public String signTime;

        /**
         * Prints every field, and a null field shows as 'null' inside the quotes.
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

    @Override
    public String toString() {
        return "SignRecordInfoBean{" +
                "data=" + data +
                '}';
    }
}
