/*
 * Holds one page of ActvitysBean items, the counters allCount, allPage and currentPage, and an
 * integer status. The counters and the list are set separately, and no method relates the list's
 * size to them.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class ActvitysEntity {
	/**
	 * These counters are plain ints that default to 0. Nothing here checks that currentPage stays
	 * within allPage.
	 */
	private int allCount;
	private int allPage;
	private int currentPage;
	private int status;

	/**
	 * This is null until setContents is called. getContents returns this same list, not a copy, so
	 * a caller's changes show up in the entity.
	 */
	private ArrayList<ActvitysBean> contents;

	public int getAllCount() {
		return this.allCount;
	}

	public int getAllPage() {
		return this.allPage;
	}

	public ArrayList<ActvitysBean> getContents() {
		return this.contents;
	}

	public int getCurrentPage() {
		return this.currentPage;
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

	public void setContents(ArrayList<ActvitysBean> contents) {
		this.contents = contents;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Unlike AdsBean and InfoBean, this inner class is not Serializable, so it cannot go into a
	 * Bundle through putSerializable. Because it is non-static, it also needs an enclosing
	 * ActvitysEntity to be created.
	 */
	public class ActvitysBean {
		private String address;
		private String appId;
		/**
		 * The begin, end and creation times are held as strings and are never parsed here.
		 */
		private String beginTimeForm;
		private String createTimeForm;
		private String details;
		private String endTimeForm;
		private String id;
		private String img;
		private String linkman;
		/**
		 * Kept as a String, so leading zeros and symbols in the number are preserved.
		 */
		private String linkphone;
		private String title;

		public String getAddress() {
			return this.address;
		}

		public String getAppId() {
			return this.appId;
		}

		public String getBeginTimeForm() {
			return this.beginTimeForm;
		}

		public String getCreateTimeForm() {
			return this.createTimeForm;
		}

		public String getDetails() {
			return this.details;
		}

		public String getEndTimeForm() {
			return this.endTimeForm;
		}

		public String getId() {
			return this.id;
		}

		public String getImg() {
			return this.img;
		}

		public String getLinkman() {
			return this.linkman;
		}

		public String getLinkphone() {
			return this.linkphone;
		}

		public String getTitle() {
			return this.title;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setBeginTimeForm(String beginTimeForm) {
			this.beginTimeForm = beginTimeForm;
		}

		public void setCreateTimeForm(String createTimeForm) {
			this.createTimeForm = createTimeForm;
		}

		public void setDetails(String details) {
			this.details = details;
		}

		public void setEndTimeForm(String endTimeForm) {
			this.endTimeForm = endTimeForm;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setLinkman(String linkman) {
			this.linkman = linkman;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
