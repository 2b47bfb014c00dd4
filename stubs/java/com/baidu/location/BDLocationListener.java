/*
 * Stand-in for Baidu's location SDK, which no registry serves (see README, "Stand-ins").
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
