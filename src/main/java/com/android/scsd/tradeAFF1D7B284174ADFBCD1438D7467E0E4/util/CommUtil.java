package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

public class CommUtil {
	private static final String SETTINGS = "scsd_settings";
	private static final String PUSH_TYPE = "push_type";
	private static final String USER = "scsd_user";

	/**
	 * Rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5, truncated to 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Opens the dialer with the number, which needs no permission.
	 */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Lets a non-activity context start the dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Every SCSDBaseActivity listens for "<package>action_exit" and finishes on it.
	 */
	public static void exitAPP(Context context) {
		Intent intent = new Intent(context.getPackageName() + "action_exit");
		// Keeps the broadcast inside this app.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/** 推送开关，默认打开 */
	public static boolean getPushType(Context context) {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(PUSH_TYPE, true);
	}

	public static void setPushType(Context context, boolean push) {
		// commit writes synchronously and returns only after the write.
		context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putBoolean(PUSH_TYPE, push).commit();
	}

	/**
	 * Stores a String or Boolean value (ActLogin's remembered user).
	 */
	public static void editUserSharedPreferences(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(USER, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Any non-Boolean value is stored as its toString and reads back as a String.
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.commit();
	}

	/**
	 * Reads the value as the type of the default: a Boolean default reads a boolean, any other a
	 * String.
	 */
	public static Object getUserSharedPreferences(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
		// The default must match the stored type. SharedPreferences throws ClassCastException when
		// the key holds the other type.
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
