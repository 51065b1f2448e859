/*
 * Vibrates the device once for the given number of milliseconds; nothing happens when no vibrator
 * service is available.
 */
package com.renvitro.apps.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
