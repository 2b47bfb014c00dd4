/*
 * Robolectric tests of ActOrder, the order form for one commodity. The intent gives the commodity
 * id and unit price; the total follows the quantity field, submit checks name, address and phone
 * in that order, then login, and only then places the order on the stub server. Results are read
 * from the latest toast, from whether the activity is finishing, and from ActMyOrder's list.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.AppTestCase;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.OrderEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActOrderTest extends AppTestCase {

	/**
	 * Set by open; every test calls open before using the helpers.
	 */
	private ActOrder act;

	private void open(String commodityId, float price) {
		// "_id" carries the commodity id and "_infodata" the unit price as a float.
		Intent intent = new Intent().putExtra("_id", commodityId).putExtra("_infodata", price);
		act = Robolectric.buildActivity(ActOrder.class, intent).setup().get();
	}

	private EditText field(int id) {
		return (EditText) act.findViewById(id);
	}

	private String total() {
		return ((TextView) act.findViewById(R.id.tv_allprice)).getText().toString();
	}

	private void fill(String name, String address, String phone) {
		field(R.id.et_name).setText(name);
		field(R.id.et_address).setText(address);
		field(R.id.et_phone).setText(phone);
	}

	/** Submits with the title bar's action and returns the toast it gave. */
	private String submit() {
		((ViewGroup) act.findViewById(R.id.id_titlebar)).getChildAt(2).performClick();
		// Returns the toast shown during the click; answers from the server come later and are
		// awaited with toasted.
		return ShadowToast.getTextOfLatestToast();
	}

	private boolean toasted(int res) {
		return act.getString(res).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void totalFollowsQuantityAndThreeDigitsAreRefused() {
		open("1", 59f);
		// The quantity starts at 1, so the total equals the unit price: 59.0.
		assertEquals("59.0", total());
		field(R.id.et_num).setText("3");
		// 3 × 59 = 177.0.
		assertEquals("177.0", total());

		field(R.id.et_num).setText("12");
		field(R.id.et_num).setSelection(2);
		// Appending 5 after "12" would give 125; three digits are refused with limit_num, the text
		// stays "12" and the total stays 12 × 59 = 708.0.
		field(R.id.et_num).getText().append("5");
		assertTrue(toasted(R.string.limit_num));
		assertEquals("12", field(R.id.et_num).getText().toString());
		assertEquals("708.0", total());
	}

	@Test
	public void formChecksNameAddressPhoneInOrder() {
		loginAsSeedMember();
		open("1", 59f);
		// With everything empty, the name is checked first.
		assertEquals(act.getString(R.string.hint_order_name), submit());
		fill("小王", "", "");
		assertEquals(act.getString(R.string.hint_order_address), submit());
		fill("小王", "成都市青羊区", "");
		assertEquals(act.getString(R.string.hint_order_phone), submit());
		fill("小王", "成都市青羊区", "12345678");
		// A phone of "12345678" fills the field but is refused with limit_phone.
		assertEquals(act.getString(R.string.limit_phone), submit());
	}

	@Test
	public void placingNeedsLogin() {
		open("1", 59f);
		fill("小王", "成都市青羊区", "13811112222");
		// Login is checked only after the form passes, so a full form is needed to reach it.
		assertEquals(act.getString(R.string.info_login), submit());
		assertEquals(ActLogin.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void placedOrderClosesTheFormAndIsInMyOrders() {
		loginAsSeedMember();
		open("19", 256f);
		field(R.id.et_num).setText("2");
		fill("下单测试", "成都市青羊区", "13811112222");
		submit();
		assertTrue(waitFor(() -> toasted(R.string.placeorder_ok)));
		// Success closes the form.
		assertTrue(act.isFinishing());

		ActMyOrder orders = Robolectric.buildActivity(ActMyOrder.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.id_pull_listview);
		// Scans all adapter items, skipping non-order ones, for the order just placed with
		// quantity 2.
		assertTrue(waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (list.getAdapter().getItem(i) instanceof OrderEntity.OrderBean) {
					OrderEntity.OrderBean o = (OrderEntity.OrderBean) list.getAdapter().getItem(i);
					if ("下单测试".equals(o.getName()) && "19".equals(o.getCommodityId()) && o.getNumber() == 2)
						return true;
				}
			return false;
		}));
	}

	@Test
	public void refusedOrderKeepsTheForm() {
		loginAsSeedMember();
		// The server refuses commodity "999", so placeorder_fail is toasted and the form stays
		// open with its text.
		open("999", 10f);
		fill("小王", "成都市青羊区", "13811112222");
		submit();
		assertTrue(waitFor(() -> toasted(R.string.placeorder_fail)));
		assertFalse(act.isFinishing());
		assertEquals("小王", field(R.id.et_name).getText().toString());
	}
}
