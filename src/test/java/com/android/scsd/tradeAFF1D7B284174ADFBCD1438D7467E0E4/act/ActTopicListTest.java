/*
 * Checks ActTopicList's paging, its row contents and the two screens it opens, and shares two
 * helpers with the other topic tests. The list shows a first page of 15 topics and appends more
 * when scrolled to the end. Tapping a row starts ActTopicDetail with the topic id, and the title
 * bar action starts ActPublishTopic for a result.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.TopicListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActTopicListTest extends AppTestCase {

	/** The title bar's action: its third view (icon, title, action). */
	static View more(Activity a) {
		return ((ViewGroup) a.findViewById(R.id.id_titlebar)).getChildAt(2);
	}

	/**
	 * Counts only data rows, because the adapter's count includes header and footer views: with 1
	 * header, 1 footer and 15 topics it gives 17 - 1 - 1 = 15.
	 */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void pagesTopicsOpensOneAndOffersPublishing() {
		ActTopicList act = Robolectric.buildActivity(ActTopicList.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.id_pull_listview);
		assertTrue(waitFor(() -> rows(list) == 15));
		// scrolling to the last row loads the next page (the seed has 16 topics)
		ActMyOrderTest.scroll(list, 400);
		// More than 15 means the second page was added to the first, not put in its place.
		assertTrue(waitFor(() -> rows(list) > 15));

		// Adapter positions include the headers, so the first topic sits at the header count.
		int h = list.getHeaderViewsCount();
		TopicListEntity.TopicBean bean = (TopicListEntity.TopicBean) list.getAdapter().getItem(h);
		// The row view is built straight from the adapter so its title can be compared with the
		// bean.
		View row = list.getAdapter().getView(h, null, list);
		assertEquals(bean.getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.performClick();
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(ActTopicDetail.class.getName(), detail.getComponent().getClassName());
		// The detail screen finds its topic by the id passed in the _id extra.
		assertEquals(bean.getId(), detail.getStringExtra("_id"));

		more(act).performClick();
		assertEquals(ActPublishTopic.class.getName(),
				shadowOf(act).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
