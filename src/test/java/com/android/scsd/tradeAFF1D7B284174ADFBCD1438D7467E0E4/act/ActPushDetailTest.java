/*
 * Sends the push service's broadcasts to the application and checks the screens they open. A
 * message broadcast carrying JSON opens ActPushDetail with title, content and a time cut to
 * minutes. Text that is not JSON leaves all three fields empty. A notification click opens
 * ActPushNotifyDetail, whose back icon goes to ActHome. The last test shows the switch in ActMore
 * deciding whether ActHome starts push.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ActPushDetailTest extends AppTestCase {
	/**
	 * A push payload as JSON; dateStr carries seconds, which the screens drop when they show the
	 * time.
	 */
	private static final String MESSAGE = "{\"title\":\"开幕通知\",\"content\":\"洽谈会明天开幕\",\"dateStr\":\"2014-06-20 10:30:00\"}";

	/** Sends a push broadcast to the app, as the push service does, and gives the screen it starts. */
	private static Intent push(String action, String key, String value) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(action).putExtra(key, value));
		// The broadcast is handled only when the main looper runs, so the looper is idled before
		// the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void messageOpensDetailWithTitleTextAndTime() {
		Intent next = push("com.baidu.android.pushservice.action.MESSAGE", "message_string", MESSAGE);
		assertEquals(ActPushDetail.class.getName(), next.getComponent().getClassName());
		ActPushDetail a = Robolectric.buildActivity(ActPushDetail.class, next).setup().get();
		assertEquals("开幕通知", text(a, R.id.tv_title));
		assertEquals("洽谈会明天开幕", text(a, R.id.tv_msg));
		// The seconds of dateStr are cut off in the shown time.
		assertEquals("2014-06-20 10:30", text(a, R.id.tv_time));
	}

	@Test
	public void messageThatIsNotJsonShowsEmptyFields() {
		Intent next = push("com.baidu.android.pushservice.action.MESSAGE", "message_string", "洽谈会明天开幕");
		ActPushDetail a = Robolectric.buildActivity(ActPushDetail.class, next).setup().get();
		// Joined into one string, so a single check proves that all three fields are empty.
		assertEquals("", text(a, R.id.tv_title) + text(a, R.id.tv_msg) + text(a, R.id.tv_time));
	}

	@Test
	public void notificationClickOpensNotifyDetailWhoseBackLeadsHome() {
		// A notification click carries the same JSON under custom_content_string instead of
		// message_string.
		Intent next = push("com.baidu.android.pushservice.action.notification.CLICK", "custom_content_string", MESSAGE);
		assertEquals(ActPushNotifyDetail.class.getName(), next.getComponent().getClassName());
		ActPushNotifyDetail a = Robolectric.buildActivity(ActPushNotifyDetail.class, next).setup().get();
		assertEquals("开幕通知", text(a, R.id.tv_title));
		assertEquals("2014-06-20 10:30", text(a, R.id.tv_time));

		// The back icon starts ActHome and finishes this screen.
		a.findViewById(R.id.id_navigation_icon).performClick();
		assertEquals(ActHome.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void switchInMoreDecidesWhetherHomeStartsPush() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(ActHome.class).setup(); // the switch is on at first
		assertTrue(PushManager.isPushEnabled(app));

		// Clicking the box turns push off; the state it leaves is what the next ActHome reads.
		CheckBox box = (CheckBox) Robolectric.buildActivity(ActMore.class).setup().get().findViewById(R.id.pushCheck);
		box.performClick(); // off: push stops
		Robolectric.buildActivity(ActHome.class).setup();
		assertFalse(PushManager.isPushEnabled(app)); // and the next start leaves it stopped
	}
}
