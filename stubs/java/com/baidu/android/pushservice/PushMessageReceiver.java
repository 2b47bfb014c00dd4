/*
 * Stand-in for Baidu's push SDK, which no registry serves (see README, "Stand-ins"):
 * the base class of the app's push receiver. It hands a pushed message and a click on a push
 * notification to the subclass, from the broadcasts' extras.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		String custom = intent.getStringExtra("custom_content_string");
		if (ACTION_MESSAGE.equals(intent.getAction()))
			onMessage(context, intent.getStringExtra("message_string"), custom);
		else if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction()))
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"), custom);
	}

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
