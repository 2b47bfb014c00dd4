/*
 * Tests the home screen as the app opens it, after the welcome screen, against the stub server. It
 * covers the news list with paging at the end and reload on pull-down, the banner and where its
 * pages lead, and the weather for the located city. It also covers the side menu and its
 * login-gated entries, leaving by the exit entry or the back key, the version dialog, and the
 * picture cache. News counts leave out header and footer rows. The banner is the pager inside the
 * list's adapter position 1. Tests that stop the server restart it in finally.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActMyOrderTest.drag;
import static com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActMyOrderTest.scroll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.image.ImageLoader;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SlideMenu;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

public class ActHomeTest extends AppTestCase {

	/** ActHome as the app opens it: from ActWelcome after its 1.5 s. */
	private static ActHome startHome() {
		// The welcome screen is built, and then 1.5 s of looper time lets its delayed start fire.
		// The intent it started then builds ActHome.
		ActWelcome welcome = Robolectric.buildActivity(ActWelcome.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		return Robolectric.buildActivity(ActHome.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
	}

	private static int rows(ActHome home) {
		ListView list = (ListView) home.findViewById(R.id.id_pull_listview);
		// The adapter count includes header and footer views, so both are taken off to leave news
		// rows only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static ViewPager banner(ActHome home) {
		ListView list = (ListView) home.findViewById(R.id.id_pull_listview);
		// A fresh view for adapter position 1; its first child is the banner pager.
		return (ViewPager) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
	}

	/** Idles the main looper for about ms of real time (for answers that change nothing). */
	private static void idleFor(long ms) {
		// A deadline in nanoseconds, since ms × 1000000 converts milliseconds.
		long end = System.nanoTime() + ms * 1000000;
		// The predicate turns true only once the deadline passes, so the looper keeps being idled
		// until then. The result is ignored because only the elapsed time matters.
		waitFor(() -> System.nanoTime() > end);
	}

	private static void back(Activity activity) {
		// Only ACTION_DOWN is sent, and the screen acts on that alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Gives null when nothing was started, so tests can assert that a tap opened nothing.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void newsPagesUpOnceEachReachOfTheEndAndReloadsOnPullDown() throws Exception {
		ActHome home = startHome();
		ListView list = (ListView) home.findViewById(R.id.id_pull_listview);
		assertTrue(waitFor(() -> rows(home) == 15));
		scroll(list, 400); // scrolled to the end: the next page
		// Reaching the end brings the second page: 15 + 5 = 20 rows.
		assertTrue(waitFor(() -> rows(home) == 20));
		scroll(list, -400);
		// Dragging from y 10 down to y 400 is a pull-down. It reloads page 1, so the list is back
		// to 15 rows.
		drag(list, 10, 400); // a pull down
		assertTrue(waitFor(() -> rows(home) == 15));
		// The first news row after the header must hold the first page's top article.
		assertEquals("行业动态第3期", ((InfoEntity.InfoBean) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());

		StubServer.stop();
		try {
			// Toasts are cleared so that only failures from here on are counted.
			ShadowToast.reset();
			scroll(list, 400); // the end with the server stopped: one request, however often the list is laid out
			for (int i = 0; i < 20; i++) { // a layout alone asks for nothing
				list.requestLayout();
				idleFor(50);
			}
			// Twenty layouts over about 1 s produced exactly one failure toast, so only reaching
			// the end sent a request.
			assertEquals(1, ShadowToast.shownToastCount());
			drag(list, 400, 100); // a pull up there asks once more
			idleFor(500);
			// The pull-up sent exactly one more request, and it failed again.
			assertEquals(2, ShadowToast.shownToastCount());
			// Failed pages add no rows.
			assertEquals(15, rows(home));
		} finally {
			StubServer.start();
		}
		drag(list, 400, 100); // the server back: the failed page 2 comes now
		assertTrue(waitFor(() -> rows(home) == 20));
	}

	@Test
	public void loadMoreIsOnOnlyWhileFewerThanTheTotalAreShown() {
		ActHome home = startHome();
		ListView list = (ListView) home.findViewById(R.id.id_pull_listview);
		assertTrue(waitFor(() -> rows(home) == 15));
		// The last adapter position is the footer, and its first child is the load-more view,
		// checked again after loading.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		scroll(list, 400);
		assertTrue(waitFor(() -> rows(home) == 20));
		// Once all 20 are shown, the load-more view is hidden.
		assertEquals(View.GONE, footer.getVisibility());
		// all 20 shown: reaching the end again asks for nothing
		scroll(list, -400);
		scroll(list, 400);
		shadowOf(Looper.getMainLooper()).idle();
		// The footer still reads pull_load_more, so no load was started.
		assertEquals(home.getString(R.string.pull_load_more), ((TextView) footer).getText().toString());
	}

	@Test
	public void lastAnswersShowWhenTheServerIsDown() throws Exception {
		ActHome first = startHome();
		// The first home stores its news and banner answers while the server is up.
		assertTrue(waitFor(() -> rows(first) == 15 && banner(first).getAdapter().getCount() == 4));
		StubServer.stop();
		try {
			ShadowToast.reset();
			ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
			// With the server down, a new home shows the kept 15 rows and 4 banner pages straight
			// after setup, without waiting.
			assertEquals(15, rows(home));
			assertEquals(4, banner(home).getAdapter().getCount());
			// The fresh request still fails with the toast, and the kept rows stay as they were.
			assertTrue(waitFor(() -> home.getString(R.string.dialog_recive_fail).equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(15, rows(home));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void bannerTapOpensTheAdvertsTarget() {
		ActHome home = startHome();
		// Banner pages are added only once the adverts arrive.
		assertTrue(waitFor(() -> banner(home).getChildCount() > 0));
		banner(home).getChildAt(0).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ActNewsDetail.class.getName(), next.getComponent().getClassName());
		// The advert goes to news detail as a Serializable InfoBean under "_infodata" inside the
		// "_parsms" bundle.
		InfoEntity.InfoBean info = (InfoEntity.InfoBean) next.getBundleExtra("_parsms").getSerializable("_infodata");
		assertEquals("1", info.getId());
	}

	@Test
	public void bannerRoutesByTypeAndAddress() {
		ActHome home = startHome();
		ViewPager pager = banner(home);
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 4));
		// A limit of 4 makes the pager create all four pages as children; otherwise only the
		// current page and its neighbours would exist.
		pager.setOffscreenPageLimit(4);
		assertTrue(waitFor(() -> pager.getChildCount() == 4));
		Map<String, String> targets = new HashMap<String, String>();
		for (int i = 0; i < 4; i++) {
			pager.getChildAt(i).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			// Everything up to the last dot is stripped, because getShortClassName may keep
			// package parts. The key is the bare class name and the value is the "_id" extra.
			targets.put(next.getComponent().getShortClassName().replaceAll(".*\\.", ""), next.getStringExtra("_id"));
		}
		assertEquals("1", targets.get("ActActivityDetail"));
		assertEquals("1", targets.get("ActCommodityDetail"));
		// News detail takes its data from the bundle rather than "_id", so only the screen is
		// checked.
		assertTrue(targets.containsKey("ActNewsDetail"));
		// the address has no scheme: "http://" is put before it
		assertEquals(HttpUrl.getUrl("ShowInformationContent?informationId=2"), targets.get("ActOtherWebView"));
	}

	@Test
	public void weatherOfTheLocatedCityShows() {
		// System properties are shared across the JVM, so finally clears this one to keep it from
		// reaching later tests.
		System.setProperty(LocationClient.CITY_PROPERTY, "成都");
		try {
			ActHome home = startHome();
			TextView city = (TextView) home.findViewById(R.id.cityName);
			assertTrue(waitFor(() -> "成都".equals(city.getText().toString())));
			assertEquals("18℃~26℃", ((TextView) home.findViewById(R.id.cityWD)).getText().toString());
			View image = home.findViewById(R.id.weatherImage);
			// The weather picture is checked by the resource id its background was created from.
			assertEquals(R.drawable.d05, shadowOf(image.getBackground()).getCreatedFromResId());
		} finally {
			System.clearProperty(LocationClient.CITY_PROPERTY);
		}
	}

	@Test
	public void cityWithoutWeatherLeavesTheViews() {
		System.setProperty(LocationClient.CITY_PROPERTY, "拉萨");
		try {
			ActHome home = startHome();
			TextView city = (TextView) home.findViewById(R.id.cityName);
			// The text is read before loading, so any later change would show.
			CharSequence before = city.getText().toString();
			assertTrue(waitFor(() -> rows(home) == 15));
			idleFor(1000);
			// Even after the news has loaded and another second has passed, a city with no weather
			// leaves the name untouched.
			assertEquals(before, city.getText().toString());
		} finally {
			System.clearProperty(LocationClient.CITY_PROPERTY);
		}
	}

	@Test
	public void sideMenuOpensScreensAndHighlightsTheEntry() {
		ActHome home = startHome();
		SlideMenu menu = (SlideMenu) home.findViewById(R.id.slide_menu);
		View nav = home.findViewById(R.id.id_navigation_icon);
		nav.performClick();
		// The navigation icon toggles the menu: the first tap opens it and the second closes it.
		assertFalse(menu.isMainScreenShowing());
		nav.performClick();
		assertTrue(menu.isMainScreenShowing());
		// The two arrays are parallel: entry i must open screen i. Home comes last, so tapping
		// home also starts ActHome.
		int[] ids = { R.id.id_menu_message, R.id.id_menu_person, R.id.id_menu_goods, R.id.id_menu_talk, R.id.id_menu_more, R.id.id_menu_home };
		Class<?>[] screens = { ActInfoList.class, ActActivitieList.class, ActCommodityTypesList.class, ActTopicList.class, ActMore.class, ActHome.class };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), started(home));
			for (int id : ids) {
				int background = shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
				// Only the tapped entry carries bg_menu_item_click, and every other entry is back
				// on menu_selector.
				assertEquals(id == ids[i] ? R.drawable.bg_menu_item_click : R.drawable.menu_selector, background);
			}
		}
	}

	@Test
	public void loginGatedEntriesAndLogin() {
		ActHome home = startHome();
		home.findViewById(R.id.menu_mycollect).performClick();
		// While logged out, my-collection shows info_login and opens the login screen instead.
		assertEquals(home.getString(R.string.info_login), ShadowToast.getTextOfLatestToast());
		assertEquals(ActLogin.class.getName(), started(home));
		home.findViewById(R.id.id_menu_login).performClick();
		assertEquals(ActLogin.class.getName(), started(home));

		loginAsSeedMember();
		home.findViewById(R.id.menu_mycollect).performClick();
		assertEquals(ActMyCollection.class.getName(), started(home));
		home.findViewById(R.id.menu_myorder).performClick();
		assertEquals(ActMyOrder.class.getName(), started(home));
		home.findViewById(R.id.id_menu_login).performClick();
		// Once logged in, the login entry opens nothing and shows info_relyLogin instead.
		assertNull(started(home));
		assertEquals(home.getString(R.string.info_relyLogin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitTwiceClosesEveryScreen() {
		ActHome home = startHome();
		// A second open screen checks that exit finishes every screen, not just home.
		Activity other = Robolectric.buildActivity(ActLogin.class).setup().get();
		home.findViewById(R.id.id_menu_exit).performClick();
		// The first tap only shows the hint.
		assertEquals(home.getString(R.string.toast_exsit_app), ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.id_menu_exit).performClick();
		// Finishing happens after a delay, so 300 ms of looper time passes first.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(home.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void backExitsOnlyOnTwoPressesWithin2sWithTheMenuClosed() throws Exception {
		ActHome home = startHome();
		SlideMenu menu = (SlideMenu) home.findViewById(R.id.slide_menu);
		home.findViewById(R.id.id_navigation_icon).performClick();
		// Keys other than back return false.
		assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))); // left to the system
		// With the menu open, back only closes it and shows no hint.
		back(home); // closes the menu only
		assertTrue(menu.isMainScreenShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		back(home);
		assertEquals(home.getString(R.string.toast_exsit_app), ShadowToast.getTextOfLatestToast());
		// Sleeping 2.1 s outlasts the 2 s window by 100 ms, so the next press counts as a first
		// press again.
		Thread.sleep(2100); // the app reads the wall clock
		ShadowToast.reset();
		back(home); // too late: the hint again
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(home.getString(R.string.toast_exsit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// A second press inside the window finishes home.
		back(home);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(home.isFinishing());
	}

	@Test
	public void newerVersionOffersItsDownload() {
		ActHome home = startHome();
		// The version answer shows a dialog once it arrives.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button sure = find(dialog.getWindow().getDecorView(), home.getString(R.string.dialog_sure));
		sure.performClick();
		// The download's VIEW intent is started on the application, so it is read from the
		// application's shadow.
		Intent download = shadowOf(home.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/TradeCms/download/trade-2.0.apk"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sameVersionSaysNothing() {
		// Sets the installed versionCode to 2, after which the version answer must not show a
		// dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		ActHome home = startHome();
		assertTrue(waitFor(() -> rows(home) == 15));
		// Another second gives the version answer time to arrive.
		idleFor(1000);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aPictureLoadedTwiceIsFetchedOnce() throws Exception {
		String url = HttpUrl.getImageUrl("/pic/purple.png");
		ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		new ImageLoader(RuntimeEnvironment.getApplication(), R.drawable.img_loading_default).loadImage(url, first);
		// A width of 80 means the fetched picture has replaced the loading placeholder.
		assertTrue(waitFor(() -> ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 80));
		StubServer.stop();
		try {
			// a new loader has nothing in memory: the picture comes from the disk cache
			ImageView second = new ImageView(RuntimeEnvironment.getApplication());
			new ImageLoader(RuntimeEnvironment.getApplication(), R.drawable.img_loading_default).loadImage(url, second);
			assertTrue(waitFor(() -> ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth() == 80));
		} finally {
			StubServer.start();
		}
	}

	/**
	 * Depth-first search for a Button with exactly this text; gives null if none matches.
	 */
	private static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		// The instanceof test in the condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
