package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActInfoListTest extends AppTestCase {

	/** The list of the pager's page i (FragmentPagerAdapter tags its fragments by pager id and position). */
	static ListView pageList(FragmentActivity a, int i) {
		// The fragment is attached after the pager lays out, so the tag is first waited for.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i) != null);
		return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i)
				.getView().findViewById(R.id.id_pull_listview);
	}

	/** Rows of a list, headers and footers left out. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The shown view of row i (headers left out). */
	static View row(ListView list, int i) {
		// getChildAt counts only the views on screen. This is right only for a row that is
		// currently visible.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	@Test
	public void typesAreTabsWhosePagesListTheirArticles() throws Exception {
		ActInfoList a = Robolectric.buildActivity(ActInfoList.class).setup().get();
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.rg_nav_content);
		// One tab per article type; the server has 5.
		assertTrue(waitFor(() -> tabs.getChildCount() == 5));
		// On the first tab, only the right arrow shows.
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_nav_right).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.iv_nav_left).getVisibility());

		// the first type holds 16 articles: 15 come first, the end of the list brings the 16th,
		// also when the first try failed
		ListView first = pageList(a, 0);
		assertTrue(waitFor(() -> rows(first) == 15));
		// The first try at the 16th article is made to fail. The pull up must then ask again.
		ActMyOrderTest.failLoadMore(first);
		ActMyOrderTest.drag(first, 400, 100);
		assertTrue(waitFor(() -> rows(first) == 16));
		for (int i = 0; i < 16; i++)
			assertEquals("1", ((InfoEntity.InfoBean) first.getAdapter().getItem(first.getHeaderViewsCount() + i)).getTypeId());

		// tapping a tab turns the pager there, and that page lists the tab's type
		ViewPager pager = (ViewPager) a.findViewById(R.id.mViewPager);
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		ListView third = pageList(a, 2);
		assertTrue(waitFor(() -> rows(third) == 1));
		assertEquals("展会资讯：本月要闻", ((InfoEntity.InfoBean) third.getAdapter().getItem(third.getHeaderViewsCount())).getTitle());

		// swiping the pager checks its tab
		pager.setCurrentItem(4);
		// The pager's position is used directly as the checked id, so the tab buttons' ids equal
		// their positions.
		assertEquals(4, tabs.getCheckedRadioButtonId());
	}
}
