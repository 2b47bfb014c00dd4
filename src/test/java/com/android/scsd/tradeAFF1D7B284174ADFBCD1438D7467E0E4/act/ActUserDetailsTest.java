/*
 * Covers ActUserDetails and the screens it opens, each built by Robolectric from the intent that
 * the details screen starts. Field edits go through ActUpDataUserInfo, whose result is handed back
 * to the details screen, which saves it with UpdateMember and shows the toast that saved() waits
 * for. The tests then read the member back from the server to prove the change was stored. Other
 * tests cover the sex dialog, password changes and their checks, picking, cropping and uploading
 * the head photo, and taps that must do nothing while logged out.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity.LoginUserInfoBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** ActUserDetails and the screens it opens: ActUpDataUserInfo, ActChangePassword, ActUpDataUserPhoto. */
public class ActUserDetailsTest extends AccountTestCase {

	private static ActUserDetails details() {
		return Robolectric.buildActivity(ActUserDetails.class).setup().get();
	}

	/**
	 * Taps the row and builds the target screen from the intent that the tap started, as the
	 * framework would.
	 */
	private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Waits for UpdateMember's answer and lets the card slide out and in again with the new values. */
	private static void saved(Activity a) {
		assertTrue(waitFor(() -> toast() != null));
		assertEquals(a.getString(R.string.info_updata_ok), toast());
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
	}

	/** Taps a row, types into the ActUpDataUserInfo it opens, saves there and hands the result back. */
	private static void edit(ActUserDetails a, int row, String value) {
		a.findViewById(row).performClick();
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		ActUpDataUserInfo edit = Robolectric.buildActivity(ActUpDataUserInfo.class, asked.intent).setup().get();
		// An empty value is tried first and must be refused with info_not_null.
		type(edit, R.id.editText, "");
		clickTitleAction(edit);
		assertEquals(a.getString(R.string.info_not_null), toast());
		// saved() waits for any toast at all, so the refusal toast is cleared here; otherwise that
		// wait would pass at once.
		ShadowToast.reset();
		type(edit, R.id.editText, value);
		clickTitleAction(edit);
		// The editor's result code and intent are delivered to the details screen as its activity
		// result, which leads to the save that saved() waits for.
		shadowOf(a).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		saved(a);
	}

	@Test
	public void nicknameAndAddressAreSavedWithUpdateMember() throws Exception {
		LoginUserInfoBean me = newMemberLoggedIn();
		// A head image path is stored with the user info before the screen is built, so both the
		// photo and the blurred background can load from it.
		me.setHeadImage("/pic/green.png");
		ShareCookie.saveUserInfo(me);
		ActUserDetails a = details();
		// the rounded head photo (65dp) and the blurred background of the picture (80 x 60)
		ImageView photo = (ImageView) a.findViewById(R.id.userinfo_photo);
		ImageView bg = (ImageView) a.findViewById(R.id.infoBg);
		// Both images load asynchronously, so the test polls until each holds a bitmap of its
		// final width.
		assertTrue(waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && bg.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth() == 80
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 65));

		edit(a, R.id.ly_nickName, "新昵称");
		edit(a, R.id.ly_address, "成都市武侯区");
		assertEquals("新昵称成都市武侯区", text(a, R.id.id_nickname) + text(a, R.id.id_address));
		// Read back from the server with the password, to prove the values were saved there and
		// not only shown.
		me = member(me.getLoginName(), "pw1");
		assertEquals("新昵称成都市武侯区", me.getNickname() + me.getAddress());
	}

	@Test
	public void sexIsChangedThroughEditSexDialog() throws Exception {
		LoginUserInfoBean me = newMemberLoggedIn();
		ActUserDetails a = details();
		CheckBox sex = (CheckBox) a.findViewById(R.id.sexCheck);
		// A new member starts with the box checked, and choosing girl in the dialog turns it off.
		assertTrue(sex.isChecked());
		// The box gets a raw ACTION_UP touch rather than performClick; the dialog opens on that
		// touch.
		sex.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Both taps must succeed: first picking the option, then saving.
		assertTrue(clickText(dialog, a.getString(R.string.info_girl)) && clickText(dialog, a.getString(R.string.title_save)));
		saved(a);
		assertFalse(sex.isChecked());
		assertEquals(a.getString(R.string.info_sex) + a.getString(R.string.info_girl), text(a, R.id.userSex));
		assertFalse(member(me.getLoginName(), "pw1").isSex());
	}

	private static void password(ActChangePassword a, String old, String pw, String repeat) {
		type(a, R.id.oldPassword, old);
		type(a, R.id.newPassword, pw);
		type(a, R.id.reNewPassword, repeat);
		clickTitleAction(a);
	}

	@Test
	public void newPasswordIsSavedAndNeededByTheNextLogin() throws Exception {
		String name = newMemberLoggedIn().getLoginName();
		// The controller keeps the details screen, so it can be paused while the password screen
		// runs and resumed afterwards.
		ActivityController<ActUserDetails> c = Robolectric.buildActivity(ActUserDetails.class).setup();
		ActChangePassword a = open(c.pause().get(), R.id.ly_changePsd, ActChangePassword.class);
		password(a, "pw1", "pw2", "pw2");
		assertTrue(waitFor(a::isFinishing));
		assertEquals(a.getString(R.string.info_updata_ok), toast());
		edit(c.resume().get(), R.id.ly_nickName, "新昵称"); // back on the details, a later edit keeps pw2
		// Clearing the login flag lets ActLogin be tried again with both passwords.
		ShareCookie.setLoginAuth(false);
		// The old password must now be refused with info_login_n.
		ActLoginTest.submit(name, "pw1");
		assertTrue(waitFor(() -> a.getString(R.string.info_login_n).equals(toast())));
		assertTrue(waitFor(ActLoginTest.submit(name, "pw2")::isFinishing));
	}

	@Test
	public void passwordChangedElsewhereIsNotReplacedWithTheDevicesOldOne() throws Exception {
		LoginUserInfoBean me = newMemberLoggedIn();
		post("UpdateMember", "memberId=" + me.getId() + "&password=pwX"); // on another device
		ActChangePassword a = Robolectric.buildActivity(ActChangePassword.class).setup().get();
		// The device still types pw1, which passes its own checks, but the server refuses the
		// change with info_updata_no and keeps pwX.
		password(a, "pw1", "pw2", "pw2");
		assertTrue(waitFor(() -> a.getString(R.string.info_updata_no).equals(toast())));
		assertNotNull(member(me.getLoginName(), "pwX"));
	}

	@Test
	public void loggedOutTapsOnSexNicknameAndAddressOpenNothing() {
		// No one is logged in, so none of the three taps below may open a dialog or a screen.
		ActUserDetails a = details();
		a.findViewById(R.id.sexCheck).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		a.findViewById(R.id.ly_nickName).performClick();
		a.findViewById(R.id.ly_address).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void passwordChecksRunInOrderBeforeAnyRequest() throws Exception {
		newMemberLoggedIn();
		ActChangePassword a = Robolectric.buildActivity(ActChangePassword.class).setup().get();
		// Each call breaks one rule, so the toasts show the order: an empty new password first,
		// then a wrong old password, then a repeat that differs.
		password(a, "pw1", "", "x");
		assertEquals(a.getString(R.string.info_not_null), toast());
		password(a, "wrong", "pw2", "pw3"); // the old password is checked before the repeat
		assertEquals(a.getString(R.string.info_updata_password_no_1), toast());
		password(a, "pw1", "pw2", "pw3");
		assertEquals(a.getString(R.string.info_updata_password_no_2), toast());
	}

	@Test
	public void pickedAndCroppedPhotoIsUploadedAndBecomesTheHeadImage() throws Exception {
		String name = newMemberLoggedIn().getLoginName();
		ActUpDataUserPhoto a = open(details(), R.id.userinfo_photo, ActUpDataUserPhoto.class);
		// Opening the photo screen starts the picture picker at once; its request is answered with
		// a content URI.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult(); // the picture picker
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		// The crop request is built on the picked URI and asks for a 320 by 320 output, checked
		// here as the area 102400.
		assertEquals(picked, crop.intent.getData());
		assertEquals(320 * 320, crop.intent.getIntExtra("outputX", 0) * crop.intent.getIntExtra("outputY", 0));
		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the data extra, and the screen must show that very
		// object.
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.face)).getDrawable()).getBitmap());

		clickTitleAction(a); // uploads, logs in again and goes back
		assertTrue(waitFor(a::isFinishing));
		assertEquals(a.getString(R.string.info_updata_finish), toast());
		String head = member(name, "pw1").getHeadImage();
		// The head path itself is the failure message, so a wrong value shows up in the report.
		assertTrue(head, head.startsWith("/upload/"));
		// The user info saved on the device holds the same path after the fresh login.
		assertEquals(head, ShareCookie.getUserInfo().getHeadImage());
	}

	@Test
	public void uploadBeforeACroppedPhotoSendsNothing() {
		loginAsSeedMember();
		ActUpDataUserPhoto a = Robolectric.buildActivity(ActUpDataUserPhoto.class).setup().get();
		// With no cropped photo, the action sends nothing and the screen stays open.
		clickTitleAction(a);
		assertFalse(a.isFinishing());
	}
}
