// Stand-in for the yongchun image selector's ScreenUtils (dp to px).
package com.yongchun.library.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
