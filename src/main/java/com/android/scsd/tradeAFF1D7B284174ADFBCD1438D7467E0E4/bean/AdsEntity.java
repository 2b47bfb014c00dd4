/*
 * Holds a list of AdsBean entries and an integer status. Both types are Serializable, so a whole
 * answer can be written out and read back as one object graph.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable so that ActHome can keep the last answer on disk through FileService.
 */
public class AdsEntity implements Serializable{
	/**
	 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding
	 * or removing a field changes that ID, and copies written before the change no longer read
	 * back.
	 */
	private ArrayList<AdsBean> contents;
	private int status;

	public ArrayList<AdsBean> getContents() {
		return this.contents;
	}

	public int getStatus() {
		return this.status;
	}

	public void setContents(ArrayList<AdsBean> contents) {
		this.contents = contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * A non-static inner class, so serializing one AdsBean also writes its enclosing AdsEntity
	 * with the whole list.
	 */
	public class AdsBean implements Serializable{
		private String createTimeStr;
		private String imgUrl;
		private String isEffective;
		private String isInteriorLink;
		private String link;
		/**
		 * The sequence is a String, so ordering by it compares text unless it is parsed first; for
		 * example, "10" sorts before "9".
		 */
		private String sequence;
		private String title;
		private String type;

		public String getCreateTimeStr() {
			return this.createTimeStr;
		}

		public String getImgUrl() {
			return this.imgUrl;
		}

		public String getIsEffective() {
			return this.isEffective;
		}

		public String getIsInteriorLink() {
			return this.isInteriorLink;
		}

		public String getLink() {
			return this.link;
		}

		public String getSequence() {
			return this.sequence;
		}

		public String getTitle() {
			return this.title;
		}

		public String getType() {
			return this.type;
		}

		public void setCreateTimeStr(String createTimeStr) {
			this.createTimeStr = createTimeStr;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setIsEffective(String isEffective) {
			this.isEffective = isEffective;
		}

		public void setIsInteriorLink(String isInteriorLink) {
			this.isInteriorLink = isInteriorLink;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setSequence(String sequence) {
			this.sequence = sequence;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
