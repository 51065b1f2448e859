/*
 * Carries one user's profile as eleven public string fields, numeric ones such as sex, level and
 * points included, so callers parse them themselves; toString dumps them all for logging.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;

public class UserInfo implements Serializable{
   public String born_ym;
//  出生年月，格式是：199505
    public  String user_name;
    //    用户的登录账户，一般是手机号码
    public  String real_name;
    //    实名，一般是大人的身份名字
    public  String sex;
    //    性别：0为男，1为女
    public   String home_address;
    //    住址
    public  String nick_name;
    //    用户的名称，可进行修改
    public  String headurl;
     //    用户的头像的URL路径
    public  String user_level;
    //    用户的等级，1-N
    public  String level_name;
    //    等级的名字
    public  String total_point;
    //    累计的积分
    public  String current_point;
    //    当前的积分

    @Override
    public String toString() {
        // Emits the fields in declaration order, each single-quoted; an unset field shows as null
        // inside the quotes, e.g. sex='null'.
        return "UserInfo{" +
                "born_ym='" + born_ym + '\'' +
                ", user_name='" + user_name + '\'' +
                ", real_name='" + real_name + '\'' +
                ", sex='" + sex + '\'' +
                ", home_address='" + home_address + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", headurl='" + headurl + '\'' +
                ", user_level='" + user_level + '\'' +
                ", level_name='" + level_name + '\'' +
                ", total_point='" + total_point + '\'' +
                ", current_point='" + current_point + '\'' +
                '}';
    }
}
