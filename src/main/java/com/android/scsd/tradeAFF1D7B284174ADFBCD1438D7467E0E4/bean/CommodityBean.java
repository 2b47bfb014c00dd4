/*
 * Plain holder of one commodity's fields with getters and setters. Nothing is validated or
 * derived, and unset fields stay null, or 0 for the price.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

/**
 * One commodity, shared by the list (CommoditiesEntity) and the detail (CommodityEntity); img is
 * the picture the goods grid shows.
 */
public class CommodityBean {
	private String id;
	private String name;
	/**
	 * A float, so a price such as 19.9 is held only approximately; round or format it before
	 * showing or summing.
	 */
	private float price;
	private String address;
	private String describe;
	private String sellerId;
	private String img;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public String getAddress() {
		return address;
	}

	public String getDescribe() {
		return describe;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getImg() {
		return img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
