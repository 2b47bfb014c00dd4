/*
 * Parsed login answer: a status and one member record of plain fields with getters and setters.
 * Nothing here checks or derives a value.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

import java.io.Serializable;

/**
 * Login answer; the member is stored by ShareCookie, and being a non-static inner class it
 * serializes its enclosing entity too, so both are Serializable.
 */
public class LoginUserInfoEntity implements Serializable {
	/**
	 * Fixed so a member stored by ShareCookie can still be read back after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	/**
	 * Null until set; callers must check it before reading the member.
	 */
	private LoginUserInfoBean content;

	public int getStatus() {
		return status;
	}

	public LoginUserInfoBean getContent() {
		return content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setContent(LoginUserInfoBean content) {
		this.content = content;
	}

	/**
	 * The logged-in member. sex is true for a man.
	 */
	public class LoginUserInfoBean implements Serializable {
		/**
		 * The stored member is read back under this id, so keep it stable.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		private String loginName;
		private String loginPassword;
		private String nickname;
		/**
		 * A plain boolean with no third state, so an unset sex reads false.
		 */
		private boolean sex;
		private String address;
		/**
		 * The head picture as received; nothing here loads it.
		 */
		private String headImage;

		public String getId() {
			return id;
		}

		public String getLoginName() {
			return loginName;
		}

		public String getLoginPassword() {
			return loginPassword;
		}

		public String getNickname() {
			return nickname;
		}

		public boolean isSex() {
			return sex;
		}

		public String getAddress() {
			return address;
		}

		public String getHeadImage() {
			return headImage;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public void setLoginPassword(String loginPassword) {
			this.loginPassword = loginPassword;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setSex(boolean sex) {
			this.sex = sex;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setHeadImage(String headImage) {
			this.headImage = headImage;
		}
	}
}
