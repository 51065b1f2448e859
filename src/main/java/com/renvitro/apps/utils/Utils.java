/*
 * Screen helpers that pass dp conversion on to SizeUtils and read the display width in pixels from
 * the display metrics.
 */
package com.renvitro.apps.utils;

import android.content.Context;

/**
 * 屏幕相关
 */
public class Utils {

    public static int dp2px(Context context, float dpValue) {
        return SizeUtils.dp2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
