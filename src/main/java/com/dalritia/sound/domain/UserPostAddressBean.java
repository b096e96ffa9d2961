/*
 * Read-only name, phone and address strings under a long id, with no setters or constructor.
 */
package com.dalritia.sound.domain;

/**
 * A delivery address of the user.
 */
public class UserPostAddressBean {
	private long id;
	private String name;
	private String phone;
	private String address;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
