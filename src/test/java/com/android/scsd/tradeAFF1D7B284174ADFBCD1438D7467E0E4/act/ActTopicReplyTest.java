/*
 * Tests the topic detail screen and replying from it. The detail test loads seeded topic 2 and
 * waits for its text, pictures and replies. It then opens ActTopicReply with the same id and posts
 * a uniquely named reply, which is appended after a pause and resume. The other test checks that
 * an empty reply is refused before the login check, and that a reply from a logged-out user opens
 * ActLogin.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActTopicListTest.more;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.RepTopicrepEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ActTopicDetail (the topic, its pictures and replies) and replying from it in ActTopicReply. */
public class ActTopicReplyTest extends AppTestCase {

	/**
	 * Builds the reply screen from the given intent, types the text and taps the send action; the
	 * screen is returned so callers can check whether it finished.
	 */
	private static ActTopicReply replyWith(Intent intent, String text) {
		ActTopicReply act = Robolectric.buildActivity(ActTopicReply.class, intent).setup().get();
		((EditText) act.findViewById(R.id.et_replay)).setText(text);
		more(act).performClick();
		return act;
	}

	private static String reply(ListView replies, int i) {
		return ((RepTopicrepEntity.RepTopicrepBean) replies.getAdapter().getItem(i)).getContent();
	}

	@Test
	public void detailShowsTopicAndReplyThenTheNewReply() {
		loginAsSeedMember();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActTopicDetail.class).putExtra("_id", "2");
		ActivityController<ActTopicDetail> detail = Robolectric.buildActivity(ActTopicDetail.class, intent).setup();
		TextView title = (TextView) detail.get().findViewById(R.id.tv_title);
		GridView pics = (GridView) detail.get().findViewById(R.id.gl_pic);
		ListView replies = (ListView) detail.get().findViewById(R.id.lv_reply);
		// Text, pictures and replies load separately, so the test waits until all three have
		// arrived.
		assertTrue(waitFor(() -> title.length() > 0 && pics.getCount() > 0 && replies.getCount() > 0));
		assertEquals("话题2：参展心得", title.getText().toString());
		assertEquals("第2个话题的内容，欢迎讨论。", ((TextView) detail.get().findViewById(R.id.tv_content)).getText().toString());
		assertEquals(1, pics.getCount());
		assertEquals("明年再来。", reply(replies, 0));
		// Counted now so the new reply can be found at the end afterwards.
		int before = replies.getCount();

		more(detail.get()).performClick();
		Intent toReply = shadowOf(detail.get()).getNextStartedActivity();
		assertEquals("2", toReply.getStringExtra("_id"));
		// nanoTime makes the text unique, so a reply left by an earlier run can't satisfy the
		// check.
		String text = "回复" + System.nanoTime();
		ActTopicReply act = replyWith(toReply, text);
		assertTrue(waitFor(act::isFinishing));
		assertEquals(act.getString(R.string.dialog_reply_ok), ShadowToast.getTextOfLatestToast());

		// Pausing and resuming the detail screen reloads its replies; the new one is expected
		// last, at the old count.
		detail.pause().resume();
		assertTrue(waitFor(() -> replies.getCount() == before + 1));
		assertEquals(text, reply(replies, before));
	}

	@Test
	public void replyWantsContentThenLogin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActTopicReply.class).putExtra("_id", "2");
		// An empty reply is refused with a toast and the screen stays open, even though nobody is
		// logged in, so content is checked before login.
		ActTopicReply empty = replyWith(intent, "");
		assertEquals(empty.getString(R.string.toast_topic_content), ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		// The same intent is reused; with content present, the logged-out user is sent to
		// ActLogin.
		ActTopicReply loggedOut = replyWith(intent, "没登录");
		assertEquals(loggedOut.getString(R.string.info_login), ShadowToast.getTextOfLatestToast());
		assertEquals(ActLogin.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
	}
}
