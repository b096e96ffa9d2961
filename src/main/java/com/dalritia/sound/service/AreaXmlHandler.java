/*
 * Builds the province tree in one SAX pass, keeping the most recent province and city as parents
 * for the elements that follow. Only startElement is handled, so nesting comes from document
 * order, not from end tags.
 */
package com.dalritia.sound.service;

import com.dalritia.sound.domain.CityModel;
import com.dalritia.sound.domain.DistrictModel;
import com.dalritia.sound.domain.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads assets/province_data.xml: root, province (name), city (name), district (name, zipcode).
 * Element names are read from qName, which a parser that is not namespace aware fills.
 */
public class AreaXmlHandler extends DefaultHandler {

	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	private ProvinceModel province;
	private CityModel city;

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			province = new ProvinceModel(attributes.getValue("name"));
			provinces.add(province);
		} else if (qName.equals("city")) {
			city = new CityModel(attributes.getValue("name"));
			// Attaches to the last province seen, so each city must come after its province,
			// because province is null until one appears.
			province.getCityList().add(city);
		} else if (qName.equals("district")) {
			city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
