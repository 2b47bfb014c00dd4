/*
 * Holds one parsed answer for a member's collections: a status, a count and the list of collected
 * items, each a CollectionBean of plain string fields with getters and setters. Nothing here
 * checks or derives a value, so fields stay null or 0 until a setter or the parser fills them.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a member's collections of one type. Serializable because its CollectionBean items
 * travel in intent bundles and drag their enclosing entity along.
 */
public class CollectionEntity implements Serializable {
	/**
	 * Fixed so a serialized entity stays readable after compatible field changes; change it when a
	 * field change breaks the old form.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	private int allCount;
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private ArrayList<CollectionBean> contents;

	public int getStatus() {
		return status;
	}

	public int getAllCount() {
		return allCount;
	}

	public ArrayList<CollectionBean> getContents() {
		return contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setContents(ArrayList<CollectionBean> contents) {
		this.contents = contents;
	}

	/**
	 * One collected object: objectId is the article, activity or commodity id, type its kind.
	 */
	public class CollectionBean implements Serializable {
		/**
		 * Needed on the inner class too, since each bean is serialized on its own.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		private String objectId;
		private String type;
		private String title;
		private String summary;
		private String img;
		/**
		 * Kept as the text received; nothing here parses it.
		 */
		private String createTimeStr;

		public String getId() {
			return id;
		}

		public String getObjectId() {
			return objectId;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getSummary() {
			return summary;
		}

		public String getImg() {
			return img;
		}

		public String getCreateTimeStr() {
			return createTimeStr;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setCreateTimeStr(String createTimeStr) {
			this.createTimeStr = createTimeStr;
		}
	}
}
