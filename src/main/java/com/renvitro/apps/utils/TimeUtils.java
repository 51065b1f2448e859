/*
 * Formats a time given either as epoch milliseconds or as "yyyy-MM-dd HH:mm:ss" text, trying each
 * form in turn.
 */
package com.renvitro.apps.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * @param time    毫秒数，或 "yyyy-MM-dd HH:mm:ss" 格式的时间
     * @param pattern 输出格式，为空时用 yyyy-MM-dd HH:mm
     */
    public static String getStrTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA);
        try {
            // The input is tried first as milliseconds, so the trimmed text must be a plain long.
            return format.format(new Date(Long.parseLong(time.trim())));
        } catch (NumberFormatException e) {
            try {
                // Only runs when the number parse fails, and it parses the untrimmed input.
                return format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
            } catch (ParseException e1) {
                // Text matching neither form comes back unchanged, so "abc" returns "abc".
                return time;
            }
        }
    }
}
