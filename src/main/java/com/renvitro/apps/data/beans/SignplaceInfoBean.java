/*
 * Lists sign-in places in data, each with id, name, street code, a lineId and coordinates held as
 * one lnglat string. The bean's toString nests each place's output.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SignplaceInfoBean extends BaseBean {
    public ArrayList<SignplaceInfo> data;

    /**
     * Prints SignplaceInfoBean{data=[...]}, or data=null when unset.
     */
    @Override
    public String toString() {
        return "SignplaceInfoBean{" +
                "data=" + data +
                '}';
    }

    public class SignplaceInfo implements Serializable{

        public String comments;
        public String signPlaceId;
        public String placeName;
        public String streetCode;
        public String lnglat;
        public String createTime;
        public String lineId;

        /**
         * Prints all seven fields in order; lnglat stays one unsplit string.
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
}
