package com.test.pkgd.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's JPush receiver: the manifest registers it for JPush's custom-message broadcast, and it
 * hands the message text and notification id to AppManager.handlePushMessage.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppManager.getInstance().handlePushMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
				intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
	}
}
