/*
 * Keeps one Toast at a time: each request cancels the previous one before making a new one, which
 * the caller must still show.
 */
package com.renvitro.apps.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示，同一时间只显示一条
 */
public class TispToastFactory {

    private static Toast toast;

    public static Toast getToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static field from holding on to an Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        return toast;
    }
}
