/*
 * Robolectric tests of ActMyOrder, the member's paged order list, plus helpers that other tests in
 * the package reuse. Each test registers a fresh member on the stub server under a nanoTime name,
 * so orders from other tests never appear; it places that member's orders by direct HTTP calls and
 * marks the member logged in through ShareCookie before building the screen. With 17 orders the
 * first page shows 15 and load-more brings 17. scroll, drag, failLoadMore and settle move the
 * pull-to-refresh list as a finger does and wait for late answers.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.OrderEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stub.StubServer;

public class ActMyOrderTest extends AppTestCase {

	/** Calls the stand-in server directly and gives its JSON answer. */
	static JSONObject server(String name, String query) throws Exception {
		// The query is appended as given without encoding; the whole body is read as UTF-8 and
		// parsed as one JSON object, and try-with-resources closes the stream even when parsing
		// throws.
		try (InputStream in = new URL("http://localhost:" + StubServer.PORT + "/TradeCms/interface/" + name + "?" + query).openStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers a member of this test alone, places its orders (commodity 3, quantity 1, 2, ...) and logs the app in as it. */
	static String loginAsNewMember(int orders) throws Exception {
		// System.nanoTime makes the login name new on each call, so each call yields a member with
		// no orders yet.
		String id = server("RegisterMember", "loginPassword=1&loginName=mine" + System.nanoTime()).getJSONObject("content").getString("id");
		for (int i = 1; i <= orders; i++)
			server("PlaceOrder", "commodityId=3&linkphone=13900000000&name=n" + i + "&address=a" + i + "&message=m" + i + "&number=" + i + "&memberId=" + id);
		// LoginUserInfoBean is an inner class, so it is created through an outer instance.
		LoginUserInfoEntity.LoginUserInfoBean user = new LoginUserInfoEntity().new LoginUserInfoBean();
		user.setId(id);
		// Only the id is set; the app reads the logged-in member from ShareCookie, so no login
		// request is made.
		ShareCookie.saveUserInfo(user);
		ShareCookie.setLoginAuth(true);
		return id;
	}

	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		// Skips header and footer views; every other item must be an OrderBean or the cast throws.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			ids.add(((OrderEntity.OrderBean) list.getAdapter().getItem(i)).getId());
		return ids;
	}

	private static OrderEntity.OrderBean bean(ListView list, int i) {
		// The header offset makes i = 0 the first order row.
		return (OrderEntity.OrderBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static ListView open(int orders, int rows) throws Exception {
		loginAsNewMember(orders);
		ActMyOrder act = Robolectric.buildActivity(ActMyOrder.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.id_pull_listview);
		// Waits until the first page holds exactly rows orders.
		assertTrue(waitFor(() -> ids(list).size() == rows));
		return list;
	}

	/** The title bar's edit / delete text. */
	private static TextView editButton(ListView list) {
		View bar = list.getRootView().findViewById(R.id.id_titlebar);
		// The edit / delete text is the title bar's third child, so a change to that bar's child
		// order breaks this helper.
		return (TextView) ((android.view.ViewGroup) bar).getChildAt(2);
	}

	/** Scrolls the list as a finger does, to its end or its top; the window is in touch mode then. */
	static void scroll(ListView list, int by) {
		// Puts the view root into touch mode by reflection, as a real touch would, before
		// scrolling.
		ReflectionHelpers.callInstanceMethod(list.getViewRootImpl(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
		// Ten steps of by pixels: 400 reaches the end of these lists and -400 the top.
		for (int i = 0; i < 10; i++)
			list.scrollListBy(by);
	}

	/** Drags a finger over the list from fromY to toY: a pull down or a pull up. */
	static void drag(ListView list, float fromY, float toY) {
		// The three events share downTime t and come 100 ms apart at x = 100; only y changes
		// between down and move.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Brings the list to its end while the stand-in is stopped, so that load-more fails; then starts the stand-in again. */
	static void failLoadMore(ListView list) throws Exception {
		// With the server stopped, the load-more request fails, and exactly one toast is expected
		// for that failure.
		StubServer.stop();
		try {
			ShadowToast.reset();
			scroll(list, 400);
			assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
		} finally {
			// The finally block starts the server again even when the wait fails, so later tests
			// still have it.
			StubServer.start();
		}
	}

	/** Lets answers that may still come arrive. */
	static void settle() {
		// Waits 800 ms of wall time so that answers still on their way land before counts are
		// checked again.
		long end = System.currentTimeMillis() + 800;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void ticksShowInEditAndTickedOrdersAreDeletedThenPage1Reloads() throws Exception {
		// 17 orders: the first page shows 15.
		ListView list = open(17, 15);
		View first = row(list, 0);
		assertEquals("夹克 3号", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("x" + bean(list, 0).getNumber(), ((TextView) first.findViewById(R.id.count)).getText().toString());
		assertEquals("￥399.0", ((TextView) first.findViewById(R.id.money)).getText().toString());
		// The tick box stays hidden until edit mode is on.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.orderCheck).getVisibility());
		scroll(list, 400); // page 2 loaded before the delete
		assertTrue(waitFor(() -> ids(list).size() == 17));
		// Snapshot of all 17 ids, to check which one the delete removed.
		List<String> before = ids(list);

		// The first click enters edit mode and shows the ticks; the second click deletes the
		// ticked orders.
		editButton(list).performClick();
		CheckBox tick = (CheckBox) row(list, 1).findViewById(R.id.orderCheck);
		assertEquals(View.VISIBLE, tick.getVisibility());
		tick.performClick();
		editButton(list).performClick();
		assertTrue(waitFor(() -> ids(list).size() == 15)); // page 1 of the 16 left
		assertEquals(list.getContext().getString(R.string.del_msg_ok), ShadowToast.getTextOfLatestToast());
		// Waiting again and recounting shows that no late page answer appended rows after the
		// reload.
		settle();
		assertEquals(15, ids(list).size());
		// A set of the same size proves no id is listed twice.
		assertEquals(15, new HashSet<String>(ids(list)).size());
		assertFalse(ids(list).contains(before.get(1)));
		// Edit mode ends after the delete, so the ticks are hidden again.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.orderCheck).getVisibility());
	}

	@Test
	public void deleteWithNothingTickedDeletesNothing() throws Exception {
		ListView list = open(2, 2);
		ShadowToast.reset();
		editButton(list).performClick();
		editButton(list).performClick();
		settle();
		// Asks the server directly: both orders are still there.
		assertEquals(2, server("GetMyOrders", "memberId=" + ShareCookie.getUserInfo().getId()).getIntValue("allCount"));
		// The toasts were reset above, so null means no toast at all.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// The button is back to its edit text, so edit mode was left.
		assertEquals(list.getContext().getString(R.string.title_edit), editButton(list).getText().toString());
	}

	@Test
	public void loadMoreAppendsTheNextPageOnceAndPullDownRefreshes() throws Exception {
		ListView list = open(17, 15);
		scroll(list, 400); // to the end: the next page comes
		assertTrue(waitFor(() -> ids(list).size() == 17));
		settle();
		// Scrolling may reach the end several times; 17 distinct ids show the next page was
		// appended only once.
		assertEquals(17, new HashSet<String>(ids(list)).size());
		assertEquals(17, ids(list).size());

		scroll(list, -400);
		// Dragging from y 10 to 400 at the top is a pull down, which replaces the rows with page
		// 1, so 15 remain.
		drag(list, 10, 400); // a pull down
		assertTrue(waitFor(() -> ids(list).size() == 15));
		assertEquals(15, new HashSet<String>(ids(list)).size());
	}

	@Test
	public void pageThatFailedToLoadIsAskedAgain() throws Exception {
		ListView list = open(17, 15);
		failLoadMore(list);
		loginAsNewMember(17); // the restarted stand-in begins from its seed: the 17 orders again
		scroll(list, -400);
		// Going back to the top and down to the end again asks for the failed page anew.
		scroll(list, 400);
		assertTrue(waitFor(() -> ids(list).size() == 17));
	}

	@Test
	public void rowOpensItsDetail() throws Exception {
		ListView list = open(2, 2);
		// The quantity is read from the row, since the server decides the rows' order.
		int n = bean(list, 1).getNumber();
		row(list, 1).performClick();
		Intent next = shadowOf(ActMyOrder.class.cast(list.getContext())).getNextStartedActivity();
		assertEquals(ActMyOrderDetail.class.getName(), next.getComponent().getClassName());

		ActMyOrderDetail detail = Robolectric.buildActivity(ActMyOrderDetail.class, next).setup().get();
		assertEquals("a" + n, ((TextView) detail.findViewById(R.id.et_address)).getText().toString());
		assertEquals("n" + n, ((TextView) detail.findViewById(R.id.et_name)).getText().toString());
		assertEquals("13900000000", ((TextView) detail.findViewById(R.id.et_phone)).getText().toString());
		assertEquals("m" + n, ((TextView) detail.findViewById(R.id.et_note)).getText().toString());
		assertNotEquals("", ((TextView) detail.findViewById(R.id.time)).getText().toString());
		assertEquals(String.valueOf(n), ((TextView) detail.findViewById(R.id.et_num)).getText().toString());
		// The total is the unit price 399 times the quantity as a float: n = 2 gives "798.0".
		assertEquals(String.valueOf(399f * n), ((TextView) detail.findViewById(R.id.tv_allprice)).getText().toString());
	}
}
