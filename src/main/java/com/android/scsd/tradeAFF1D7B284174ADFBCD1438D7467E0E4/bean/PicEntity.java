/*
 * Holds a status code and a list of PicBean entries, each just an image URL and a sequence string,
 * with plain unchecked getters and setters.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.util.ArrayList;

public class PicEntity {

	private ArrayList<PicBean> contents;

	private int status;

	public ArrayList<PicBean> getContents() {
		return contents;
	}

	public int getStatus() {
		return status;
	}

	public void setContents(ArrayList<PicBean> contents) {
		this.contents = contents;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class, so instances need an enclosing PicEntity.
	 */
	public class PicBean {
		private String imgUrl;
		private String sequence;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getSequence() {
			return sequence;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setSequence(String sequence) {
			this.sequence = sequence;
		}

	}
}
