/*
 * Drives the commodity detail screen under Robolectric against the stub server. Each test opens
 * the screen for one commodity id and waits until the seller's phone is filled in, which marks the
 * answer as applied. It then checks the shown fields, the picture pager and its dots, the dial
 * intent, collecting and the order action. The collect test needs a logged-in member and
 * afterwards reads the server's collection list over plain HTTP.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

public class ActCommodityDetailTest extends AppTestCase {

	/**
	 * Set by open; every helper reads its views from it, so open must run before any of them.
	 */
	private ActCommodityDetail act;

	/** Opens a commodity's detail and waits for the seller's phone. */
	private void open(String id) {
		// The commodity id travels as the "_id" string extra, and setup() carries the activity
		// through create, start and resume, so its request is already on its way.
		act = Robolectric.buildActivity(ActCommodityDetail.class, new Intent().putExtra("_id", id)).setup().get();
		// An empty phone view means the detail answer has not been applied yet, and the assertion
		// fails if it never fills.
		assertTrue(waitFor(() -> text(R.id.tv_phone).length() > 0));
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private int dotRes(int page) {
		ImageView dot = (ImageView) ((LinearLayout) act.findViewById(R.id.ll_point)).getChildAt(page);
		// Compares by the resource id the dot's drawable was created from, so a test can name
		// R.drawable constants instead of comparing bitmaps.
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailShowsCommoditySellerAndPicturesTwoToAPage() {
		open("1");
		assertEquals("T恤 1号", text(R.id.tv_title));
		assertEquals("￥ 59.0", text(R.id.tv_price));
		assertEquals("成都市春熙路1号", text(R.id.tv_address));
		assertEquals("商品说明 1：品质保证。", text(R.id.tv_content));
		assertEquals("13912345678", text(R.id.tv_phone));
		// three pictures: two pages, one dot each, the dot follows the pager
		ViewPager pager = (ViewPager) act.findViewById(R.id.gl_pic);
		LinearLayout dots = (LinearLayout) act.findViewById(R.id.ll_point);
		// Dots are added only after the pictures arrive. Three pictures at two per page need 2
		// pages, hence 2 dots.
		assertTrue(waitFor(() -> dots.getChildCount() == 2));
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(R.drawable.ic_goods_2, dotRes(0));
		// ic_goods_2 marks the current page: it sits on dot 0 at first, and after turning to page
		// 1 it moves to dot 1 while dot 0 falls back to ic_goods_1.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.ic_goods_1, dotRes(0));
		assertEquals(R.drawable.ic_goods_2, dotRes(1));
	}

	@Test
	public void phoneRowOpensTheDialerForTheSeller() {
		open("1");
		// The phone row is the click target, not the phone text itself.
		act.findViewById(R.id.oncall).performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		// ACTION_DIAL only fills the dialer with the number, so no call is placed.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());
	}

	@Test
	public void collectStoresTheCommodityForTheMember() throws Exception {
		// Collecting is tied to a member, so a login comes first.
		loginAsSeedMember();
		open("20");
		act.findViewById(R.id.iv_collect).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The last child of the dialog content's root is treated as the button row, and its first
		// button as the confirm action.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
		buttons.getChildAt(0).performClick();
		assertTrue(waitFor(() -> act.getString(R.string.collect_ok).equals(ShadowToast.getTextOfLatestToast())));
		// Asks the server for memberId 1's collected commodities. pageSize 50 keeps a freshly
		// added entry on the one page read, and the raw JSON must contain objectId "20".
		String url = act.getString(R.string.host) + ":" + act.getString(R.string.port)
				+ "/TradeCms/interface/GetCollects?memberId=1&type=commodity&pageSize=50";
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("\"objectId\":\"20\""));
	}

	@Test
	public void orderActionOpensOrderWithIdAndPrice() {
		open("1");
		((ViewGroup) act.findViewById(R.id.id_titlebar)).getChildAt(2).performClick();
		Intent order = shadowOf(act).getNextStartedActivity();
		assertEquals(ActOrder.class.getName(), order.getComponent().getClassName());
		assertEquals("1", order.getStringExtra("_id"));
		// The price shown as "￥ 59.0" is passed on as the float extra "_infodata", and the delta
		// of 0 demands an exact 59.
		assertEquals(59f, order.getFloatExtra("_infodata", 0), 0);
	}
}
