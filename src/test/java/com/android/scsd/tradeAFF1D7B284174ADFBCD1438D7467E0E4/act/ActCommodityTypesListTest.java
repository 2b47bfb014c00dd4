/*
 * Tests the commodity type list: opened from the home menu, it loads four types, opens a type's
 * goods with that type's id, and reloads with a search keyword. loadedTypes waits for the four
 * types, and search fills the box and presses the button.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityTypesEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActCommodityTypesListTest extends AppTestCase {

	private static ListView loadedTypes(ActCommodityTypesList act) {
		ListView list = (ListView) act.findViewById(R.id.id_pull_listview);
		// The stub server holds four types.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
		return list;
	}

	private static void search(ActCommodityTypesList act, String keyword) {
		((EditText) act.findViewById(R.id.et_search)).setText(keyword);
		act.findViewById(R.id.bt_search).performClick();
	}

	@Test
	public void homeGoodsEntryListsTypesAndTypeOpensItsGoods() {
		ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
		home.findViewById(R.id.id_menu_goods).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// The home menu's goods entry leads to this list.
		assertEquals(ActCommodityTypesList.class.getName(), next.getComponent().getClassName());

		// The intent home started is reused, so the list opens as the app would open it.
		ActCommodityTypesList act = Robolectric.buildActivity(ActCommodityTypesList.class, next).setup().get();
		ListView list = loadedTypes(act);
		// getView builds the row for the second type, and clicking it passes "_id" "2".
		list.getAdapter().getView(1, null, list).performClick();
		Intent goods = shadowOf(act).getNextStartedActivity();
		assertEquals(ActCommodityList.class.getName(), goods.getComponent().getClassName());
		assertEquals("2", goods.getStringExtra("_id"));
	}

	@Test
	public void searchReloadsTypesWithKeywordAndRefusesAnEmptyOne() {
		ActCommodityTypesList act = Robolectric.buildActivity(ActCommodityTypesList.class).setup().get();
		ListView list = loadedTypes(act);
		search(act, "");
		// The empty keyword is refused at once with a toast, before any request.
		assertEquals(act.getString(R.string.goods_search), ShadowToast.getTextOfLatestToast());

		search(act, "数码");
		// Only one type name matches the keyword.
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("数码家电", ((CommodityTypesEntity.CommodityTypeBean) list.getAdapter().getItem(0)).getName());

		search(act, "没有这类");
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
		// A keyword that matches nothing empties the list and shows the no_values toast.
		assertEquals(act.getString(R.string.no_values), ShadowToast.getTextOfLatestToast());
	}
}
