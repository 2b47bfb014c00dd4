/*
 * Tests the goods grid of one type against the stub server, where type 1 holds 16 goods that come
 * as a page of 15 and then a page of 1. Searching, sorting, paging at the end and asking again
 * after a failed page are each checked by waiting on the grid's count or its first items, because
 * answers arrive asynchronously. scrollToEnd imitates a fling that comes to rest by calling the
 * grid's own scroll listener with the idle state.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

public class ActCommodityListTest extends AppTestCase {

	/**
	 * Kept so a test can take the activity through pause, stop and restart and back to resume.
	 */
	private ActivityController<ActCommodityList> controller;
	private ActCommodityList act;
	private GridView grid;

	/** The goods list of type 1 (16 goods, two pages), first page loaded. */
	private void openType1() {
		// Here "_id" is the type id, not a commodity id.
		controller = Robolectric.buildActivity(ActCommodityList.class, new Intent().putExtra("_id", "1")).setup();
		act = controller.get();
		grid = (GridView) act.findViewById(R.id.id_gridciew);
		// 15 is the size of the first page.
		assertTrue(waitFor(() -> grid.getCount() == 15));
	}

	private static CommodityBean item(GridView grid, int i) {
		// The adapter's items are CommodityBean objects, which lets tests check ids and prices
		// without building cells.
		return (CommodityBean) grid.getAdapter().getItem(i);
	}

	/** Scrolls to the last item and lets the scroll come to rest, as a fling to the end does. */
	private static void scrollToEnd(GridView grid) {
		grid.setSelection(grid.getCount() - 1);
		// Idling lets the grid lay out, so getLastVisiblePosition reflects the new selection.
		shadowOf(Looper.getMainLooper()).idle();
		// Proves the last item really is on screen before the idle state is reported; otherwise
		// the screen would see a rest short of the end.
		assertEquals(grid.getCount() - 1, grid.getLastVisiblePosition());
		// setSelection reports no scroll state change, so the listener is read from AbsListView's
		// private mOnScrollListener field and called with SCROLL_STATE_IDLE directly.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
		listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void gridShowsGoodsAndTapOpensDetail() {
		openType1();
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("T恤 1号", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("￥ 59.0", ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());
		// Tapping a cell opens the detail screen with that commodity's id.
		cell.performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ActCommodityDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("_id"));
	}

	@Test
	public void keywordSearchShowsMatchingGoodsAndEmptyKeywordIsRefused() {
		openType1();
		// With the search box still empty, the button is refused with the goods_search toast.
		act.findViewById(R.id.bt_search).performClick();
		assertEquals(act.getString(R.string.goods_search), ShadowToast.getTextOfLatestToast());
		// After idling, the count is still 15, which shows the refused search sent nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15, grid.getCount());

		((EditText) act.findViewById(R.id.et_search)).setText("夹克");
		act.findViewById(R.id.bt_search).performClick();
		// Four of type 1's goods match the keyword.
		assertTrue(waitFor(() -> grid.getCount() == 4));
		for (int i = 0; i < 4; i++)
			assertTrue(item(grid, i).getName().contains("夹克"));
	}

	@Test
	public void sortByTimeShowsNewestFirst() {
		openType1();
		act.findViewById(R.id.iv_time).performClick();
		// Sorting by time reloads the grid, and the first item becomes id 8, the newest.
		assertTrue(waitFor(() -> "8".equals(item(grid, 0).getId())));
		// 8: 06-22 15:00, 16: 06-22 13:00, 4: 06-22 11:00, 12: 06-22 09:00
		assertEquals("16", item(grid, 1).getId());
		assertEquals("4", item(grid, 2).getId());
		assertEquals("12", item(grid, 3).getId());
	}

	@Test
	public void sortByPriceAfterTheEndIsKeptForThePageLoadedAtTheEnd() {
		openType1();
		scrollToEnd(grid); // the end was reached once: the new first page allows the next again
		assertTrue(waitFor(() -> grid.getCount() == 16));
		act.findViewById(R.id.iv_price).performClick();
		// The price sort starts again from the first page: 15 goods, cheapest first, with id 4 at
		// the head.
		assertTrue(waitFor(() -> "4".equals(item(grid, 0).getId())));
		assertEquals(15, grid.getCount());

		scrollToEnd(grid);
		// The page fetched at the end must also be price-sorted. The 16 prices ascend, and the
		// last is 1200.
		assertTrue(waitFor(() -> grid.getCount() == 16));
		for (int i = 1; i < 16; i++)
			assertTrue(item(grid, i - 1).getPrice() <= item(grid, i).getPrice());
		assertEquals(1200f, item(grid, 15).getPrice(), 0);
	}

	@Test
	public void keywordIsKeptForASortAfterLeavingAndReturning() {
		openType1();
		((EditText) act.findViewById(R.id.et_search)).setText("夹克");
		act.findViewById(R.id.bt_search).performClick();
		assertTrue(waitFor(() -> grid.getCount() == 4));
		// Leaving and returning must not drop the keyword typed before.
		controller.pause().stop().restart().start().resume();
		act.findViewById(R.id.iv_price).performClick();
		assertTrue(waitFor(() -> "15".equals(item(grid, 1).getId()))); // 11, 15, 3, 7 by price
		// Still the 4 keyword matches, so the sort used the kept keyword rather than the whole
		// type.
		assertEquals(4, grid.getCount());
	}

	@Test
	public void pageThatFailedToLoadIsAskedAgain() throws Exception {
		openType1();
		// With the server down the second page fails. finally restarts it even if the assertion
		// fails, so later tests still reach it.
		StubServer.stop();
		try {
			scrollToEnd(grid);
			assertTrue(waitFor(() -> act.getString(R.string.dialog_recive_fail).equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			StubServer.start();
		}
		// The same end reached again asks for the failed page once more, and this time it brings
		// the 16th good.
		scrollToEnd(grid);
		assertTrue(waitFor(() -> grid.getCount() == 16));
	}
}
