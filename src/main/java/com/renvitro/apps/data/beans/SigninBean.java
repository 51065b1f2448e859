/*
 * Holds sign-in rule values in detail as text, for example point 90 with days 10 in the sample.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;

//签到

public class SigninBean extends BaseBean {

    /**
     * detail : {"point":"90","days":"10"}
     */

    public SigninDetail detail;

    public class SigninDetail implements Serializable {
        /**
         * point : 90
         * days : 10
         */

        public String point;//每日需兑换的积分
        public String days;//兑换积分可要求的天数
    }
}
