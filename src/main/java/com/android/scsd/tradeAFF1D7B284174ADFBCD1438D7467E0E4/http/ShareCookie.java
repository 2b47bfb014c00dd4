/*
 * Keeps the app's server address and signed-in user state. The host, port, app ID and app type
 * come from string resources, the user record is serialized to a private file, and a login flag
 * lives in the "cookie_file" preferences. getUserInfo and saveUserInfo share the file, and reading
 * no user clears the login flag, so the flag follows the file.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDApplication;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity.LoginUserInfoBean;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ShareCookie {

	private final static String IS_LOGIN_AUTH = "isLogin";
	private final static String USER_INFO = "user_infos";
	public static String getWebServerBaseUri() {

		// Joins the host and port resources with a colon: host "h" and port "8080" give "h:8080".
		return getHostDomain() + ":" + getHostPort();
	}

	public static LoginUserInfoBean getUserInfo() {
		FileInputStream tmp = null;
		LoginUserInfoBean userInfo = null;
		try {
			tmp = SCSDApplication.getAppContext().openFileInput(USER_INFO);
			ObjectInputStream InputData = new ObjectInputStream(tmp);
			// Any failure here, including a missing file or a class mismatch, is caught and leaves
			// userInfo null.
			userInfo = (LoginUserInfoBean) InputData.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tmp != null)
			try {
				tmp.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		// A null result also resets the login flag, so isLoginAuth turns false once the stored
		// user cannot be read.
		if (userInfo == null) {
			setLoginAuth(false);
		}
		return userInfo;

	}

	public static boolean saveUserInfo(LoginUserInfoBean mSaveUserInfo) {
		boolean result = false;
		if (mSaveUserInfo != null) {
			FileOutputStream tmp = null;
			try {
				tmp = SCSDApplication.getAppContext().openFileOutput(USER_INFO,
						Context.MODE_PRIVATE);
				ObjectOutputStream OutputData = new ObjectOutputStream(tmp);
				OutputData.writeObject(mSaveUserInfo);
				// True only once writeObject returns; an IOException is swallowed and the method
				// reports false.
				result = true;
			} catch (IOException e) {
			}
			if (tmp != null)
				try {
					tmp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;

	}

	public static String getAppId() {
		return SCSDApplication.getAppContext().getString(R.string.appId);
	}

	public static String getHostDomain() {
		return SCSDApplication.getAppContext().getString(R.string.host);
	}

	public static String getHostPort() {
		return SCSDApplication.getAppContext().getString(R.string.port);
	}

	public static String getAppType() {
		return SCSDApplication.getAppContext().getString(R.string.appType);
	}
	public static String getUserId(){
		
		String userId="";
		// Reads and deserializes the file on each call; with no stored user the empty string is
		// returned.
		LoginUserInfoBean user=ShareCookie.getUserInfo();
		if (user!=null){
			userId=user.getId();
		} 
		
	return userId;
	}
	public static boolean isLoginAuth() {
		return SCSDApplication
				.getAppContext()
				.getSharedPreferences("cookie_file",
						Context.MODE_PRIVATE)
				.getBoolean(IS_LOGIN_AUTH, false);
	}

	public static void setLoginAuth(boolean auth) {
		SharedPreferences.Editor editor = SCSDApplication
				.getAppContext()
				.getSharedPreferences("cookie_file",
						Context.MODE_PRIVATE).edit();
		editor.putBoolean(IS_LOGIN_AUTH, auth);
		editor.commit();
	}
}
