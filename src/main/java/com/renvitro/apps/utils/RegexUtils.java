/*
 * Matches whole strings against regular expressions, here used for mobile numbers.
 */
package com.renvitro.apps.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    //手机号：1 开头的 11 位数字
    public static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    /**
     * The pattern also limits the second digit to 3 through 9, so a number starting with 12 fails.
     */
    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input returns false before matching, and Pattern.matches compiles the
        // regex on every call.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
