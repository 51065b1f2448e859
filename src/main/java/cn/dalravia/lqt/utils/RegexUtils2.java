package cn.dalravia.lqt.utils;

import java.util.regex.Pattern;

public class RegexUtils2 {

    /**
     * True when the whole input matches the regex.
     */
    public static boolean match(String regex, String input) {
        return input != null && Pattern.matches(regex, input);
    }
}
