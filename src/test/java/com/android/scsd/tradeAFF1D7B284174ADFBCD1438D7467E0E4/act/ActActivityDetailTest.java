package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActActivityDetailTest extends AppTestCase {

	private static String text(ActActivityDetail a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The detail of activity id, once the server's answer shows. */
	private static ActActivityDetail open(String id) {
		ActActivityDetail a = Robolectric.buildActivity(ActActivityDetail.class, new Intent().putExtra("_id", id)).setup().get();
		assertTrue(waitFor(() -> !text(a, R.id.tv_title).isEmpty()));
		return a;
	}

	@Test
	public void showsTheActivityAndItsPictures() {
		ActActivityDetail a = open("1");
		assertEquals("第1届贸易洽谈会", text(a, R.id.tv_title));
		assertEquals("2014-07-01 至 2014-07-02", text(a, R.id.tv_time));
		assertEquals("会展中心1号馆", text(a, R.id.tv_address));
		assertEquals("13800000001", text(a, R.id.tv_phone));
		assertEquals("活动介绍：第1届洽谈会，欢迎参加。", text(a, R.id.tv_content));
		Gallery gallery = (Gallery) a.findViewById(R.id.gl_pic);
		assertTrue(waitFor(() -> gallery.getAdapter().getCount() == 3));
	}

	@Test
	public void tappingThePhoneOpensTheDialer() {
		ActActivityDetail a = open("2");
		a.findViewById(R.id.tv_phone).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:13800000002"), call.getData());
	}

	@Test
	public void collectedActivityIsInMyCollection() {
		loginAsSeedMember();
		ActActivityDetail a = open("5");
		assertEquals(a.getString(R.string.collect_ok), ActNewsDetailTest.collect(a));
		assertTrue(ActNewsDetailTest.inMyCollection(1, "5"));
	}

	@Test
	public void collectLoggedOutAsksForLogin() {
		ActActivityDetail a = open("6");
		assertEquals(a.getString(R.string.info_login), ActNewsDetailTest.collect(a));
		assertEquals(ActLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutIdSaysSoAndCloses() {
		ActActivityDetail a = Robolectric.buildActivity(ActActivityDetail.class).setup().get();
		assertEquals(a.getString(R.string.activity_error), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
