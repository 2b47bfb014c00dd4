/*
 * Wraps a single CommodityBean with an integer status, the one-item counterpart of the list in
 * CommoditiesEntity.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

public class CommodityEntity {
	private int status;
	private CommodityBean content;

	public CommodityBean getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public void setContent(CommodityBean content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
