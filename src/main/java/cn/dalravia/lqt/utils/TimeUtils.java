package cn.dalravia.lqt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A time given as epoch seconds or milliseconds, formatted with pattern (default
     * "yyyy-MM-dd HH:mm:ss"). Text that is not a number is returned as it is.
     */
    public static String formatTime(String time, String pattern) {
        if (time == null || !time.trim().matches("\\d+")) {
            return time;
        }
        long value = Long.parseLong(time.trim());
        if (time.trim().length() <= 10) {
            value *= 1000;
        }
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA)
                .format(new Date(value));
    }
}
