/*
 * Login screen. It restores the saved user name, password, head photo and remember options from
 * user shared preferences. It checks that both fields are non-empty, then posts them with the app
 * id to the login endpoint. On success it marks the session logged in, saves the returned user
 * info, and writes or clears the remembered values according to the two checkboxes before closing.
 * Both back controls close the screen as well.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

public class ActLogin extends SCSDBaseActivity {

	private EditText mUserNameEditText;
	private EditText mPassWordEditText;
	private TextView mBackText;
	private TextView mRegisterButton;
	private ImageView mBackView;
	private Button mLoginButton;
	private CheckBox mRememberUser;
	private CheckBox mRememberPassword;
	private ImageView mHeadView;

	/**
	 * Created in onCreate before initView, because initView uses it to load the saved head photo.
	 * The default user photo serves as its placeholder.
	 */
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		imageLoader = new ImageLoader(this, R.drawable.defult_user_photo);
		initView();
	}

	/**
	 * The waiting dialog is shown before the request is posted. Each callback dismisses it first,
	 * so the dialog closes whatever the outcome.
	 */
	private void doLogin(final String loginName, final String loginPassword) {

		HttpClientAsync httpclient = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		params.put("loginName", loginName);
		params.put("loginPassword", loginPassword);

		String url = HttpUrl.getUrl("LoginMember");
		showWaitingDialog();
		httpclient.post(url, params, new HttpCallBack() {

			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object result) {
				dismissWaitingDialog();
				LoginUserInfoEntity userInfoEntity = (LoginUserInfoEntity) result;

				// Status 0 means success and -1 means rejected. Any other status shows no message
				// and leaves the login flag unchanged.
				if (userInfoEntity.getStatus() == 0) {// 登录成功
					ToastUtil.showMessage(getStringValue(R.string.info_login_o));
					ShareCookie.setLoginAuth(true);
					LoginUserInfoEntity.LoginUserInfoBean userInfoBean = userInfoEntity.getContent();
					ShareCookie.saveUserInfo(userInfoBean);
					// The checkboxes are read when the response arrives, not when the button was
					// pressed.
					if (mRememberUser.isChecked()) {
						CommUtil.editUserSharedPreferences(ActLogin.this, "user_name", loginName);
						CommUtil.editUserSharedPreferences(ActLogin.this, "user_headphoto",
								userInfoBean.getHeadImage());
						CommUtil.editUserSharedPreferences(ActLogin.this, "remember_user", true);
						// The password is stored only when both boxes are checked. Otherwise it is
						// overwritten with an empty string, so it is not prefilled next time.
						if (mRememberPassword.isChecked()) {
							CommUtil.editUserSharedPreferences(ActLogin.this, "user_password", loginPassword);
							CommUtil.editUserSharedPreferences(ActLogin.this, "remember_password", true);
						} else {
							CommUtil.editUserSharedPreferences(ActLogin.this, "user_password", "");
							CommUtil.editUserSharedPreferences(ActLogin.this, "remember_password", false);
						}
					} else {
						// Unchecking remember-user clears the name, photo and password, but leaves
						// the remember_password flag as it was.
						CommUtil.editUserSharedPreferences(ActLogin.this, "user_name", "");
						CommUtil.editUserSharedPreferences(ActLogin.this, "user_headphoto", "");
						CommUtil.editUserSharedPreferences(ActLogin.this, "user_password", "");
						CommUtil.editUserSharedPreferences(ActLogin.this, "remember_user", false);

					}
					// Back navigation is followed by finish, so the screen is also closed
					// explicitly.
					ActLogin.this.onBackPressed();
					ActLogin.this.finish();
				} else if (userInfoEntity.getStatus() == -1) { // 登录失败
					ToastUtil.showMessage(getStringValue(R.string.info_login_n));
					ShareCookie.setLoginAuth(false);
				}

			}

			@Override
			public void onHttpFailure(Exception ex) {
				dismissWaitingDialog();
				ToastUtil.showMessage(getStringValue(R.string.info_login_n));
			}
		}, LoginUserInfoEntity.class);
	}

	private void initView() {
		mRememberUser = (CheckBox) findViewById(R.id.rememberUser);
		mRememberPassword = (CheckBox) findViewById(R.id.rememberPassword);
		mHeadView = (ImageView) findViewById(R.id.iv_pic);
		mLoginButton = (Button) findViewById(R.id.login);
		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are trimmed, so spaces at the ends of a password are dropped before
				// it is sent and stored. The edit texts are assigned later in initView, but this
				// runs only on a click, after they exist.
				String loginName = mUserNameEditText.getText().toString().trim();
				String loginPassword = mPassWordEditText.getText().toString().trim();
				boolean isNull = (StringUtil.isEmpty(loginPassword)) || (StringUtil.isEmpty(loginName));
				if (isNull) {
					ToastUtil.showMessage(getStringValue(R.string.info_login_infonull));

				} else {
					doLogin(loginName, loginPassword);
				}
			}
		});

		mRegisterButton = (TextView) findViewById(R.id.register);
		mRegisterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showActivity(ActRegister.class, false);
			}
		});
		mUserNameEditText = (EditText) findViewById(R.id.userName);
		mPassWordEditText = (EditText) findViewById(R.id.passWord);

		mBackText = (TextView) findViewById(R.id.suibian);
		mBackView = (ImageView) findViewById(R.id.login_image_back);

		mBackText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActLogin.this.onBackPressed();
				ActLogin.this.finish();
			}
		});
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActLogin.this.onBackPressed();
				ActLogin.this.finish();
			}
		});

		// Empty stored strings leave the fields blank. With no saved photo, the default image is
		// set as the background instead.
		String userName = (String) CommUtil.getUserSharedPreferences(ActLogin.this, "user_name", "");
		String userPassword = (String) CommUtil.getUserSharedPreferences(ActLogin.this, "user_password", "");
		String headPhoto = (String) CommUtil.getUserSharedPreferences(ActLogin.this, "user_headphoto", "");
		if (!StringUtil.isEmpty(userName)) {
			mUserNameEditText.setText(userName);
		}
		if (!StringUtil.isEmpty(userPassword)) {
			mPassWordEditText.setText(userPassword);
		}
		if (!StringUtil.isEmpty(headPhoto)) {
			imageLoader.loadImage(HttpUrl.getImageUrl(headPhoto), mHeadView);
		} else {
			mHeadView.setBackgroundResource(R.drawable.defult_user_photo);
		}
		// Both boxes default to checked when nothing has been saved, as on first launch.
		mRememberUser.setChecked((Boolean) CommUtil.getUserSharedPreferences(ActLogin.this, "remember_user", true));
		mRememberPassword.setChecked((Boolean) CommUtil.getUserSharedPreferences(ActLogin.this, "remember_password",
				true));
	}

}
