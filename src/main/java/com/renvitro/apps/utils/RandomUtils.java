/*
 * Builds file names from the current time to the millisecond plus a random number.
 */
package com.renvitro.apps.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 随机文件名
 */
public class RandomUtils {

    //时间加随机数，例如 20180101120000123_4567
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // nextInt(9000) + 1000 lies between 1000 and 9999, so the suffix is always four digits.
        return time + "_" + (new Random().nextInt(9000) + 1000);
    }
}
