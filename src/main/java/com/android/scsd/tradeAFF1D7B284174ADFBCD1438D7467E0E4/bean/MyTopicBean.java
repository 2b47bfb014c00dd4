/*
 * Plain holder of one topic row with getters and setters. Every field is a String kept as
 * received, so nothing is parsed or checked here.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

/**
 * One of the member's topics (GetMyTopics); img holds comma-joined picture paths.
 */
public class MyTopicBean {
	private String id;
	private String title;
	private String content;
	private String memberName;
	private String createTimeStr;
	/**
	 * A String, not a number: show it as it is or parse it, and expect null when unset.
	 */
	private String repliesCount;
	/**
	 * Splitting "a.jpg,b.jpg" on the comma gives two paths; check for null or empty before
	 * splitting.
	 */
	private String img;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public String getRepliesCount() {
		return repliesCount;
	}

	public String getImg() {
		return img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public void setRepliesCount(String repliesCount) {
		this.repliesCount = repliesCount;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
