/*
 * A response bean wrapping one User record. The record holds the ids and names of the user's
 * street, community and grid, plus trueName, lqtMobile, userPhoto, isGridmanage and
 * oldDepartmentCode, all as strings.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class UserBean extends BaseBean {
    /**
     * Stays null until a user is set, and both toString methods then print data=null.
     */
    public User data;

    /**
     * Non-static inner class, so each User needs an enclosing UserBean instance and holds a
     * reference to it.
     */
    public class User implements Serializable {

        public String communityId;
        public String trueName;
        public String lqtMobile;
        public String streetId;
        public String gridId;
        public String userPhoto;
        public String streetName;
        public String communityName;
        public String gridName;
        public String isGridmanage;
        public String oldDepartmentCode;

        /**
         * Prints every field except oldDepartmentCode, which does not appear in this output.
         */
        @Override
        public String toString() {
            return "User{" +
                    "communityId='" + communityId + '\'' +
                    ", trueName='" + trueName + '\'' +
                    ", lqtMobile='" + lqtMobile + '\'' +
                    ", streetId='" + streetId + '\'' +
                    ", gridId='" + gridId + '\'' +
                    ", userPhoto='" + userPhoto + '\'' +
                    ", streetName='" + streetName + '\'' +
                    ", communityName='" + communityName + '\'' +
                    ", gridName='" + gridName + '\'' +
                    ", isGridmanage='" + isGridmanage + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "data=" + data +
                '}';
    }
}
