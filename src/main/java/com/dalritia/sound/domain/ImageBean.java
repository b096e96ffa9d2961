/*
 * The constructor fixes id and name. The public isSelected flag starts false and callers set it
 * directly.
 */
package com.dalritia.sound.domain;

/**
 * An image grid cell: a drawable id, its label and whether it is the chosen one.
 */
public class ImageBean {
	private int id;
	private String name;
	public boolean isSelected;

	public ImageBean(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
