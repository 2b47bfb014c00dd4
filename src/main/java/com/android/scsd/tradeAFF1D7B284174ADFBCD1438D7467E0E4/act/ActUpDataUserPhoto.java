/*
 * Lets the user pick a new profile picture from the gallery or the camera, crop it and upload it.
 * The "type" extra chooses the gallery (0) or the camera (1). Either result goes to
 * startPhotoZoom, whose 320x320 crop comes back as a bitmap that getImageToView shows and keeps in
 * photo. The save button runs upDataPhoto, which writes photo to a JPEG file and posts it. On
 * status 0 the file is removed, and doLogin logs in again with the stored credentials to copy the
 * new head image into the saved user info before leaving. Cancelling any step leaves the screen.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.StatusEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActUpDataUserPhoto extends SCSDBaseActivity {
	/**
	 * Request codes that onActivityResult uses to tell the gallery, camera and crop results apart.
	 */
	public static final int IMAGE_REQUEST_CODE = 0;
	public static final int CAMERA_REQUEST_CODE = 1;
	public static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Camera output file in external storage; onCreate writes the same name as a literal, so the
	 * two must stay equal.
	 */
	public static final String IMAGE_FILE_NAME = "faceImage.jpg";
	public static final String UPLOAD_FILE_PREFIX = "scsd_upload_";

	private ImageView faceImage;
	/**
	 * Last cropped picture; null until a crop result arrives.
	 */
	private Bitmap photo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_updata_userphoto);

		Intent intent = getIntent();
		// With no "type" extra, or a type other than 0 or 1, no picker opens and the screen simply
		// shows its layout.
		if (intent.hasExtra("type")) {
			int type = intent.getIntExtra("type", -1);
			switch (type) {
			case 0:
				Intent intent1 = new Intent();
				intent1.setType("image/*");
				intent1.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent1, IMAGE_REQUEST_CODE);
				break;
			case 1:
				intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Without an SD card the camera gets no output file, and the result handler then
				// only shows a no-storage toast.
				if (CommUtil.hasSdcard()) {
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"faceImage.jpg")));
				}
				startActivityForResult(intent1, CAMERA_REQUEST_CODE);
				break;
			default:
				break;
			}
		}
		initView();
	}

	private void initView() {
		faceImage = (ImageView) findViewById(R.id.face);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setEnableBack(true);
		mTitleBar.setIconOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTitleBar.setMoreText(getStringValue(R.string.info_updata));
		mTitleBar.setMoreOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upDataPhoto();
			}
		});
	}

	private void upDataPhoto() {
		String userId = ShareCookie.getUserId();
		// photo stays null until a crop returns one; until then save sends nothing.
		if (!StringUtil.isEmpty(userId) && photo != null) {
			// getBigPhoto returns an empty string when the file cannot be created, and then no
			// upload is made.
			final String path = getBigPhoto(photo);
			if (!path.equals("")) {
				showWaitingDialog();
				HttpClientAsync client = HttpClientAsync.getInstance();
				HttpParams params = new HttpParams();
				params.put("memberId", userId);
				// The picture is sent as the "file0" field along with the member id.
				params.put("file0", new File(path));
				client.post(HttpUrl.getUrl(HttpUrl.SAVEHEADIMG), params,
						new HttpCallBack() {

							@Override
							public void onHttpSuccess(Object obj) {
								dismissWaitingDialog();
								StatusEntity entity = (StatusEntity) obj;
								// Status 0 deletes the temporary file and logs in again to refresh
								// the cached head image; status 1 shows an error; any other status
								// only closes the dialog.
								if (entity.getStatus() == 0) {
									File f = new File(path);
									if (f.exists()) {
										f.delete();
									}
									ToastUtil
											.showMessage(getStringValue(R.string.info_updata_finish));
									LoginUserInfoEntity.LoginUserInfoBean bean = ShareCookie
											.getUserInfo();
									if (bean != null) {
										// The re-login uses the stored login name and password;
										// when no user info is stored, nothing further happens and
										// the screen stays open.
										doLogin(bean.getLoginName(),
												bean.getLoginPassword());
									}
								} else if (entity.getStatus() == 1) {
									ToastUtil
											.showMessage(getStringValue(R.string.info_updata_error));
								}
							}

							@Override
							public void onHttpStarted() {
							}

							@Override
							public void onHttpFailure(Exception e) {
								dismissWaitingDialog();
								ToastUtil
										.showMessage(getStringValue(R.string.info_login_n));
							}
						}, StatusEntity.class);
			}
		}
	}

	/**
	 * Logs in again so the server returns the member's current head image, then copies only that
	 * field into the stored user info and saves it, leaving the other stored fields as they were
	 * before leaving the screen.
	 */
	private void doLogin(String account, String password) {
		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		params.put("loginName", account);
		params.put("loginPassword", password);
		showWaitingDialog();
		client.post(HttpUrl.getUrl("LoginMember"), params, new HttpCallBack() {

			@Override
			public void onHttpSuccess(Object obj) {
				dismissWaitingDialog();
				LoginUserInfoEntity userInfoEntity = (LoginUserInfoEntity) obj;
				if (userInfoEntity.getStatus() == 0) {
					LoginUserInfoEntity.LoginUserInfoBean userInfo = ShareCookie.getUserInfo();
					userInfo.setHeadImage(StringUtil.getDefultString(userInfoEntity.getContent().getHeadImage()));
					ShareCookie.saveUserInfo(userInfo);
					onBackPressed();
				} else if (userInfoEntity.getStatus() == -1) {
					ToastUtil.showMessage(getStringValue(R.string.info_login_n));
					ShareCookie.setLoginAuth(false);
				}
			}

			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpFailure(Exception e) {
				dismissWaitingDialog();
				ToastUtil.showMessage(getStringValue(R.string.info_login_n));
			}
		}, LoginUserInfoEntity.class);
	}

	/**
	 * Uses external storage when it is mounted, otherwise the app cache directory, naming the file
	 * scsd_upload_ plus the current milliseconds plus .jpg, then writes the bitmap as JPEG at
	 * quality 60; returns that path, or an empty string if the file cannot be opened.
	 */
	private String getBigPhoto(Bitmap photo) {
		String absolutefilepath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			absolutefilepath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ UPLOAD_FILE_PREFIX
					+ System.currentTimeMillis() + ".jpg";
		} else {
			absolutefilepath = getCacheDir().getAbsolutePath()
					+ File.separator + UPLOAD_FILE_PREFIX
					+ System.currentTimeMillis() + ".jpg";
		}
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(new File(
					absolutefilepath));
			photo.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
			try {
				// A failure on close is ignored, so the path is still returned.
				fileOutputStream.close();
			} catch (IOException e) {
			}
		} catch (FileNotFoundException e) {
			absolutefilepath = "";
		}
		return absolutefilepath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED at any step, including backing out of the crop, leaves this screen.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// Gallery result: the Uri of the chosen image goes straight to the crop.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// Camera result: the photo was written to IMAGE_FILE_NAME in external storage, so
				// the crop reads it from there.
				if (CommUtil.hasSdcard()) {
					File tempFile = new File(Environment
							.getExternalStorageDirectory(), IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(ActUpDataUserPhoto.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// Crop result: the bitmap comes back in the result's extras.
				if (data != null) {
					getImageToView(data);
				}
				break;
			default:
				break;
			}
		} else {
			onBackPressed();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks an activity handling the crop action for a square 1:1 crop scaled to 320x320 and,
	 * through return-data, for the bitmap itself in the "data" extra; the result returns under
	 * RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// Each crop result replaces photo, so only the latest crop is uploaded.
			photo = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(photo);
			faceImage.setImageDrawable(drawable);
		}
	}

}
