/*
 * A BaseBean2 response whose Data lists items made of name, id and code.
 */
package cn.dalravia.lqt.data.beans2;

import java.util.List;

public class BaseDataBean extends BaseBean2 {
    public List<DataItem> Data;

    public class DataItem{
        public String name;
        public String id;
        public String code;
    }

    /**
     * Returns true for both a null and an empty Data list, so one check covers both before
     * iterating.
     */
    public boolean isEmpty(){
        if(Data == null || Data.size() == 0)
            return true;
        else return false;
    }
}
