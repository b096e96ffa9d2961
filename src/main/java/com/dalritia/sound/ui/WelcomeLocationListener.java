/*
 * Receives a location fix from the Baidu location SDK and stores the city on the welcome screen. A
 * null fix or a server error is dropped. Otherwise the fields are gathered into a text summary
 * whose closing description depends on the fix type, and the city name and code are handed to
 * saveLocation.
 */
package com.dalritia.sound.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

class WelcomeLocationListener implements BDLocationListener {
	final WelcomeActivity activity;

	WelcomeLocationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		// Returning early here stores nothing, not even the fallback city.
		if (null == location || location.getLocType() == BDLocation.TypeServerError) {
			return;
		}
				
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		sb.append("\nCountryCode : ");
		sb.append(location.getCountryCode());
		sb.append("\nCountry : ");
		sb.append(location.getCountry());
		sb.append("\ncitycode : ");
		sb.append(location.getCityCode());
		sb.append("\ncity : ");
		sb.append(location.getCity());
		sb.append("\nDistrict : ");
		sb.append(location.getDistrict());
		sb.append("\nStreet : ");
		sb.append(location.getStreet());
		sb.append("\naddr : ");
		sb.append(location.getAddrStr());
		sb.append("\nDescribe: ");
		sb.append(location.getLocationDescribe());
		sb.append("\nDirection(not all devices have value): ");
		sb.append(location.getDirection());
		sb.append("\nPoi: ");
		// Each POI name is followed by a semicolon, so two POIs named A and B give "A;B;".
		if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
			for (int i = 0; i < location.getPoiList().size(); i++) {
				Poi poi = location.getPoiList().get(i);
				sb.append(poi.getName() + ";");
			}
		}
		// Only GPS fixes add speed, satellite count and altitude; network fixes add the operator
		// instead.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\nheight : ");
			sb.append(location.getAltitude());
			sb.append("\ndescribe : ");
			sb.append("gps定位成功");
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\noperationers : ");
			sb.append(location.getOperators());
			sb.append("\ndescribe : ");
			sb.append("网络定位成功");
		} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
			sb.append("\ndescribe : ");
			sb.append("离线定位成功，离线定位结果也是有效的");
		} else if (location.getLocType() == BDLocation.TypeServerError) {
			sb.append("\ndescribe : ");
			sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
		} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			sb.append("\ndescribe : ");
			sb.append("网络不同导致定位失败，请检查网络是否通畅");
		} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			sb.append("\ndescribe : ");
			sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
		}

		// A fix without a city name falls back to a fixed city name and code. The fallback
		// replaces the code too, even if the fix had one.
		if (location.getCity() == null) {
			activity.saveLocation("北京市", "131");
		} else {
			activity.saveLocation(location.getCity(), location.getCityCode());
		}

	}
}
