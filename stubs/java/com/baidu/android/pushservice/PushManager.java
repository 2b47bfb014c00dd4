/*
 * Stand-in for Baidu's push SDK, which no registry serves (see README, "Stand-ins").
 * There is no push server: the stand-in only remembers whether push was started or stopped,
 * in the app's SharedPreferences file "baidu_push". isPushEnabled answers true while push is
 * started (after startWork, until stopWork).
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	private static final String PREFS = "baidu_push";
	private static final String STARTED = "started";

	/**
	 * loginType and apiKey are ignored here, while Baidu's SDK uses them to bind the app to its
	 * push service.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		save(context, true);
	}

	public static void stopWork(Context context) {
		save(context, false);
	}

	public static boolean isPushEnabled(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(STARTED, false);
	}

	private static void save(Context context, boolean started) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(STARTED, started).commit();
	}
}
