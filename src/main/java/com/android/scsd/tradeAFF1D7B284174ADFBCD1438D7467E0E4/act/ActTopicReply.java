/*
 * Lets a logged-in member write a reply to one topic and post it to the server. onCreate reads the
 * topic id from the "_id" extra and closes the screen if it is missing. The title bar's right
 * button runs reply, which rejects empty text and then calls sendReply, which posts the topic id,
 * member id and content. The isRequest flag blocks a second post until onHttpSuccess or
 * onHttpFailure clears it, and a status of 0 closes the screen.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.StatusEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

public class ActTopicReply extends SCSDBaseActivity implements HttpCallBack {

	private String topicId;
	private EditText et_replay;
	/**
	 * True while a post is in flight; sendReply sets it, and both HTTP callbacks reset it.
	 */
	private boolean isRequest = false;

	private void sendReply(String id, String content) {
		if (ShareCookie.isLoginAuth()) {
			String userId = ShareCookie.getUserId();
			// A logged-in session without a stored user id sends nothing and shows no message.
			if (!isRequest && !StringUtil.isEmpty(userId)) {
				showWaitingDialog();
				isRequest = true;
				HttpClientAsync client = HttpClientAsync.getInstance();
				HttpParams params = new HttpParams();
				params.put("topicId", id);
				params.put("memberId", userId);
				params.put("content", content);
				client.post(HttpUrl.getUrl(HttpUrl.REPLYTOPIC), params, this,
						StatusEntity.class);
			}
		} else {
			// Without login the member is sent to the login screen, and the typed text stays in
			// the editor.
			ToastUtil.showMessage(getStringValue(R.string.info_login));
			showActivity(ActLogin.class, false);
		}
	}

	private void reply() {
		String content = et_replay.getText().toString();
		if (StringUtil.isEmpty(content)) {
			ToastUtil.showMessage(R.string.toast_topic_content);
		} else {
			sendReply(topicId, content);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_replytopic);

		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		et_replay = (EditText) findViewById(R.id.et_replay);
		mTitleBar.setTitle(R.string.title_reply);
		mTitleBar.setEnableBack(true);
		et_replay.setHint(R.string.hint_replytopic);
		mTitleBar.setMoreText(getStringValue(R.string.right_topic));
		mTitleBar.setMoreOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reply();
			}
		});

		Bundle params = getIntent().getExtras();
		if (params.containsKey("_id")) {
			topicId = params.getString("_id");

		} else {
			ToastUtil.showMessage(R.string.activity_fail);
			finish();
		}
	}

	@Override
	public void onHttpFailure(Exception e) {
		ToastUtil.showMessage(R.string.dialog_recive_fail);
		isRequest = false;
		dismissWaitingDialog();
	}

	@Override
	public void onHttpStarted() {

	}

	@Override
	public void onHttpSuccess(Object obj) {
		isRequest = false;
		dismissWaitingDialog();
		StatusEntity entity = (StatusEntity) obj;
		// Any status other than 0 closes the dialog but keeps the screen open with the text intact
		// and no message.
		if (entity.getStatus() == 0) {
			ToastUtil.showMessage(R.string.dialog_reply_ok);
			finish();
		}

	}
}
