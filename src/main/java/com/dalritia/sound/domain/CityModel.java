/*
 * The name is fixed at construction. The district list starts empty and callers add to the live
 * list that getDistrictList returns, since there is no add method.
 */
package com.dalritia.sound.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of assets/province_data.xml with its districts.
 */
public class CityModel {
	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public CityModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
