/*
 * Shows short toasts through the application context, so callers need no Activity; the int
 * overload looks the string resource up first.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import android.widget.Toast;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDApplication;

public class ToastUtil {

	public static void showMessage(String message) {
		Toast.makeText(SCSDApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(int resId) {
		showMessage(SCSDApplication.getAppContext().getString(resId));
	}
}
