/*
 * Holds one page of order records together with paging totals and a status code. Each order is an
 * OrderBean carrying buyer contact, commodity and handling details. Both classes are plain mutable
 * holders: every getter returns its field as stored and every setter overwrites it without checks,
 * so nothing keeps allCount, allPage, currentPage and the size of contents consistent. Both
 * implement Serializable with a fixed serialVersionUID of 1.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Total number of orders across all pages; stays 0 until set.
	 */
	private int allCount;

	private int allPage;

	/**
	 * Orders on the current page; null until setContents is called, so callers should check before
	 * iterating.
	 */
	private ArrayList<OrderBean> contents;

	private int currentPage;

	private int status;

	public int getAllCount() {
		return allCount;
	}

	public int getAllPage() {
		return allPage;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by this
	 * entity.
	 */
	public ArrayList<OrderBean> getContents() {
		return contents;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getStatus() {
		return status;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setAllPage(int allPage) {
		this.allPage = allPage;
	}

	public void setContents(ArrayList<OrderBean> contents) {
		this.contents = contents;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class: creating one needs an enclosing OrderEntity (outer.new OrderBean()).
	 * Serializing it also writes that enclosing instance through the hidden outer reference, which
	 * works because OrderEntity is Serializable too.
	 */
	public class OrderBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String address;
		private String commodityDescribe;
		private String commodityId;
		private String commodityName;
		private String createTimeStr;
		private String handleSuggestion;
		private String handleTime;
		private String id;
		private String img;
		/**
		 * The getter is isHandle() and the setter is setHandle(boolean), so name-based property
		 * tools see this property as "handle".
		 */
		private boolean isHandle;
		private String linkphone;
		private String memberId;
		private String message;
		private String name;
		/**
		 * Quantity is an int while price is a String, so arithmetic with price needs parsing
		 * first.
		 */
		private int number;
		private String price;

		public String getAddress() {
			return address;
		}

		public String getCommodityDescribe() {
			return commodityDescribe;
		}

		public String getCommodityId() {
			return commodityId;
		}

		public String getCommodityName() {
			return commodityName;
		}

		public String getCreateTimeStr() {
			return createTimeStr;
		}

		public String getHandleSuggestion() {
			return handleSuggestion;
		}

		public String getHandleTime() {
			return handleTime;
		}

		public String getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getLinkphone() {
			return linkphone;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getMessage() {
			return message;
		}

		public String getName() {
			return name;
		}

		public int getNumber() {
			return number;
		}

		public String getPrice() {
			return price;
		}

		public boolean isHandle() {
			return isHandle;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCommodityDescribe(String commodityDescribe) {
			this.commodityDescribe = commodityDescribe;
		}

		public void setCommodityId(String commodityId) {
			this.commodityId = commodityId;
		}

		public void setCommodityName(String commodityName) {
			this.commodityName = commodityName;
		}

		public void setCreateTimeStr(String createTimeStr) {
			this.createTimeStr = createTimeStr;
		}

		public void setHandle(boolean isHandle) {
			this.isHandle = isHandle;
		}

		public void setHandleSuggestion(String handleSuggestion) {
			this.handleSuggestion = handleSuggestion;
		}

		public void setHandleTime(String handleTime) {
			this.handleTime = handleTime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setPrice(String price) {
			this.price = price;
		}

	}

}
