/*
 * Tests login and registration against the stub server's accounts. submit and register build a
 * fresh screen, fill its fields and press its button. They return the screen, so a test can wait
 * for it to finish or read the toast. Success shows as the screen finishing and the login stored
 * in ShareCookie, and a refusal leaves the screen open. The type, text and toast helpers come from
 * AccountTestCase.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** ActLogin and ActRegister, which its register link opens. */
public class ActLoginTest extends AccountTestCase {

	/**
	 * Does not wait: checks on the input happen inside the click, but the server's answer comes
	 * later.
	 */
	static ActLogin submit(String name, String password) {
		ActLogin a = Robolectric.buildActivity(ActLogin.class).setup().get();
		type(a, R.id.userName, name);
		type(a, R.id.passWord, password);
		a.findViewById(R.id.login).performClick();
		return a;
	}

	/**
	 * Pass null to open the screen on its own, or the intent that the login link started.
	 */
	static ActRegister register(Intent intent, String name, String password, String repeat) {
		ActRegister a = Robolectric.buildActivity(ActRegister.class, intent).setup().get();
		type(a, R.id.userName, name);
		type(a, R.id.passWord, password);
		type(a, R.id.reNewPassword, repeat);
		a.findViewById(R.id.register).performClick();
		return a;
	}

	@Test
	public void rightPasswordLogsInStoresMemberAndGoesBack() {
		ActLogin a = submit("test", "123456");
		// A finishing screen is the sign of a successful login.
		assertTrue(waitFor(a::isFinishing));
		assertEquals(a.getString(R.string.info_login_o), toast());
		assertTrue(ShareCookie.isLoginAuth());
		// The stored member is the one the server returned for this account.
		assertEquals("小贸", ShareCookie.getUserInfo().getNickname());
	}

	@Test
	public void wrongPasswordToastsAndStaysLoggedOut() {
		ActLogin a = submit("test", "654321");
		assertTrue(waitFor(() -> toast() != null));
		assertEquals(a.getString(R.string.info_login_n), toast());
		assertFalse(ShareCookie.isLoginAuth());
		// After a refusal the screen stays open for another try.
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		ActLogin a = submit("", "123456");
		assertEquals(a.getString(R.string.info_login_infonull), toast());
		// Blank spaces are refused like an empty field.
		submit("test", "  ");
		assertEquals(a.getString(R.string.info_login_infonull), toast());
		// An empty repeated password is refused as missing input.
		register(null, "someone", "pw", "");
		assertEquals(a.getString(R.string.info_login_infonull), toast());
		// A repeat that differs from the password is refused with its own message.
		register(null, "someone", "pw", "pw2");
		assertEquals(a.getString(R.string.info_updata_password_no_2), toast());
		// Every refusal above happened before any request was sent.
		assertNull(ShadowDialog.getLatestDialog()); // no waiting dialog: nothing was sent
	}

	@Test
	public void rememberedFieldsFillTheNextLoginWithHeadPhoto() {
		// The first login runs with the remember boxes as they come, so it should fill the next
		// screen.
		assertTrue(waitFor(submit("lisi", "654321")::isFinishing));
		ActLogin a = Robolectric.buildActivity(ActLogin.class).setup().get();
		assertEquals("lisi", text(a, R.id.userName));
		assertEquals("654321", text(a, R.id.passWord));
		ImageView head = (ImageView) a.findViewById(R.id.iv_pic);
		// The placeholder's pixel at (5, 5) is the reference: a different pixel there means the
		// server's picture has replaced it.
		Bitmap none = ((BitmapDrawable) a.getDrawable(R.drawable.defult_user_photo)).getBitmap();
		// the placeholder first, then lisi's picture from the server
		assertTrue(waitFor(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(5, 5) != none.getPixel(5, 5)));

		((CheckBox) a.findViewById(R.id.rememberUser)).setChecked(false);
		((CheckBox) a.findViewById(R.id.rememberPassword)).setChecked(false);
		// With both boxes unchecked, this login must leave nothing for the next screen.
		a.findViewById(R.id.login).performClick();
		assertTrue(waitFor(a::isFinishing));
		a = Robolectric.buildActivity(ActLogin.class).setup().get();
		// Both fields are empty, so the concatenation is "".
		assertEquals("", text(a, R.id.userName) + text(a, R.id.passWord));
	}

	@Test
	public void registerLinkRegistersMemberWhoCanThenLogIn() {
		ActLogin login = Robolectric.buildActivity(ActLogin.class).setup().get();
		login.findViewById(R.id.register).performClick();
		// A name made unique with nanoTime, so reruns against the same server never hit a taken
		// name.
		String name = "reg" + System.nanoTime();
		ActRegister a = register(shadowOf(login).getNextStartedActivity(), name, "secret", "secret");
		assertTrue(waitFor(a::isFinishing));
		assertEquals(a.getString(R.string.register_ok), toast());
		assertTrue(waitFor(submit(name, "secret")::isFinishing));
		// Logging in with the new account stores its login name.
		assertEquals(name, ShareCookie.getUserInfo().getLoginName());
	}

	@Test
	public void registerWithTakenNameIsRefused() {
		// "test" already belongs to an account, so the server refuses it.
		ActRegister a = register(null, "test", "other", "other");
		assertTrue(waitFor(() -> toast() != null));
		assertEquals(a.getString(R.string.register_fail), toast());
		assertFalse(a.isFinishing());
	}
}
