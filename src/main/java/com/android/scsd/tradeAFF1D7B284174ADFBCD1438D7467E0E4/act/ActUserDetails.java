/*
 * Displays the logged-in user's profile and lets the user edit the nickname, address and sex,
 * sending each change to the server. The stored profile lives in ShareCookie. mBean is the working
 * copy: initInfo reloads it, and the edit paths change it before updateMember posts it. onCreate
 * calls initView(true), which loads the avatar and a blurred background and starts a slide-in
 * animation whose listener fills the text fields. After a successful update, initView(false) runs
 * again with a slide-out-and-back animation, and the end of that animation refreshes the text from
 * the saved info. Nickname and address edits go through ActUpDataUserInfo with request codes 1 and
 * 2.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.StatusEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ImageXfermode;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.EditSexDialog;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class ActUserDetails extends SCSDBaseActivity implements
		Animator.AnimatorListener, View.OnClickListener {
	/**
	 * Length in milliseconds of each single animator, so the post-update animation, which chains
	 * two, lasts 2000 ms.
	 */
	private final static int DURATION_TIME = 1000;
	private RoundedImageLoder roundedImageLoder;
	private BoxBlurFilterImageLoder blurFilterImageLoder;
	private ImageView mUserPhoto;
	private ImageView mUserInfoBg;
	private CheckBox mUserSex;
	private TextView mNickName;
	private TextView mUserName;
	private TextView mUserAddress;
	private TextView mTitleUserName;
	private TextView mTitleNickName;
	private TextView mTitleSex;
	private LinearLayout mRel_animation;
	private LinearLayout mLyUserName;
	private LinearLayout mLyAddress;

	private LinearLayout mLyNickName;
	private Bitmap mUserBitmap;
	private String mHeadUrl;
	/**
	 * True only until the first successful update, and onAnimationStart fills the fields early
	 * only while it is true.
	 */
	private boolean isfirst;
	/**
	 * Window width cached by initView, used for the slide-in start offset.
	 */
	private int mWidth;
	/**
	 * Animation played on mRel_animation; initView builds it and starts it only when a logged-in
	 * user's info is present.
	 */
	private AnimatorSet mBounceAnim = null;
	private LinearLayout mLyChangePsd;
	/**
	 * Working copy of the user info: edits are written into it before updateMember sends it, and
	 * the failure paths reload it from ShareCookie.
	 */
	private LoginUserInfoEntity.LoginUserInfoBean mBean;

	/**
	 * Builds the first-display slide: the view starts shifted left by the window width minus its
	 * own width and moves to x 0, so a 1080 px window and a 1000 px view start at -80. An existing
	 * set is reused, so the mover is added to it with playTogether.
	 */
	private void initAnimation(final View v) {

		float px1 = (float) (mWidth - v.getWidth());

		ObjectAnimator mover = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat("x", -px1, 0)).setDuration(
				DURATION_TIME);

		if (mBounceAnim == null) {
			mBounceAnim = new AnimatorSet();
		}
		mover.addListener(this);
		mBounceAnim.playTogether(mover);
	}

	/**
	 * Builds the post-update animation, which slides the view left by its full width and then
	 * back: a width of 1000 goes from 0 to -1000 to 0 over 2000 ms. A fresh AnimatorSet replaces
	 * the old one, and only the return leg carries the listener, so onAnimationEnd refreshes the
	 * text as the panel comes back.
	 */
	private void initAnimation2(final View v) {

		float px4 = (float) v.getWidth();

		ObjectAnimator mover2 = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat("x", 0, -px4))
				.setDuration(DURATION_TIME);
		ObjectAnimator mover3 = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat("x", -px4, 0))
				.setDuration(DURATION_TIME);

		mBounceAnim = new AnimatorSet();

		mover3.addListener(this);
		mBounceAnim.playSequentially(mover2, mover3);
	}

	/**
	 * Copies ShareCookie's user info into mBean and into both the list rows and the header labels,
	 * passing each field through getDefultString. A true isSex means boy: the check box is checked
	 * and the header shows the sex label plus the boy text.
	 */
	private void initInfo() {
		mBean = ShareCookie.getUserInfo();
		mNickName.setText(StringUtil.getDefultString(mBean.getNickname()));
		mTitleNickName.setText(StringUtil.getDefultString(mBean.getNickname()));
		mUserAddress.setText(StringUtil.getDefultString(mBean.getAddress()));
		mUserName.setText(StringUtil.getDefultString(mBean.getLoginName()));
		mTitleUserName.setText(StringUtil.getDefultString(mBean.getLoginName()));
		if (mBean.isSex()) {
			mUserSex.setChecked(true);
			mTitleSex.setText(StringUtil.getDefultString(getStringValue(R.string.info_sex)
					+ getStringValue(R.string.info_boy)));
		} else {
			mUserSex.setChecked(false);
			mTitleSex.setText(StringUtil.getDefultString(getStringValue(R.string.info_sex)
					+ getStringValue(R.string.info_girl)));
		}
	}

	/**
	 * Looks up the views and wires the click listeners. Then, for a logged-in user with stored
	 * info, it loads the head image into both the rounded avatar and the blurred background, and
	 * starts the animation that first selects. It runs again after each successful update, so the
	 * lookups and listeners are repeated.
	 */
	private void initView(boolean first) {
		mWidth = getWindowWidth();
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setEnableBack(true);
		mTitleBar.setTitle(getStringValue(R.string.title_user_details));
		mTitleBar.setIconOnClickListener(this);
		mLyUserName = (LinearLayout) findViewById(R.id.ly_userName);
		mLyUserName.setOnClickListener(this);

		mLyChangePsd = (LinearLayout) findViewById(R.id.ly_changePsd);
		mLyChangePsd.setOnClickListener(this);

		mLyNickName = (LinearLayout) findViewById(R.id.ly_nickName);
		mLyNickName.setOnClickListener(this);

		mLyAddress = (LinearLayout) findViewById(R.id.ly_address);
		mLyAddress.setOnClickListener(this);

		mRel_animation = (LinearLayout) findViewById(R.id.ly_animation);

		mUserSex = (CheckBox) findViewById(R.id.sexCheck);
		// Returning true consumes every touch, so the check box never toggles by itself; its state
		// changes only through initInfo after a saved update.
		mUserSex.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The dialog opens on finger-up only, and only once mBean is set.
				if (event.getAction() == MotionEvent.ACTION_UP && mBean != null) {
					final EditSexDialog editSexDialog = new EditSexDialog(
							ActUserDetails.this, R.style.MyDialog);
					editSexDialog.setTitleText(getStringValue(R.string.change_sex));
					editSexDialog.setBoyChecked(mBean.isSex());
					editSexDialog
							.setOnClickButtonListener(new EditSexDialog.OnClickButtonListener() {

								@Override
								public void onClickSaveButton(View view,
										Boolean boy) {
									// A request is posted only when the choice differs from the
									// current value; boy to boy or girl to girl sets one of these
									// flags and skips the update.
									boolean staysBoy = mBean.isSex() && boy;
									boolean staysGirl = !mBean.isSex() && !boy;
									if (!staysBoy && !staysGirl) {
										mBean.setSex(boy);
										updateMember(mBean);
									}
									editSexDialog.dismiss();
								}

								@Override
								public void onClickBackButton(View view,
										CharSequence s) {
									editSexDialog.dismiss();
								}
							});
					editSexDialog.show();
				}
				return true;
			}
		});
		mNickName = (TextView) findViewById(R.id.id_nickname);

		mUserAddress = (TextView) findViewById(R.id.id_address);

		mUserPhoto = (ImageView) findViewById(R.id.userinfo_photo);
		mUserPhoto.setOnClickListener(this);

		mUserInfoBg = (ImageView) findViewById(R.id.infoBg);

		mUserName = (TextView) findViewById(R.id.id_username);
		mTitleUserName = (TextView) findViewById(R.id.userPhone);
		mTitleNickName = (TextView) findViewById(R.id.nickName);
		mTitleSex = (TextView) findViewById(R.id.userSex);
		if (ShareCookie.isLoginAuth()) {
			LoginUserInfoEntity.LoginUserInfoBean bean = ShareCookie.getUserInfo();
			if (bean != null) {
				roundedImageLoder
						.loadImage(
								HttpUrl.getImageUrl(StringUtil
										.getDefultString(bean.getHeadImage())),
								"user", mUserPhoto);
				blurFilterImageLoder
						.loadImage(
								HttpUrl.getImageUrl(StringUtil
										.getDefultString(bean.getHeadImage())),
								"blur", mUserInfoBg);

				// first selects the slide-in; otherwise the slide-out-and-back plays.
				if (first) {
					initAnimation(mRel_animation);
				} else {
					initAnimation2(mRel_animation);
				}

				// Reached only when bean is non-null, so mBounceAnim has just been built by one of
				// the two init methods.
				mBounceAnim.start();

			}
		}
	}

	/**
	 * Posts the whole bean, sending sex as 1 for boy and 0 for girl, and shows the waiting dialog
	 * until a callback dismisses it. Status 0 saves the bean to ShareCookie and reruns
	 * initView(false), whose animation refreshes the text. Status -1 and network failure reload
	 * mBean from ShareCookie and show the failure message. Any other status only dismisses the
	 * dialog.
	 */
	private void updateMember(final LoginUserInfoEntity.LoginUserInfoBean bean) {
		HttpClientAsync httpClientAsync = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("memberId", bean.getId());
		params.put("nickName", bean.getNickname());
		params.put("sex", bean.isSex() ? 1 : 0);
		params.put("address", bean.getAddress());
		params.put("password", bean.getLoginPassword());
		showWaitingDialog();
		httpClientAsync.post(HttpUrl.getUrl("UpdateMember"), params,
				new HttpCallBack() {

					@Override
					public void onHttpStarted() {

					}

					@Override
					public void onHttpSuccess(Object object) {
						dismissWaitingDialog();
						StatusEntity entity = (StatusEntity) object;
						if (entity.getStatus() == 0) {
							ToastUtil
									.showMessage(getStringValue(R.string.info_updata_ok));
							ShareCookie.saveUserInfo(bean);
							// Clearing isfirst before initView makes it choose initAnimation2, and
							// it stops onAnimationStart from filling the fields before the panel
							// returns.
							isfirst = false;
							initView(isfirst);
						} else if (entity.getStatus() == -1) {
							mBean = ShareCookie.getUserInfo();
							ToastUtil
									.showMessage(getStringValue(R.string.info_updata_no));
						}
					}

					@Override
					public void onHttpFailure(Exception e) {
						dismissWaitingDialog();
						mBean = ShareCookie.getUserInfo();
						ToastUtil
								.showMessage(getStringValue(R.string.info_updata_no));
					}
				}, StatusEntity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// data is read only for results that were not cancelled; request codes 1 and 2 match those
		// used in onClick.
		if (resultCode != RESULT_CANCELED) {
			String s = data.getStringExtra("value");
			switch (requestCode) {

			case 2:
				// A null address becomes an empty string so the equals check cannot throw; the
				// server is called only when the returned text differs.
				if (mBean.getAddress() == null) {
					mBean.setAddress("");
				}
				if (!mBean.getAddress().equals(s)) {
					mBean.setAddress(s.toString());
					updateMember(mBean);
				}
				break;
			case 1:
				if (mBean.getNickname() == null) {
					mBean.setNickname("");
				}
				if (!mBean.getNickname().equals(s)) {
					mBean.setNickname(s.toString());
					updateMember(mBean);
				}

				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		initInfo();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (isfirst) {
			initInfo();
		}

	}

	@Override
	public void onClick(View v) {
		// The intent is built on every click but used only by the nickname and address rows, which
		// start it for a result.
		Intent intent = new Intent(this,ActUpDataUserInfo.class);
		switch (v.getId()) {
		case R.id.id_navigation_icon:
			onBackPressed();
			break;
		case R.id.userinfo_photo:
			Bundle bundle = new Bundle();

			bundle.putInt("type", 0);
			showActivity(ActUpDataUserPhoto.class, bundle);
			break;
		case R.id.ly_nickName:
			if (mBean == null) {
				break;
			}
			intent.putExtra("title", getStringValue(R.string.change_nickName));
			intent.putExtra("content",
					StringUtil.getDefultString(mBean.getNickname()));
			startActivityForResult(intent, 1);
			break;
		case R.id.ly_address:
			if (mBean == null) {
				break;
			}
			intent.putExtra("title", getStringValue(R.string.change_address));
			intent.putExtra("content",
					StringUtil.getDefultString(mBean.getAddress()));
			startActivityForResult(intent, 2);
			break;
		case R.id.ly_changePsd:
			// Changing the password requires a login; otherwise a prompt is shown and the login
			// screen opens.
			if (ShareCookie.isLoginAuth()) {
				showActivity(ActChangePassword.class, null);
			} else {
				ToastUtil.showMessage(getStringValue(R.string.info_login));
				showActivity(ActLogin.class, false);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userdetails);
		// isfirst must be set and both loaders created before initView, which uses them; both
		// loaders get 200 as their ImageLoader size argument.
		isfirst = true;
		roundedImageLoder = new RoundedImageLoder(this, 200);
		blurFilterImageLoder = new BoxBlurFilterImageLoder(this, 200);
		initView(isfirst);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes mBean and the images on each resume, so changes made on other screens, such as
		// a new head image, show on return.
		if (ShareCookie.isLoginAuth()) {
			LoginUserInfoEntity.LoginUserInfoBean bean = ShareCookie.getUserInfo();
			if (bean != null) {
				mBean = bean;
				String url = HttpUrl.getImageUrl(StringUtil.getDefultString(bean
						.getHeadImage()));
				// With no cached bitmap both images reload; otherwise they reload only when the
				// head image URL differs from mHeadUrl.
				if (mUserBitmap == null) {
					roundedImageLoder
							.loadImage(
									HttpUrl.getImageUrl(StringUtil
											.getDefultString(bean
													.getHeadImage())), "user",
									mUserPhoto);
					blurFilterImageLoder
							.loadImage(
									HttpUrl.getImageUrl(StringUtil
											.getDefultString(bean
													.getHeadImage())), "blur",
									mUserInfoBg);
				} else {
					if (!mHeadUrl.equals(url)) {
						roundedImageLoder
								.loadImage(
										HttpUrl.getImageUrl(StringUtil
												.getDefultString(bean
														.getHeadImage())),
										"user", mUserPhoto);
						blurFilterImageLoder
								.loadImage(
										HttpUrl.getImageUrl(StringUtil
												.getDefultString(bean
														.getHeadImage())),
										"blur", mUserInfoBg);
					}
				}

			}
		} else {
			// Without a login the text fields are cleared.
			mNickName.setText("");
			mUserName.setText("");
			mUserSex.setText("");
		}
	}

	/**
	 * Avatar loader: a missing image falls back to the default photo, is scaled to a 65 dp square,
	 * then rounded.
	 */
	private class RoundedImageLoder extends ImageLoader {

		public RoundedImageLoder(Context context, int imageSize) {
			super(context, imageSize);
		}

		@Override
		public Bitmap processBitmap(Bitmap data) {
			if (data == null) {
				BitmapDrawable drawable = (BitmapDrawable) ActUserDetails.this.getResources()
						.getDrawable(R.drawable.defult_user_photo);
				data = drawable.getBitmap();
			}

			data = ImageXfermode.zoomBitmap(data,
					CommUtil.dip2px(ActUserDetails.this, 65),
					CommUtil.dip2px(ActUserDetails.this, 65));
			data = ImageXfermode.GetRoundedBitmap(data);
			return data;
		}
	}

	/**
	 * Header background loader: it uses the same default-photo fallback and returns the
	 * box-blurred bitmap.
	 */
	private class BoxBlurFilterImageLoder extends ImageLoader {
		public BoxBlurFilterImageLoder(Context context, int imageSize) {
			super(context, imageSize);
		}

		@Override
		public Bitmap processBitmap(Bitmap data) {
			if (data == null) {
				BitmapDrawable drawable = (BitmapDrawable) ActUserDetails.this.getResources()
						.getDrawable(R.drawable.defult_user_photo);
				data = drawable.getBitmap();
			}

			BitmapDrawable drawable = (BitmapDrawable) ImageXfermode.BoxBlurFilter(data);
			return drawable.getBitmap();

		}
	}
}
