/*
 * Robolectric tests of ActMyTopicList: opening it from ActMore's history entry as the seed member,
 * the no_values toast for a member with no topics, and asking again for a page whose load-more
 * failed. Members and topics are created by direct HTTP calls to the stub server, and rows, from
 * ActTopicListTest, counts list rows without header and footer views.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActTopicListTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.*;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.*;

public class ActMyTopicListTest extends AppTestCase {

	@Test
	public void historyEntryListsTheMembersTopics() {
		loginAsSeedMember();
		ActMore more = Robolectric.buildActivity(ActMore.class).setup().get();
		more.findViewById(R.id.editHistory).performClick();
		// The list is built from the very intent the history click started, so it gets that
		// intent's extras.
		Intent next = shadowOf(more).getNextStartedActivity();
		ActMyTopicList act = Robolectric.buildActivity(ActMyTopicList.class, next).setup().get();
		ListView list = (ListView) act.findViewById(R.id.id_pull_listview);
		// The seed topics 1, 4, ..., 16 are six, so at least six rows are awaited before the ids
		// are read.
		assertTrue(waitFor(() -> rows(list) >= 6));
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < rows(list); i++)
			ids.add(((MyTopicBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getId());
		// member 1's seed topics are 1, 4, ... 16; topic 2 is another member's
		assertTrue(ids.contains("1") && ids.contains("16") && !ids.contains("2"));
	}

	@Test
	public void memberWithoutTopicsIsToldNoValues() throws Exception {
		// Registers a member directly through the app's own URL for the interface; the nanoTime
		// name makes it new, so it has no topics.
		String url = HttpUrl.getUrl(HttpUrl.REGISTERMEMBER) + "?loginPassword=p&loginName=t" + System.nanoTime();
		String answer = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
		// The answer is parsed into the entity and its content saved as the logged-in user.
		ShareCookie.saveUserInfo(JSON.parseObject(answer, LoginUserInfoEntity.class).getContent());
		ShareCookie.setLoginAuth(true);
		ActMyTopicList act = Robolectric.buildActivity(ActMyTopicList.class).setup().get();
		// The list loads in the background, so the toast is awaited.
		assertTrue(waitFor(() -> act.getString(R.string.no_values).equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Logs the app in as a new member with 16 topics: a page of 15 and a page of one. */
	private static void loginWith16Topics() throws Exception {
		String id = ActMyOrderTest.loginAsNewMember(0);
		// 16 topics make a page of 15 and a page of one.
		for (int i = 0; i < 16; i++)
			ActMyOrderTest.server("SaveTopic", "title=t" + i + "&content=c&memberId=" + id);
	}

	@Test
	public void failedLoadMoreAsksForThatPageAgain() throws Exception {
		loginWith16Topics();
		ActMyTopicList act = Robolectric.buildActivity(ActMyTopicList.class).setup().get();
		ListView list = (ListView) act.findViewById(R.id.id_pull_listview);
		assertTrue(waitFor(() -> rows(list) == 15));
		ActMyOrderTest.failLoadMore(list);
		loginWith16Topics(); // the restarted stand-in holds its seed alone
		ActMyOrderTest.scroll(list, -400);
		ActMyOrderTest.scroll(list, 400);
		// After the retry, the second page's single topic is appended: 16 rows.
		assertTrue(waitFor(() -> rows(list) == 16));
	}
}
