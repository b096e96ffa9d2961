// Stand-in for a Baidu location fix: its type, city and city code; the other fields are empty.
package com.baidu.location;

import java.util.List;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;
	private final int locType;
	private final String city;
	private final String cityCode;

	BDLocation(int locType, String city, String cityCode) {
		this.locType = locType;
		this.city = city;
		this.cityCode = cityCode;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	/**
	 * Time, coordinates, address and POI getters give fixed null or zero here, unlike Baidu's
	 * BDLocation, which fills them from the fix.
	 */
	public String getTime() {
		return null;
	}

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	public float getRadius() {
		return 0;
	}

	public String getCountryCode() {
		return null;
	}

	public String getCountry() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}

	public String getLocationDescribe() {
		return null;
	}

	public float getDirection() {
		return 0;
	}

	public float getSpeed() {
		return 0;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public double getAltitude() {
		return 0;
	}

	public int getOperators() {
		return 0;
	}

	public List<Poi> getPoiList() {
		return null;
	}
}
