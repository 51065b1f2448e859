/*
 * Three names for the same short-toast factory: makeToast and show both delegate to makeText. None
 * of them displays anything, so callers must call show() on the result.
 */
package cn.dalravia.lqt.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the caller shows the returned Toast.
 */
public class ToastUtils {

    public static Toast makeText(Context context, String msg) {
        return Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, String msg) {
        return makeText(context, msg);
    }

    public static Toast show(Context context, String msg) {
        return makeText(context, msg);
    }
}
