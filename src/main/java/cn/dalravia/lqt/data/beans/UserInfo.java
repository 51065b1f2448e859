/*
 * A stand-alone Serializable record for a points user. It holds user_name, real_name, nick_name,
 * sex, born_ym, home_address, headurl, the user level and its name, and two point totals. It does
 * not extend BaseBean, so it carries no result or description.
 */
package cn.dalravia.lqt.data.beans;

import java.io.Serializable;

/**
 * 积分用户信息
 */
public class UserInfo implements Serializable {

    public String born_ym;
    public String user_name;
    public String real_name;
    public String sex;
    public String home_address;
    public String nick_name;
    public String headurl;
    public String user_level;
    public String level_name;
    /**
     * The point totals are strings, so any arithmetic or comparison must first parse them, and
     * that parse fails on non-numeric text.
     */
    public String total_point;
    public String current_point;

    @Override
    public String toString() {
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
