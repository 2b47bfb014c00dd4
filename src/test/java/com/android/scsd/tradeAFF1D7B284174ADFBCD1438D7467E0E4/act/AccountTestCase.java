package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity.LoginUserInfoBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;

import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Helpers of the account screens' tests; a test that changes a member makes its own. */
public abstract class AccountTestCase extends AppTestCase {

	static String post(String call, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(HttpUrl.getUrl(call)).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** The member as the stand-in has it now. */
	static LoginUserInfoBean member(String name, String password) throws Exception {
		return JSON.parseObject(post("LoginMember", "loginName=" + name + "&loginPassword=" + password),
				LoginUserInfoEntity.class).getContent();
	}

	/** A new member (password pw1, nickname nick, a man), stored as logged in. */
	static LoginUserInfoBean newMemberLoggedIn() throws Exception {
		String name = "acc" + System.nanoTime();
		post("RegisterMember", "loginName=" + name + "&loginPassword=pw1&nickName=nick&sex=1");
		return logIn(member(name, "pw1"));
	}

	static LoginUserInfoBean logIn(LoginUserInfoBean m) {
		ShareCookie.saveUserInfo(m);
		ShareCookie.setLoginAuth(true);
		return m;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the title bar's text action (save, upload). */
	static void clickTitleAction(Activity a) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.id_titlebar);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
	}

	/** Taps the first view under root showing label; false when there is none. */
	static boolean clickText(View root, String label) {
		if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
			root.performClick();
			return true;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (clickText(((ViewGroup) root).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}
}
