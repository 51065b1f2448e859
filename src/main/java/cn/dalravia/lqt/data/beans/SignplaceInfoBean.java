/*
 * A response bean whose data lists sign places. Each place has an id, a name, a street code, a
 * line id, an lnglat string, a creation time and comments, all stored as strings.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SignplaceInfoBean extends BaseBean {
    public ArrayList<SignplaceInfo> data;

    /**
     * Non-static inner class, so each place needs an enclosing SignplaceInfoBean instance to be
     * created.
     */
    public class SignplaceInfo implements Serializable {

        public String comments;
        public String signPlaceId;
        public String placeName;
        public String streetCode;
        public String lnglat;
        public String createTime;
        public String lineId;

        /**
         * Prints all seven fields in declaration order, and null values show as 'null'.
         */
        @Override
        public String toString() {
            return "SignplaceInfo{" +
                    "comments='" + comments + '\'' +
                    ", signPlaceId='" + signPlaceId + '\'' +
                    ", placeName='" + placeName + '\'' +
                    ", streetCode='" + streetCode + '\'' +
                    ", lnglat='" + lnglat + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", lineId='" + lineId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SignplaceInfoBean{" +
                "data=" + data +
                '}';
    }
}
