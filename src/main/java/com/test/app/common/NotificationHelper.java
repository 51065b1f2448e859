/*
 * Wraps the system NotificationManager for one Context so it can post and cancel notifications.
 * showNotification builds an auto-cancelling, non-ongoing notification with the app icons and can
 * add a bundled sound and a vibration pattern. It then posts the notification under the caller's
 * id, which cancel uses to remove it again.
 */
package com.test.app.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.renvitro.apps.R;

public class NotificationHelper {
	Context context = null;
	NotificationManager notificationManager = null;

	public NotificationHelper(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNotification(String title, String text, String ticker, PendingIntent contentIntent, int notify_id, boolean hasTone) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle(title)
		.setContentText(text)
		.setContentIntent(contentIntent)
		.setTicker(ticker)
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setOngoing(false)
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
		.setSmallIcon(R.drawable.icon_notification_small);

		if(hasTone){
			// The sound is addressed by an android.resource URI built from the package name and
			// the raw resource id. The pattern waits 500 ms, vibrates for 2 s, waits 500 ms and
			// vibrates for 2 s.
			mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.chat_info))
			.setVibrate(new long[]{500L, 2000L, 500L, 2000L});
		}
		Notification notification = mBuilder.build();
		// The small icon is also set on the built notification's icon field.
		notification.icon = R.drawable.icon_notification_small;
		// Posting again with the same id replaces the earlier notification.
		notificationManager.notify(notify_id, notification);
	}

	public void cancel(int notify_id) {
		notificationManager.cancel(notify_id);
	}
	
	public void cancelAll() {
		notificationManager.cancelAll();
	}
}
