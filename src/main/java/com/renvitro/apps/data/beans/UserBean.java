/*
 * Maps a user response onto public fields: a detail object carrying the profile, a token string
 * and a list of key/value function entries, whose toString prints both values single-quoted.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBean extends BaseBean {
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
