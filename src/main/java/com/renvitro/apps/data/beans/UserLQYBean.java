/*
 * Same shape as UserBean: a detail object holding a token, key/value function entries and a
 * profile typed as UserInfo rather than UserLQYInfo, with only FunctionItem defining toString.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class UserLQYBean extends BaseBean {
    public UserDetail detail;
    public class UserDetail implements Serializable{
        public UserInfo userinfo;
        public ArrayList<FunctionItem> function;
        public String token;
        public class FunctionItem implements Serializable {
            public String key;
            public String value;

            @Override
            public String toString() {
                return "FunctionItem{" +
                        "key='" + key + '\'' +
                        ", value='" + value + '\'' +
                        '}';
            }
        }
    }


}
