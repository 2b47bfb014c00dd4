/*
 * Stand-in for Baidu's location SDK, which no registry serves (see README, "Stand-ins").
 * There is no positioning device: the city is the one the person running the app gives in the
 * system property "baidu.location.city". start() delivers one fix with that city on the main
 * thread; with the property unset no fix arrives. stop() stops delivery.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String CITY_PROPERTY = "baidu.location.city";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final String city = System.getProperty(CITY_PROPERTY);
		if (city == null || city.length() == 0)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = new BDLocation(city);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (!started)
						return;
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
