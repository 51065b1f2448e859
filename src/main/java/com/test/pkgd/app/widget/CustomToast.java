package com.test.pkgd.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts (through UIHelper).
 */
public class CustomToast {

	public static Toast makeText(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	/** duration in milliseconds; above two seconds shows the long toast. */
	public static Toast makeTextWithDuration(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}
}
