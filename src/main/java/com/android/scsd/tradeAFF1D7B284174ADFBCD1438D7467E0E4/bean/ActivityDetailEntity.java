/*
 * Holds an integer status and one ActivityDetailBean of text fields. Each getter and setter
 * returns or stores its field unchanged, with no parsing or checks.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

public class ActivityDetailEntity {
	/**
	 * This is 0 until it is set, and nothing here gives any value a meaning.
	 */
	private int status;
	private ActivityDetailBean content;

	public ActivityDetailBean getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public void setContent(ActivityDetailBean content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * A non-static inner class, so an instance can only be made through an enclosing
	 * ActivityDetailEntity, as in entity.new ActivityDetailBean(). Its fields match
	 * ActvitysEntity.ActvitysBean, but the two types are unrelated, so one cannot stand in for the
	 * other.
	 */
	public class ActivityDetailBean {
		private String address;
		private String appId;
		/**
		 * Time fields are date-time strings, not timestamps; the screens show the begin and end
		 * times as dates through TimeUtil.getDateNews.
		 */
		private String beginTimeForm;
		private String createTimeForm;
		private String details;
		private String endTimeForm;
		private String id;
		private String img;
		private String linkman;
		/**
		 * The phone number is kept as a String, so leading zeros, spaces or a plus sign are
		 * preserved.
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

		/**
		 * Stores the string as given; nothing here checks its format.
		 */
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
