/*
 * Holds an app update answer: a result code, the app uri, an updated field and a version code.
 */
package com.dalritia.sound.domain;

public class UpdateBean {
	private String appUri;
	private int resultCode;
	private String updated;
	/**
	 * Kept as text; turning it into a number to compare versions is left to callers.
	 */
	private String versionCode;

	public String getAppUri() {
		return appUri;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getUpdated() {
		return updated;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setAppUri(String appUri) {
		this.appUri = appUri;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

}
