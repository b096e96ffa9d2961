/*
 * Holds one row of a hot-circle list: image id and URI, title, description, member count as text,
 * and a joined flag. Fields are read and written only through plain accessors, with no checks.
 */
package com.dalritia.sound.domain;

public class HotCircleListBean {

	private String imageID;
	private String imageUri;
	private String hotCircleTitle;
	private String hotCircleDesc;
	private String hotCircleMemberNum;
	/**
	 * The boolean accessors follow the is/set pattern, so the property is exposed as joinedCircle
	 * through isJoinedCircle and setJoinedCircle.
	 */
	private boolean isJoinedCircle;

	public String getHotCircleDesc() {
		return hotCircleDesc;
	}

	public String getHotCircleMemberNum() {
		return hotCircleMemberNum;
	}

	public String getHotCircleTitle() {
		return hotCircleTitle;
	}

	public String getImageID() {
		return imageID;
	}

	public String getImageUri() {
		return imageUri;
	}

	public boolean isJoinedCircle() {
		return isJoinedCircle;
	}

	public void setHotCircleDesc(String hotCircleDesc) {
		this.hotCircleDesc = hotCircleDesc;
	}

	public void setHotCircleMemberNum(String hotCircleMemberNum) {
		this.hotCircleMemberNum = hotCircleMemberNum;
	}

	public void setHotCircleTitle(String hotCircleTitle) {
		this.hotCircleTitle = hotCircleTitle;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public void setJoinedCircle(boolean isJoinedCircle) {
		this.isJoinedCircle = isJoinedCircle;
	}
	
	

}
