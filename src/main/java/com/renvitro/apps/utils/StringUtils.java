/*
 * Gathers a mobile-number check, an empty check and file-to-Base64 encoding under one name, each
 * handing the work to RegexUtils, TextUtils or Base64CodeUtils.
 */
package com.renvitro.apps.utils;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isMobile(String phone) {
        return RegexUtils.isMobileExact(phone);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    //把路径所指文件的内容转成 Base64
    public static String encodeBase64File(String path) throws Exception {
        return Base64CodeUtils.encode(path);
    }
}
