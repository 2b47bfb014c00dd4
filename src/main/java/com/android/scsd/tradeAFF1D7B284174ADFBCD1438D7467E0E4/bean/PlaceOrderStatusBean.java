package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

/**
 * Status of placing an order (ActPlaceOrder).
 */
public class PlaceOrderStatusBean {
	/**
	 * A new instance holds 0 until the answer sets the status.
	 */
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
