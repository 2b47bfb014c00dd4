/*
 * Stand-in for Baidu's location SDK, which no registry serves (see README, "Stand-ins"):
 * the request options. The stand-in has no positioning to tune, so it keeps none of them.
 */
package com.baidu.location;

public class LocationClientOption {
	public void setCoorType(String coorType) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disableCache) {
	}
}
