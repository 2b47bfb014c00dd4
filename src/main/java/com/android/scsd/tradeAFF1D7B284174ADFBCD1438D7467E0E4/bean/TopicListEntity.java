/*
 * Holds one page of topics with paging totals and a status code, each topic being a TopicBean of
 * strings for title, content, author, image, times and replies count. Getters and setters store
 * and return values unchanged, so nothing keeps allCount, allPage, currentPage and the size of
 * contents consistent. A caller deciding whether more pages remain must compare currentPage with
 * allPage itself.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class TopicListEntity {

	private int allCount;
	private int allPage;
	/**
	 * Null until setContents is called; getContents returns this same list, so items added through
	 * it show up here.
	 */
	private ArrayList<TopicBean> contents;
	private int currentPage;
	private int status;

	public int getAllCount() {
		return allCount;
	}

	public int getAllPage() {
		return allPage;
	}

	public ArrayList<TopicBean> getContents() {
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

	public void setContents(ArrayList<TopicBean> contents) {
		this.contents = contents;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing TopicListEntity instance.
	 */
	public class TopicBean {

		private String appId;
		private String content;
		private String createTime;
		/**
		 * Two time fields are kept side by side; neither setter derives or updates the other.
		 */
		private String createTimeStr;
		private String id;
		private String img;
		private String memberId;
		private String memberName;
		/**
		 * Reply count is a String; parse it before comparing numerically, since "10" sorts before
		 * "9" as text.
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
