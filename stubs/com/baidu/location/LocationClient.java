// Stand-in for the Baidu location client: each start reports one network fix for the city in the system
// properties location.city / location.cityCode on the main looper, or a server error when they are unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			// The city comes from system properties here, not from the device's position as in
			// Baidu's client.
			String city = System.getProperty("location.city");
			String cityCode = System.getProperty("location.cityCode");
			BDLocation location = city == null || cityCode == null
					? new BDLocation(BDLocation.TypeServerError, null, null)
					: new BDLocation(BDLocation.TypeNetWorkLocation, city, cityCode);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		mainHandler.post(report);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(report);
	}
}
