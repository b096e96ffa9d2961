/*
 * Parses the city list shipped in src/main/assets straight from disk and checks that it holds more
 * than ten cities. It also checks that city 131 has the expected name and a sort key starting with
 * B in either case.
 */
package com.dalritia.sound.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritia.sound.domain.City;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;

public class CityParserTest {

	@Test
	public void parsesEveryCityOfTheShippedList() throws Exception {
		List<City> cities;
		// The relative path only resolves when the tests run with the module directory as the
		// working directory.
		try (InputStream in = new FileInputStream("src/main/assets/citys.xml")) {
			cities = new CityParser().parse(in);
		}
		assertTrue(cities.size() > 10);
		City beijing = null;
		for (City city : cities) {
			if (city.getId() == 131) {
				beijing = city;
			}
		}
		assertEquals("北京市", beijing.getName());
		assertEquals("B", beijing.getSortKey().substring(0, 1).toUpperCase());
	}
}
