/*
 * Reads City records from an XML stream with SAX and returns them as a list. parse builds a parser
 * with external entities switched off and hands it an inner CityHandler, which writes into the
 * outer cities field. That field is replaced at each document start, so every parse returns a new
 * list. The handler keeps one text buffer that is cleared at every element start. On each element
 * end it copies that text into the current City by tag name, and it adds the City to the list when
 * the City tag closes.
 */
package com.dalritia.sound.common;

import com.dalritia.sound.domain.City;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityParser {

	List<City> cities;

	public List<City> parse(InputStream inputStream)
			throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(inputStream, new CityHandler());
		return cities;
	}

	public class CityHandler extends DefaultHandler {

		City currentCity;
		StringBuilder text;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// SAX may deliver one element's text in several chunks, so the chunks are appended
			// rather than assigned.
			text.append(ch, start, length);
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (qName.equals("id")) {
				// Non-numeric id text makes parseInt throw NumberFormatException, which leaves
				// parse uncaught.
				currentCity.setId(Integer.parseInt(text.toString()));
			} else if (qName.equals("name")) {
				currentCity.setName(text.toString());
			} else if (qName.equals("sortKey")) {
				currentCity.setSortKey(text.toString());
			} else if (qName.equals("City")) {
				cities.add(currentCity);
			}
		}

		@Override
		public void startDocument() throws SAXException {
			cities = new ArrayList<City>();
			text = new StringBuilder();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			if (qName.equals("City")) {
				currentCity = new City();
			}
			text.setLength(0);
		}
	}

}
