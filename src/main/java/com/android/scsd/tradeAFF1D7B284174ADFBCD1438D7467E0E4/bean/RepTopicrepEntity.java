/*
 * Holds a status code and a list of RepTopicrepBean replies, each with content, creation time
 * text, id, image and member name strings; every accessor stores or returns its value unchanged,
 * with no validation.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class RepTopicrepEntity {

	/**
	 * Null until setContents is called; getContents returns this same list, not a copy, so edits
	 * through it show here.
	 */
	private ArrayList<RepTopicrepBean> contents;

	private int status;

	public ArrayList<RepTopicrepBean> getContents() {
		return contents;
	}

	public int getStatus() {
		return status;
	}

	public void setContents(ArrayList<RepTopicrepBean> contents) {
		this.contents = contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing RepTopicrepEntity.
	 */
	public class RepTopicrepBean {

		private String content;
		private String createTimeStr;
		private String id;
		private String img;
		private String memberName;

		public String getContent() {
			return content;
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

		public String getMemberName() {
			return memberName;
		}

		public void setContent(String content) {
			this.content = content;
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

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

	}
}
