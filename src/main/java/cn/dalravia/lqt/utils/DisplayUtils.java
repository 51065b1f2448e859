package cn.dalravia.lqt.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * dp to pixels, at least 1 for a positive size.
     */
    public static int dp2px(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return Math.max(dp > 0 ? 1 : 0, (int) (px + 0.5f));
    }
}
