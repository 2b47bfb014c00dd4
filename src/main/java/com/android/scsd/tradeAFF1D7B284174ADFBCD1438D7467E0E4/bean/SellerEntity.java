/*
 * Holds a single SellerBean and an int status, unlike the list-based entities beside it. The
 * seller record carries contact, trade and validity fields. All accessors simply store and return
 * values, with no validation.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

public class SellerEntity {
	/**
	 * One record rather than a list; null until setContent is called.
	 */
	private SellerBean content;

	private int status;

	public SellerBean getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public void setContent(SellerBean content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing SellerEntity instance.
	 */
	public class SellerBean {
		private String address;
		private String createTime;
		private String id;
		/**
		 * Exposed as isEffective() and setEffective(boolean), so name-based property tools see
		 * this property as "effective".
		 */
		private boolean isEffective;
		/**
		 * Unlike isEffective, this flag is a String, so callers must compare its text rather than
		 * test a boolean.
		 */
		private String isIntegrity;
		private String linkman;
		private String linkphone;
		private String name;
		private String tradeId;
		private String tradeName;

		public String getAddress() {
			return address;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getId() {
			return id;
		}

		public String getIsIntegrity() {
			return isIntegrity;
		}

		public String getLinkman() {
			return linkman;
		}

		public String getLinkphone() {
			return linkphone;
		}

		public String getName() {
			return name;
		}

		public String getTradeId() {
			return tradeId;
		}

		public String getTradeName() {
			return tradeName;
		}

		public boolean isEffective() {
			return isEffective;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setEffective(boolean isEffective) {
			this.isEffective = isEffective;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIsIntegrity(String isIntegrity) {
			this.isIntegrity = isIntegrity;
		}

		public void setLinkman(String linkman) {
			this.linkman = linkman;
		}

		public void setLinkphone(String linkphone) {
			this.linkphone = linkphone;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTradeId(String tradeId) {
			this.tradeId = tradeId;
		}

		public void setTradeName(String tradeName) {
			this.tradeName = tradeName;
		}

	}
}
