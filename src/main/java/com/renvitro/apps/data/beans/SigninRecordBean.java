/*
 * Holds one month's sign-in calendar. period names the month, such as 2015-07, and detail carries
 * one item per day with its day number and signed flag.
 */
package com.renvitro.apps.data.beans;

import java.io.Serializable;
import java.util.List;

//签到按月查询

public class SigninRecordBean extends BaseBean {

    /**
     * detail : [{"signed":"0","day":"1"},{"signed":"0","day":"2"},{"signed":"0","day":"3"},{"signed":"0","day":"4"},{"signed":"0","day":"5"},{"signed":"0","day":"6"},{"signed":"0","day":"7"},{"signed":"0","day":"8"},{"signed":"0","day":"9"},{"signed":"0","day":"10"},{"signed":"0","day":"11"},{"signed":"0","day":"12"},{"signed":"0","day":"13"},{"signed":"0","day":"14"},{"signed":"0","day":"15"},{"signed":"0","day":"16"},{"signed":"0","day":"17"},{"signed":"0","day":"18"},{"signed":"0","day":"19"},{"signed":"0","day":"20"},{"signed":"0","day":"21"},{"signed":"0","day":"22"},{"signed":"0","day":"23"},{"signed":"0","day":"24"},{"signed":"0","day":"25"},{"signed":"0","day":"26"},{"signed":"0","day":"27"},{"signed":"0","day":"28"},{"signed":"0","day":"29"},{"signed":"0","day":"30"}]
     * period : 2015-07
     */

    public String period;
    /**
     * The sample lists 30 items, day 1 through day 30, each with signed 0; both values are
     * strings.
     */
    public List<SigninRecordItem> detail;

    /**
     * signed and day are text, so a value such as "0" in signed must be compared as a string.
     */
    public class SigninRecordItem implements Serializable {
        /**
         * signed : 0
         * day : 1
         */

        public String signed;
        public String day;
    }
}
