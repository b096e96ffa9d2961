/*
 * Wraps one LocationClient that is given the default option at construction, and listeners are
 * added to and removed from it directly. Start and stop check isStarted first, so repeated calls
 * do nothing. A changed option takes effect only after the client is stopped and started again.
 */
package com.dalritia.sound.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Holds the app's one Baidu LocationClient.
 */
public class LocationHelper {

	private LocationClient client;
	private LocationClientOption defaultOption;

	public LocationHelper(Context context) {
		client = new LocationClient(context);
		client.setLocOption(getDefaultOption());
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	/**
	 * A running client is stopped first; startLocation starts it again with the new option.
	 */
	public void updateOption(LocationClientOption option) {
		if (client.isStarted()) {
			client.stop();
		}
		client.setLocOption(option);
	}

	/**
	 * High accuracy, Baidu coordinates (bd09ll), a fix every 3 s, with the address (city and city
	 * code) and a description of the place.
	 */
	public LocationClientOption getDefaultOption() {
		// Built once and cached, so every call returns the same object, and changes a caller makes
		// to it show up in later calls.
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			defaultOption.setCoorType("bd09ll");
			defaultOption.setScanSpan(3000);
			defaultOption.setIsNeedAddress(true);
			defaultOption.setOpenGps(true);
			defaultOption.setIsNeedLocationDescribe(true);
			defaultOption.setIgnoreKillProcess(false);
		}
		return defaultOption;
	}

	public LocationClientOption getCurrentOption() {
		// Returns whatever option the client holds, whether the default or one set through
		// updateOption.
		return client.getLocOption();
	}

	public void startLocation() {
		if (!client.isStarted()) {
			client.start();
		}
	}

	public void stopLocation() {
		if (client.isStarted()) {
			client.stop();
		}
	}
}
