/*
 * Starts and stops the Baidu push service; starting passes the app id from ShareCookie.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import android.content.Context;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.baidu.android.pushservice.PushManager;

public class PushMessageUtil {

	/** 开启百度推送 */
	public static void initBaiduPush(Context context) {
		PushManager.startWork(context, 0, ShareCookie.getAppId());
	}

	/** 关闭百度推送 */
	public static void closeBaiduPush(Context context) {
		PushManager.stopWork(context);
	}
}
