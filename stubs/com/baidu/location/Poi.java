// Stand-in for a Baidu point of interest.
package com.baidu.location;

public class Poi {
	private final String name;

	public Poi(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
