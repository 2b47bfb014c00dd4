/*
 * Robolectric test of ActMyCollection. A fresh member collects items by calling the stub server's
 * interface directly; the test then opens the screen, checks each tab's rows and checks the screen
 * each row starts. The helpers locate a tab's list through the tag FragmentPagerAdapter gives its
 * fragments, count rows without header and footer views, and tap a row through its adapter view.
 * The lists load from the server asynchronously, so every count is awaited.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CollectionEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActMyCollectionTest extends AppTestCase {

	/** The list of the tab at position, once its fragment is made. */
	private static ListView list(ActMyCollection act, int position) {
		// "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
		// fragments; the result is null until the pager has made that tab's fragment and its view.
		Fragment f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position);
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.id_pull_listview);
	}

	private static int rows(ListView list) {
		// -1 for a list not made yet, so a wait on a row count keeps polling instead of throwing;
		// for example, 4 adapter items with one header and one footer give 2 rows.
		return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps a row of the tab's list and gives the screen it starts. */
	private static Intent tap(ActMyCollection act, int position, int row) {
		ListView list = list(act, position);
		// getView with a null convert view builds a fresh row; performClick on it fires only a
		// listener set on the row view, not the ListView's item-click listener.
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void tabsListTheMembersCollectionsNewestFirstAndRowsOpenThem() throws Exception {
		String id = ActMyOrderTest.loginAsNewMember(0);
		ActMyOrderTest.server("CollectInfo", "type=information&objectId=1&memberId=" + id);
		Thread.sleep(1100); // a later second: collected later
		ActMyOrderTest.server("CollectInfo", "type=information&objectId=2&memberId=" + id);
		ActMyOrderTest.server("CollectInfo", "type=activity&objectId=1&memberId=" + id);
		ActMyOrderTest.server("CollectInfo", "type=commodity&objectId=3&memberId=" + id);

		ActMyCollection act = Robolectric.buildActivity(ActMyCollection.class).setup().get();
		// Tab 0 holds only the two information items collected above.
		assertTrue(waitFor(() -> rows(list(act, 0)) == 2));
		ListView info = list(act, 0);
		// Newest first: objectId 2, collected in the later second, is row 0.
		assertEquals("行业动态第2期", ((TextView) info.getAdapter().getView(info.getHeaderViewsCount(), null, info)
				.findViewById(R.id.iv_title)).getText().toString());
		// Row 1 is therefore objectId 1, the one checked in the extras below.
		Intent news = tap(act, 0, 1);
		assertEquals(ActNewsDetail.class.getName(), news.getComponent().getClassName());
		Bundle b = news.getBundleExtra("_parsms");
		assertEquals("collection", b.getString("_type"));
		assertEquals("1", ((CollectionEntity.CollectionBean) b.getSerializable("_collection")).getObjectId());
		ActNewsDetail detail = Robolectric.buildActivity(ActNewsDetail.class, news).setup().get();
		// The detail screen built from that intent must load the article of the collected
		// objectId.
		assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("informationId=1"));

		RadioGroup tabs = (RadioGroup) act.findViewById(R.id.rg_nav_content);
		// Index 0 is left null so both arrays line up with tab positions 1 and 2.
		Class<?>[] screens = { null, ActActivityDetail.class, ActCommodityDetail.class };
		String[] objects = { null, "1", "3" };
		for (int tab = 1; tab <= 2; tab++) {
			final int t = tab;
			// The tab group's children are the tab buttons; clicking one switches the pager to
			// that page.
			tabs.getChildAt(tab).performClick();
			assertTrue(waitFor(() -> rows(list(act, t)) == 1));
			Intent next = tap(act, tab, 0);
			assertEquals(screens[tab].getName(), next.getComponent().getClassName());
			assertEquals(objects[tab], next.getStringExtra("_id"));
		}
	}
}
