/*
 * Both push callbacks wrap text in a PushBean and hand it to showDetail. showDetail starts the
 * target screen with the bean's title, content and time as extras.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.receiver;

import android.content.Context;
import android.content.Intent;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActPushDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActPushNotifyDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PushBean;
import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 推送消息接收：透传消息打开ActPushDetail，点击通知打开ActPushNotifyDetail
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		showDetail(context, ActPushDetail.class, new PushBean(message));
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		// Only the custom content is used; title and description are ignored.
		showDetail(context, ActPushNotifyDetail.class, new PushBean(customContentString));
	}

	private void showDetail(Context context, Class<?> cls, PushBean bean) {
		Intent intent = new Intent(context, cls);
		// Needed because a receiver's context is not an Activity and cannot start one in an
		// existing task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("_title", bean.getTitle());
		intent.putExtra("_name", bean.getContent());
		intent.putExtra("_time", bean.getDateStr());
		context.startActivity(intent);
	}
}
