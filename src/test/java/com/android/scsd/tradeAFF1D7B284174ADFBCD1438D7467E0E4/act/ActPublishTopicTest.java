/*
 * Drives the publish-topic screen through Robolectric. A helper fills the title and content
 * fields, taps the title bar action and reads the toast that answers. One test shows the order in
 * which input is checked, and that valid input while logged out sends the user to ActLogin. The
 * other test opens the screen from ActTopicList with two selected pictures and publishes. It then
 * follows the result back into the list, checking that the compressed copy is deleted, the user's
 * own file is kept and the uploaded bytes match.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActTopicListTest.more;
import static com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActTopicListTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.*;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.TopicListEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic.PhotosSearch;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.*;

public class ActPublishTopicTest extends AppTestCase {

	/**
	 * Source of the user's own picture; the last assertion compares the server's copy of the
	 * second image with this file's bytes.
	 */
	private static final String BLUE = "stubs/data/pic/blue.png";

	@Before
	public void setUp() {
		// selectedDataList is static, so pictures left by an earlier test would otherwise show up
		// in this screen's grid and uploads.
		PhotosSearch.selectedDataList.clear();
	}

	/**
	 * Returns the latest toast's text; more() gives the title bar's action view, which is the
	 * publish button on this screen.
	 */
	private static String publish(ActPublishTopic act, String title, String content) {
		((EditText) act.findViewById(R.id.et_title)).setText(title);
		((EditText) act.findViewById(R.id.et_replay)).setText(content);
		more(act).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksTitleContentLengthsInOrderThenWantsLogin() {
		ActPublishTopic act = Robolectric.buildActivity(ActPublishTopic.class).setup().get();
		// Strings of 51 and 301 characters, long enough to trip the limit_50 and limit_300 toasts
		// below.
		String longTitle = new String(new char[51]).replace('\0', 't');
		String longContent = new String(new char[301]).replace('\0', 'c');
		// Each call changes one thing, so the expected toasts show the order of the checks: a
		// blank title beats long content, long content beats a long title, a blank content beats a
		// long title, and the title length comes last.
		assertEquals(act.getString(R.string.toast_topic_title), publish(act, " ", longContent));
		assertEquals(act.getString(R.string.limit_300), publish(act, longTitle, longContent));
		assertEquals(act.getString(R.string.toast_topic_content), publish(act, longTitle, " "));
		assertEquals(act.getString(R.string.limit_50), publish(act, longTitle, "c"));
		// With every check passed and nobody logged in, the screen asks for a login instead of
		// publishing.
		assertEquals(act.getString(R.string.info_login), publish(act, "标题", "内容"));
		assertEquals(ActLogin.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publishedTopicWithPicturesLeadsTheListAndTheCopiesAreGone() throws Exception {
		// Publishing needs a logged-in member, unlike the first test, which stops at the login
		// prompt.
		loginAsSeedMember();
		// A ticked picture's compressed copy, as the album makes it, and a picture of the user's own
		File copy = new File(Environment.getExternalStorageDirectory(), "scsd_upload_" + System.currentTimeMillis() + ".jpg");
		File own = new File(Environment.getExternalStorageDirectory(), "blue.png");
		copy.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/data/pic/red.png"), copy.toPath());
		Files.copy(Paths.get(BLUE), own.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The order matters: the last assertion expects the second uploaded image to be the user's
		// own picture.
		PhotosSearch.selectedDataList.add(copy.getAbsolutePath());
		PhotosSearch.selectedDataList.add(own.getAbsolutePath());
		ActTopicList list = Robolectric.buildActivity(ActTopicList.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.id_pull_listview);
		// The list must have its first page of 15 topics before the publish screen is opened from
		// it.
		assertTrue(waitFor(() -> rows(lv) == 15));
		more(list).performClick();
		// The list starts the publish screen for a result, so this intent is used to build the
		// screen and later to hand RESULT_OK back.
		ShadowActivity.IntentForResult start = shadowOf(list).getNextStartedActivityForResult();

		ActPublishTopic act = Robolectric.buildActivity(ActPublishTopic.class, start.intent).setup().get();
		// The grid is filled from the static selection, one cell per path added above.
		assertEquals(2, ((GridView) act.findViewById(R.id.gl_pic)).getCount());
		String title = "新话题" + System.nanoTime();
		publish(act, title, "带两张图片");
		// Publishing runs in the background, so the test polls until the screen finishes itself.
		assertTrue(waitFor(act::isFinishing));
		assertEquals(act.getString(R.string.dialog_publish_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		// The copy may be removed after the screen closes, so this polls; the user's own file must
		// survive.
		assertTrue(waitFor(() -> !copy.exists()));
		assertTrue(own.exists());

		// Delivering RESULT_OK makes the list reload, and the new topic is expected as the first
		// data row, right after the header views.
		shadowOf(list).receiveResult(start.intent, Activity.RESULT_OK, null);
		int h = lv.getHeaderViewsCount();
		assertTrue(waitFor(() -> title.equals(((TopicListEntity.TopicBean) lv.getAdapter().getItem(h)).getTitle())));
		// img holds the uploaded names joined by commas, one per picture, in the order they were
		// selected.
		String[] img = ((TopicListEntity.TopicBean) lv.getAdapter().getItem(h)).getImg().split(",");
		assertEquals(2, img.length);
		// The user's own picture comes back byte for byte, so it was uploaded unchanged.
		assertArrayEquals(Files.readAllBytes(Paths.get(BLUE)), new URL(HttpUrl.getImageUrl(img[1])).openStream().readAllBytes());
	}
}
