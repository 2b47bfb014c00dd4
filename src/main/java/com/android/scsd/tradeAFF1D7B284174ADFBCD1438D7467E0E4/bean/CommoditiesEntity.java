/*
 * Holds one page of CommodityBean items with allCount, allPage, currentPage, pageSize and an
 * integer status. Each value is stored and returned unchanged.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class CommoditiesEntity {
	private int allCount;
	private int allPage;
	private int currentPage;
	/**
	 * pageSize, which ActvitysEntity lacks, is stored next to the counters, but nothing here uses
	 * it to split contents.
	 */
	private int pageSize;
	private int status;

	/**
	 * This is null until it is set. getContents returns this same list, not a copy, so a caller's
	 * edits change the entity.
	 */
	private ArrayList<CommodityBean> contents;

	public int getAllCount() {
		return this.allCount;
	}

	public int getAllPage() {
		return this.allPage;
	}

	public ArrayList<CommodityBean> getContents() {
		return this.contents;
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public int getStatus() {
		return this.status;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setAllPage(int allPage) {
		this.allPage = allPage;
	}

	public void setContents(ArrayList<CommodityBean> contents) {
		this.contents = contents;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
