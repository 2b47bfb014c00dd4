/*
 * Parsed list of commodity types: a status and id/name pairs. Each pair is a non-static inner
 * bean, so a bean can only be created through an entity instance.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

/**
 * Commodity types of the mall.
 */
public class CommodityTypesEntity {
	private int status;
	/**
	 * Null until set, so check it before iterating.
	 */
	private ArrayList<CommodityTypeBean> contents;

	public int getStatus() {
		return status;
	}

	public ArrayList<CommodityTypeBean> getContents() {
		return contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setContents(ArrayList<CommodityTypeBean> contents) {
		this.contents = contents;
	}

	/**
	 * One commodity type.
	 */
	public class CommodityTypeBean {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
