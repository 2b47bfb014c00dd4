/*
 * Robolectric tests of ActNewsDetail: the article page a list row opens, collecting an article
 * with and without a member, and opening with no data. The helpers are shared with other tests:
 * withText finds a view by its text, collect taps the title bar's collect action and confirms the
 * dialog, and inMyCollection opens ActMyCollection and waits for an objectId to be listed on a
 * tab.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CollectionEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class ActNewsDetailTest extends AppTestCase {

	/** The first view under root showing text, or null. */
	static View withText(View root, String text) {
		// Depth-first and pre-order: a matching view wins over its children, and earlier children
		// over later ones.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		// The condition is false for a non-ViewGroup, so a leaf that does not match returns null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = withText(((ViewGroup) root).getChildAt(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	/** Taps the title bar's collect action and confirms in the dialog that appears; returns the latest toast. */
	static String collect(Activity a) {
		// Reset first, so the returned toast comes from this collect alone.
		ShadowToast.reset();
		// A missing collect action gives null here and the click throws.
		withText(a.findViewById(R.id.id_titlebar), a.getString(R.string.action_collect)).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		withText(dialog.getWindow().getDecorView(), a.getString(R.string.dialog_sure)).performClick();
		// Confirming must close the dialog before any answer arrives.
		assertTrue(!dialog.isShowing());
		// The result of waitFor is ignored: when no toast comes, the method returns null.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether My collection's tab (0 information, 1 activity) lists objectId. */
	static boolean inMyCollection(int tab, String objectId) {
		ActMyCollection c = Robolectric.buildActivity(ActMyCollection.class).setup().get();
		((ViewGroup) c.findViewById(R.id.rg_nav_content)).getChildAt(tab).performClick();
		ListView list = ActInfoListTest.pageList(c, tab);
		// Scans all adapter items, headers included; instanceof skips the items that are not
		// CollectionBeans.
		return waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (list.getAdapter().getItem(i) instanceof CollectionEntity.CollectionBean
						&& objectId.equals(((CollectionEntity.CollectionBean) list.getAdapter().getItem(i)).getObjectId()))
					return true;
			return false;
		});
	}

	private static ActNewsDetail open(String id) {
		// The bean carries only the id; the screen reads it from the "_infodata" extra inside the
		// "_parsms" bundle.
		InfoEntity.InfoBean bean = new InfoEntity().new InfoBean();
		bean.setId(id);
		Bundle b = new Bundle();
		b.putString("_type", "information");
		b.putSerializable("_infodata", bean);
		return Robolectric.buildActivity(ActNewsDetail.class, new Intent().putExtra("_parsms", b)).setup().get();
	}

	@Test
	public void rowOpensTheArticlePageServedForIt() throws Exception {
		ActInfoList list = Robolectric.buildActivity(ActInfoList.class).setup().get();
		ListView rows = ActInfoListTest.pageList(list, 0);
		assertTrue(waitFor(() -> ActInfoListTest.rows(rows) > 0));
		InfoEntity.InfoBean bean = (InfoEntity.InfoBean) rows.getAdapter().getItem(rows.getHeaderViewsCount());
		ActInfoListTest.row(rows, 0).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ActNewsDetail.class.getName(), next.getComponent().getClassName());

		ActNewsDetail detail = Robolectric.buildActivity(ActNewsDetail.class, next).setup().get();
		// The page is loaded by URL, so the shadow's last loaded URL shows which article was asked
		// for.
		String url = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/TradeCms/interface/ShowInformationContent?informationId=" + bean.getId()));
		try (InputStream in = new URL(url).openStream()) {
			// The "\\A" delimiter makes the whole stream one token, so next() returns the full
			// page.
			String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			assertTrue(page, page.contains("<h3>" + bean.getTitle() + "</h3>"));
		}
	}

	@Test
	public void collectedOnceThenInMyCollectionAndRefusedAgain() {
		loginAsSeedMember();
		ActNewsDetail a = open("19");
		assertEquals(a.getString(R.string.collect_ok), collect(a));
		assertTrue(inMyCollection(0, "19"));
		// A second collect of the same article by the same member is refused with collect_faile.
		assertEquals(a.getString(R.string.collect_faile), collect(a));
	}

	@Test
	public void collectLoggedOutAsksForLogin() {
		ActNewsDetail a = open("18");
		// Logged out, collect gives the login prompt toast and starts ActLogin.
		assertEquals(a.getString(R.string.info_login), collect(a));
		assertEquals(ActLogin.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void openedWithoutDataLoadsNothing() {
		// With no extras, the screen toasts dialog_recive_fail and loads no URL.
		ActNewsDetail a = Robolectric.buildActivity(ActNewsDetail.class).setup().get();
		assertEquals(a.getString(R.string.dialog_recive_fail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
