/*
 * Holds a status code and a list of PictrueTopicBean entries, each linking an image URL to an
 * object id with type, module type and sequence strings; accessors store and return values
 * unchanged.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class PictrueTopicEntity {

	/**
	 * Null until setContents is called; getContents hands back this same list.
	 */
	private ArrayList<PictrueTopicBean> contents;
	private int status;

	public ArrayList<PictrueTopicBean> getContents() {
		return contents;
	}

	public int getStatus() {
		return status;
	}

	public void setContents(ArrayList<PictrueTopicBean> contents) {
		this.contents = contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing PictrueTopicEntity instance.
	 */
	public class PictrueTopicBean {
		private String id;
		private String imgUrl;
		private String moduleType;
		private String objectId;
		/**
		 * Sequence is a String, so sorting on it is lexical unless parsed: "10" sorts before "9".
		 */
		private String sequence;
		private String type;

		public String getId() {
			return id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getModuleType() {
			return moduleType;
		}

		public String getObjectId() {
			return objectId;
		}

		public String getSequence() {
			return sequence;
		}

		public String getType() {
			return type;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setModuleType(String moduleType) {
			this.moduleType = moduleType;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		public void setSequence(String sequence) {
			this.sequence = sequence;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

}
