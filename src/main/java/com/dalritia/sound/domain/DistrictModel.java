/*
 * Name and zipcode are fixed at construction. Either may be null when the XML attribute is
 * missing, because SAX getValue returns null.
 */
package com.dalritia.sound.domain;

/**
 * A district of assets/province_data.xml with its zipcode.
 */
public class DistrictModel {
	private String name;
	private String zipcode;

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
