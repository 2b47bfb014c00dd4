/*
 * Parsed list of information types: a status plus id/name pairs. The pairs are held in a
 * non-static inner bean, which needs an entity instance to be created.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

/**
 * Information types, one tab each in ActInfoList.
 */
public class InfoTypesEntity {
	private int status;
	/**
	 * Null until set, so check it before building tabs from it.
	 */
	private ArrayList<InfoBean> contents;

	public int getStatus() {
		return status;
	}

	public ArrayList<InfoBean> getContents() {
		return contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setContents(ArrayList<InfoBean> contents) {
		this.contents = contents;
	}

	/**
	 * One information type.
	 */
	public class InfoBean {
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
