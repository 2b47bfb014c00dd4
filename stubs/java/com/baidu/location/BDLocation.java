/*
 * Stand-in for Baidu's location SDK, which no registry serves (see README, "Stand-ins"):
 * a location fix; only its city is known.
 */
package com.baidu.location;

public class BDLocation {
	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
