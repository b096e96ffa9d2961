/*
 * Plain holder with a setter for each field, so a parser can fill it one value at a time. sortKey
 * is stored as given and not derived here.
 */
package com.dalritia.sound.domain;

/**
 * A city of assets/citys.xml; the id is the city code sent to the server.
 */
public class City {
	private int id;
	private String name;
	private String sortKey;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
