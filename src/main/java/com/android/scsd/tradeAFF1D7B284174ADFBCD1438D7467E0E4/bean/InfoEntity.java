/*
 * Holds one page of InfoBean items with paging counters and an integer status. The page and its
 * items are Serializable with a fixed serialVersionUID, which lets InfoAdapter pass a single item
 * to ActNewsDetail in a Bundle.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InfoEntity implements Serializable{
	/**
	 * A fixed ID keeps earlier serialized copies readable after compatible changes such as an
	 * added field, which a computed ID would reject.
	 */
	private static final long serialVersionUID = 1L;

	private int allCount;
	private int allPage;
	private int currentPage;
	private int status;
	private int pageSize;

	/**
	 * Serializing any one InfoBean also writes this list, because each bean refers back to its
	 * enclosing InfoEntity.
	 */
	private ArrayList<InfoBean> contents;

	public int getAllCount() {
		return this.allCount;
	}

	public int getAllPage() {
		return this.allPage;
	}

	public ArrayList<InfoBean> getContents() {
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

	public void setContents(ArrayList<InfoBean> contents) {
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

	/**
	 * Non-static, so each bean is created through an enclosing InfoEntity and keeps a reference to
	 * it for its whole lifetime.
	 */
	public class InfoBean implements Serializable{
		private static final long serialVersionUID = 1L;
		private String content;
		private String createTimeStr;
		private String id;
		/**
		 * isTop is a String, so any check on it must compare text, not a boolean.
		 */
		private String isTop;
		private String smallImg;
		private String summary;
		private String title;
		private String typeId;

		public String getContent() {
			return this.content;
		}

		public String getCreateTimeStr() {
			return this.createTimeStr;
		}

		public String getId() {
			return this.id;
		}

		public String getIsTop() {
			return this.isTop;
		}

		public String getSmallImg() {
			return this.smallImg;
		}

		public String getSummary() {
			return this.summary;
		}

		public String getTitle() {
			return this.title;
		}

		public String getTypeId() {
			return this.typeId;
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

		public void setIsTop(String isTop) {
			this.isTop = isTop;
		}

		public void setSmallImg(String smallImg) {
			this.smallImg = smallImg;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}
	}
}
