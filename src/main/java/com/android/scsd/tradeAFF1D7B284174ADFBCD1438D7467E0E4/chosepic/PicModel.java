package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic;

/**
 * One picture folder found by PhotosSearch: its newest picture, its path and name, and how many
 * pictures it holds (the first one counts as 1; PhotosSearch adds the further ones).
 */
public class PicModel {
	private String imageID;
	private String picParentPath;
	private String picPath;
	private String picName;
	private int picNum = 1;

	public String getImageID() {
		return imageID;
	}

	public String getPicParentPath() {
		return picParentPath;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPicName() {
		return picName;
	}

	public int getPicNum() {
		return picNum;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public void setPicParentPath(String picParentPath) {
		this.picParentPath = picParentPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}
}
