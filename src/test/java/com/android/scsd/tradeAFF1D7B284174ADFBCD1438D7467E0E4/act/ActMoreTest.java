/*
 * Robolectric tests of ActMore, the screen holding the member panel and the settings entries. They
 * cover the panel after logging in (its slide-in and rounded photo), logout through a confirmation
 * dialog and the login prompts that follow, the version check in both outcomes, and the push
 * switch. Each test builds the activity, clicks views, then reads results from Robolectric shadows
 * (latest dialog, latest toast, next started activity) and from ShareCookie and CommUtil. The
 * helpers logIn, member, text, toast, clickText and waitFor are inherited from AccountTestCase and
 * its parents.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDDialog;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ActMoreTest extends AccountTestCase {

	/**
	 * setup() runs create, start, resume and visible, so the layout is complete and attached
	 * before a test clicks anything.
	 */
	private static ActMore more() {
		return Robolectric.buildActivity(ActMore.class).setup().get();
	}

	@Test
	public void loggedInShowsMemberWithRoundedPhotoAndSlidesIn() throws Exception {
		logIn(member("lisi", "654321"));
		// The controller stops at resume without visible(), so the card's starting offset can be
		// read before the slide has run.
		ActivityController<ActMore> c = Robolectric.buildActivity(ActMore.class).create().start().resume();
		ActMore a = c.get();
		View card = a.findViewById(R.id.rel_animation);
		assertTrue(card.getY() < 0); // starts above its place
		c.visible();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lets the slide run its second
		// After the main looper has advanced one second, the card must sit at its layout position,
		// within half a pixel of 0.
		assertEquals(0f, card.getY(), 0.5f);
		assertEquals("李四", text(a, R.id.nickName));
		assertEquals("lisi", text(a, R.id.userPhone));
		assertEquals(a.getString(R.string.info_girl), text(a, R.id.userSex));
		// rel_1 is shown only when a member is logged in; the logout test expects GONE.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rel_1).getVisibility());

		ImageView photo = (ImageView) a.findViewById(R.id.userinfo_photo);
		// legacy graphics draw no pixels; the description tells that the downloaded picture was
		// scaled to 65dp and drawn into a new square bitmap (the round cut); the layout's default
		// photo shows until then
		waitFor(() -> made(photo).startsWith("Bitmap (65 x 65)"));
		// The description is passed as the assertion message, so a failure prints what was
		// actually drawn.
		assertTrue(made(photo), made(photo).startsWith("Bitmap (65 x 65)") && made(photo).contains("cache/images"));
	}

	/**
	 * Returns the text that Robolectric's bitmap shadow records about how the bitmap was made; the
	 * cast throws if the photo's drawable is not a BitmapDrawable.
	 */
	private static String made(ImageView photo) {
		return shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription();
	}

	@Test
	public void logoutAsksThenClearsPanelAndEntriesAskForLogin() throws Exception {
		logIn(member("lisi", "654321"));
		ActMore a = more();
		a.findViewById(R.id.exitLogin).performClick();
		// The exit click must open the dialog synchronously, because the latest dialog is read
		// straight after it.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SCSDDialog && d.isShowing());
		// clickText is true only when a view with that text was found and clicked, so a missing
		// confirm button fails here.
		assertTrue(clickText(d.getWindow().getDecorView(), a.getString(R.string.dialog_sure)));
		assertFalse(d.isShowing());
		assertEquals(a.getString(R.string.info_exit_o), toast());
		// Confirming logout must clear the login flag in ShareCookie, not just the panel.
		assertFalse(ShareCookie.isLoginAuth());
		assertEquals("", text(a, R.id.nickName));
		assertEquals(View.GONE, a.findViewById(R.id.rel_1).getVisibility());

		// Every entry here needs a member: each must toast info_login and start ActLogin.
		// getNextStartedActivity removes the intent it returns, so each pass sees only its own
		// click.
		for (int id : new int[] { R.id.userInfo, R.id.myCollection, R.id.orderManagement, R.id.userinfo_photo }) {
			a.findViewById(id).performClick();
			assertEquals(a.getString(R.string.info_login), toast());
			assertEquals(ActLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		a.findViewById(R.id.editHistory).performClick(); // history only toasts
		// The queue was emptied by the loop, so null shows that the history click started no
		// screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void versionLineAndUpdateOfferingTheNewerDownload() {
		ActMore a = more();
		// The version line is the info_version label followed by the package's version name.
		assertEquals(a.getString(R.string.info_version) + "1.0", text(a, R.id.systemVersion));
		a.findViewById(R.id.upDataVersion).performClick();
		// The server is asked in the background, so the test waits for the dialog instead of
		// reading it at once.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SCSDDialog));
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.dialog_sure)));
		// The download is started through the application context, so its intent is read from the
		// application's shadow, not the activity's.
		Intent view = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("/TradeCms/download/trade-2.0.apk"));
	}

	@Test
	public void versionUpdateSaysSoWhenNoneIsNewer() {
		// Setting the installed versionCode to 2 before the screen is built makes the server's
		// version not newer, so the check takes the latest-version branch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		ActMore a = more();
		a.findViewById(R.id.upDataVersion).performClick();
		assertTrue(waitFor(() -> a.getString(R.string.version_latest).equals(ShadowToast.getTextOfLatestToast())));
		// Only a toast is shown on this branch; no dialog is ever created.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pushBoxSwitchesPushOffThenOnAgain() {
		Context app = RuntimeEnvironment.getApplication();
		PushManager.startWork(app, 0, ""); // as ActHome starts it with the switch on
		CheckBox box = (CheckBox) more().findViewById(R.id.pushCheck);
		// The box reflects the push state started above, so it begins checked.
		assertTrue(box.isChecked());
		box.performClick(); // off: push stops and the switch is cleared
		assertFalse(CommUtil.getPushType(app));
		assertFalse(PushManager.isPushEnabled(app));
		box.performClick(); // on again: push starts and the switch is saved
		assertTrue(CommUtil.getPushType(app));
		assertTrue(PushManager.isPushEnabled(app));
	}
}
