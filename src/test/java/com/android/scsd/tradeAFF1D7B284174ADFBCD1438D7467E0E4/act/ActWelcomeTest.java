/*
 * Follows the app's start: ActWelcome waits, then starts ActHome and finishes. ActHome then loads
 * its first page of news, with the pinned article at the top and exactly 15 rows.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ActWelcomeTest extends AppTestCase {

	@Test
	public void welcomeLeadsToHomeWithFirstPageOfNews() {
		ActWelcome welcome = Robolectric.buildActivity(ActWelcome.class).setup().get();
		// The welcome screen moves on after a delay, so the main looper's clock is moved forward
		// 1500 ms before the started intent is read.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(ActHome.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// Home is built from the welcome screen's own intent, so it starts as the app would start
		// it.
		ActHome home = Robolectric.buildActivity(ActHome.class, next).setup().get();
		ListView list = (ListView) home.findViewById(R.id.id_pull_listview);
		// Rows are counted without the list's header and footer views; the wait ends once a page
		// has arrived.
		assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 15));
		// The server puts the pinned article (3) first, then the newest.
		InfoEntity.InfoBean first = (InfoEntity.InfoBean) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("行业动态第3期", first.getTitle());
		// Exactly 15: one page and no more.
		assertEquals(15, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
