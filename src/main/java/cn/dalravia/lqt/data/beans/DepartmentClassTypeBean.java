/*
 * A response bean whose data lists department entries, each made of class type, department id,
 * code and name strings. Both levels override toString so the whole response prints as nested
 * text.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DepartmentClassTypeBean extends BaseBean{
    public ArrayList<DepartmentClassType> data;

    /**
     * Non-static inner class, so each entry holds a hidden reference to its enclosing
     * DepartmentClassTypeBean, and that bean is written too when an entry is serialized.
     */
    public class DepartmentClassType implements Serializable{

        public String classtype;
        public String departmentid;
        public String departmentcode;
        public String departmentname;

        @Override
        public String toString() {
            return "DepartmentClassType{" +
                    "classtype='" + classtype + '\'' +
                    ", departmentid='" + departmentid + '\'' +
                    ", departmentcode='" + departmentcode + '\'' +
                    ", departmentname='" + departmentname + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Each element prints through its own toString, giving DepartmentClassType{...} text. A
        // null data list prints as data=null.
        return "DepartmentClassTypeBean{" +
                "data=" + data +
                '}';
    }
}
