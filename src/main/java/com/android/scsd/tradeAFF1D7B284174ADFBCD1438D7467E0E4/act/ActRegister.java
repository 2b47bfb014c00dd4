/*
 * Registers a member. The click handler checks the login name and both password fields, then posts
 * appId, name and password to the register URL with this activity as the callback. A status of 0
 * shows a success message and finishes the activity. A status of -1 shows a failure message. Any
 * other status only closes the waiting dialog. A network failure closes the dialog and shows a
 * receive-failure message.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * 注册会员：登录名和两次输入的密码，成功后回到登录页
 */
public class ActRegister extends SCSDBaseActivity implements HttpCallBack {

	private EditText mUserNameEditText;
	private EditText mPassWordEditText;
	private EditText mRePassWordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(R.string.title_register);
		mTitleBar.setEnableBack(true);
		mUserNameEditText = (EditText) findViewById(R.id.userName);
		mPassWordEditText = (EditText) findViewById(R.id.passWord);
		mRePassWordEditText = (EditText) findViewById(R.id.reNewPassword);
		Button registerButton = (Button) findViewById(R.id.register);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each value is trimmed, so a field holding only spaces counts as empty, and
				// spaces at either end never reach the server or the equality check.
				String loginName = mUserNameEditText.getText().toString().trim();
				String loginPassword = mPassWordEditText.getText().toString().trim();
				String rePassword = mRePassWordEditText.getText().toString().trim();
				// Emptiness is checked first, so the mismatch message appears only when all three
				// fields hold text.
				if (StringUtil.isEmpty(loginName) || StringUtil.isEmpty(loginPassword)
						|| StringUtil.isEmpty(rePassword)) {
					ToastUtil.showMessage(R.string.info_login_infonull);
				} else if (!loginPassword.equals(rePassword)) {
					ToastUtil.showMessage(R.string.info_updata_password_no_2);
				} else {
					register(loginName, loginPassword);
				}
			}
		});
	}

	private void register(String loginName, String loginPassword) {
		// onHttpSuccess and onHttpFailure both close this dialog; a new callback path has to close
		// it too, or the dialog stays up.
		showWaitingDialog();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		params.put("loginName", loginName);
		params.put("loginPassword", loginPassword);
		// StatusEntity.class is what onHttpSuccess casts its argument to.
		HttpClientAsync.getInstance().post(HttpUrl.getUrl(HttpUrl.REGISTERMEMBER), params, this, StatusEntity.class);
	}

	@Override
	public void onHttpStarted() {
	}

	@Override
	public void onHttpSuccess(Object obj) {
		dismissWaitingDialog();
		StatusEntity entity = (StatusEntity) obj;
		// Only 0 and -1 are handled; any other status leaves the form open with no message.
		if (entity.getStatus() == 0) {
			ToastUtil.showMessage(R.string.register_ok);
			finish();
		} else if (entity.getStatus() == -1) {
			ToastUtil.showMessage(R.string.register_fail);
		}
	}

	@Override
	public void onHttpFailure(Exception e) {
		dismissWaitingDialog();
		ToastUtil.showMessage(R.string.dialog_recive_fail);
	}
}
