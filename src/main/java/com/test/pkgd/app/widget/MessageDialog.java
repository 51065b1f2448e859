/*
 * Shows one text message in a title-less Dialog that closes when touched outside; with autoDismiss
 * set, each show() also posts a close onto the main thread 1.5 seconds later.
 */
package com.test.pkgd.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

/**
 * A short message in a small dialog, e.g. "刷新成功！" after a pull to refresh.
 */
public class MessageDialog extends Dialog {

	private static final long AUTO_DISMISS_MS = 1500;

	private final boolean autoDismiss;

	/**
	 * Private, so create is the only way to get one.
	 */
	private MessageDialog(Context context, String message, boolean autoDismiss) {
		super(context);
		this.autoDismiss = autoDismiss;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
		text.setPadding(pad, pad, pad, pad);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setText(message);
		setContentView(text);
		setCanceledOnTouchOutside(true);
	}

	/** autoDismiss: the dialog closes itself after a moment; else it stays until touched. */
	public static MessageDialog create(Context context, String message, boolean autoDismiss) {
		return new MessageDialog(context, message, autoDismiss);
	}

	@Override
	public void show() {
		super.show();
		if (autoDismiss) {
			// A Handler on the main looper runs the close on the UI thread, and one is posted for
			// every show.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// The isShowing check skips a dialog that was already closed by a touch; an
					// exception from a window that is already gone is swallowed.
					if (isShowing()) {
						try {
							dismiss();
						} catch (Exception e) {
						}
					}
				}
			}, AUTO_DISMISS_MS);
		}
	}
}
