/*
 * Holds an integer status and one NewVersionBean with a download URL, an integer version and a
 * version name.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

public class NewVersionEntity {
	private NewVersionBean content;
	private int status;

	public NewVersionBean getContent() {
		return this.content;
	}

	public int getStatus() {
		return this.status;
	}

	public void setContent(NewVersionBean content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public class NewVersionBean {
		private String downloadUrl;
		/**
		 * An int, so two versions compare as numbers, with 12 above 9. versionName, by contrast,
		 * is only text.
		 */
		private int version;
		private String versionName;

		public String getDownloadUrl() {
			return this.downloadUrl;
		}

		public int getVersion() {
			return this.version;
		}

		public String getVersionName() {
			return this.versionName;
		}

		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}
}
