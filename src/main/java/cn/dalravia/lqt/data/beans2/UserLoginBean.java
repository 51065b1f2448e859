/*
 * A BaseBean2 response whose Data lists items made of name, id, code, type and remark strings.
 */
package cn.dalravia.lqt.data.beans2;

import java.util.List;

public class UserLoginBean extends BaseBean2 {

    public List<LoginItem> Data;
    public static class LoginItem{
        public String name;
        public String id;
        public String code;
        public String type;
        public String remark;
    }

}
