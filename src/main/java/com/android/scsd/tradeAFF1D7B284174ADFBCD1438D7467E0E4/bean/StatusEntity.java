package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

/**
 * Answer that carries only a status: 0 success, -1 refused.
 */
public class StatusEntity {
	/**
	 * A new instance holds 0, which already reads as success.
	 */
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
