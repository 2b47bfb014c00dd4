/*
 * Holds one TopicDetailBean and an int status; the bean carries a topic's title, content, author,
 * images, times and replies count as strings. It has the same fields as TopicListEntity.TopicBean
 * plus headImg, yet the two are separate types, so a detail record cannot be passed where a list
 * item is expected. Accessors store and return values without checks.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

public class TopicDetailEntity {
	private TopicDetailBean content;

	private int status;

	public TopicDetailBean getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public void setContent(TopicDetailBean content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing TopicDetailEntity instance.
	 */
	public class TopicDetailBean {

		private String appId;
		private String content;
		private String createTime;
		/**
		 * createTime and createTimeStr are independent fields; setting one never updates the
		 * other.
		 */
		private String createTimeStr;
		private String headImg;
		private String id;
		private String img;
		private String memberId;
		private String memberName;
		/**
		 * Stored as a String, so numeric use needs parsing first.
		 */
		private String repliesCount;
		private String title;

		public String getAppId() {
			return appId;
		}

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCreateTimeStr() {
			return createTimeStr;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getMemberName() {
			return memberName;
		}

		public String getRepliesCount() {
			return repliesCount;
		}

		public String getTitle() {
			return title;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCreateTimeStr(String createTimeStr) {
			this.createTimeStr = createTimeStr;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		public void setRepliesCount(String repliesCount) {
			this.repliesCount = repliesCount;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}

}
