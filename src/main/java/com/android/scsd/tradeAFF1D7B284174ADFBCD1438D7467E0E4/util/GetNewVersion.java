/*
 * Asks the server for the newest version, sending the app id and type, and compares its integer
 * version with the installed versionCode. A newer one brings up a dialog whose confirm button
 * opens the download address. Otherwise, and on failure, a toast appears only when showNone is
 * true. The answer arrives asynchronously, so the context may already be finishing when it is
 * used.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.NewVersionEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDDialog;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

/**
 * 版本更新检查：服务器版本号大于本地 versionCode 时提示下载。
 */
public class GetNewVersion {

	/**
	 * @param showNone true when the user asked: then "no newer version" and a failure are told too
	 */
	public static void checkVersion(final Context context, final boolean showNone) {
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		params.put(HttpUrl.APPTYPE, ShareCookie.getAppType());
		// The client is told to build a NewVersionEntity, which the cast in onHttpSuccess relies
		// on.
		HttpClientAsync.getInstance().get(HttpUrl.getUrl(HttpUrl.GETNEWVERSION), params, new HttpCallBack() {
			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				NewVersionEntity entity = (NewVersionEntity) obj;
				final NewVersionEntity.NewVersionBean bean = entity.getContent();
				// Server 12 against local 11 gives the dialog; 11 against 11 does not. A missing
				// package info counts as 0, and a non-zero status or missing content takes the
				// no-newer path.
				if (entity.getStatus() == 0 && bean != null && bean.getVersion() > getVersionCode(context)) {
					// The screen that asked may be gone by the time the answer comes.
					if (context instanceof Activity && ((Activity) context).isFinishing()) {
						return;
					}
					SCSDDialog dialog = new SCSDDialog(context, context.getString(R.string.dialog_newversion_title),
							context.getString(R.string.version_new, StringUtil.getDefultString(bean.getVersionName())));
					// The left button confirms; a null version name is shown as empty text.
					dialog.setDialogLeftButton(context.getString(R.string.dialog_sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl()));
							// Needed since the context may be the application rather than an
							// Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					});
					dialog.setDialogRightButton(context.getString(R.string.dialog_cancel), null);
				} else if (showNone) {
					ToastUtil.showMessage(R.string.version_latest);
				}
			}

			@Override
			public void onHttpFailure(Exception e) {
				e.printStackTrace();
				if (showNone) {
					ToastUtil.showMessage(R.string.dialog_recive_fail);
				}
			}
		}, NewVersionEntity.class);
	}

	/** 本地版本名，如 "1.0" */
	public static String getLoaclVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : StringUtil.getDefultString(info.versionName);
	}

	private static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 ask for basic info only, which holds versionCode and versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
