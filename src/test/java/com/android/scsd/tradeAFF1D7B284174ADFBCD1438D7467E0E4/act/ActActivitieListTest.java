package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActActivitieListTest extends AppTestCase {

	@Test
	public void pagesOfActivitiesAndRowOpensItsDetail() throws Exception {
		ActActivitieList a = Robolectric.buildActivity(ActActivitieList.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.id_pull_listview);
		assertTrue(waitFor(() -> ActInfoListTest.rows(list) == 15));

		// newest first: the 16th fair, with its dates as days
		View row = ActInfoListTest.row(list, 0);
		assertEquals("第16届贸易洽谈会", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("2014-08-22", ((TextView) row.findViewById(R.id.tv_startTime)).getText().toString());
		assertEquals("2014-08-23", ((TextView) row.findViewById(R.id.tv_endTime)).getText().toString());
		row.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ActActivityDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("16", next.getStringExtra("_id"));

		// the end of the list brings the next page, again after a failed try
		ActMyOrderTest.failLoadMore(list);
		ActMyOrderTest.drag(list, 400, 100);
		assertTrue(waitFor(() -> ActInfoListTest.rows(list) == 16));
	}
}
