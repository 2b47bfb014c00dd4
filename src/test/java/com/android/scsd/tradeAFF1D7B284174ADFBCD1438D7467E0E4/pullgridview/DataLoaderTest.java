/*
 * Checks DataLoader directly against StubServer, storing what its listener receives in two fields.
 * One test loads a filtered, sorted page of commodities and checks its total and order. The other
 * stops the server and expects only the failure callback.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.pullgridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommoditiesEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import stub.StubServer;

public class DataLoaderTest extends AppTestCase {

	/**
	 * Set by the success callback and polled by the tests; it stays null until that callback runs.
	 */
	private CommoditiesEntity entity;
	private String error;

	private DataLoader loader() {
		DataLoader loader = new DataLoader(RuntimeEnvironment.getApplication());
		// The listener stores each outcome so the tests can poll for it; the count callback is not
		// needed here.
		loader.setOnCompletedListerner(new DataLoader.OnCompletedListener() {
			public void onCompletedSucceed(CommoditiesEntity e) {
				entity = e;
			}

			public void onCompletedFailed(String e) {
				error = e;
			}

			public void getCount(int count) {
			}
		});
		return loader;
	}

	@Test
	public void startLoadingHandsTheServersPageForTypeKeywordAndSort() {
		// Type 1, keyword 夹克, price_asc sort and page 1; the second argument is left empty.
		loader().startLoading("1", "", "price_asc", "夹克", 1);
		assertTrue(waitFor(() -> entity != null));
		assertNull(error);
		assertEquals(4, entity.getAllCount());
		// The ids come in the server's ascending-price order, and all four matches fit on one
		// page.
		assertEquals("[11, 15, 3, 7]", entity.getContents().stream().map(c -> c.getId()).collect(Collectors.toList()).toString());
	}

	@Test
	public void unreachableServerReachesOnCompletedFailed() throws Exception {
		// With the server stopped, the request fails and only onCompletedFailed is called.
		StubServer.stop();
		try {
			loader().startLoading("1", "", "", "", 1);
			assertTrue(waitFor(() -> error != null));
			assertNull(entity);
		} finally {
			// Restarted in finally, so later tests find the server running even if an assertion
			// here fails.
			StubServer.start();
		}
	}
}
