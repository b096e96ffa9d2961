/*
 * Holds one circle entry as four strings: title, content, image path and member count.
 */
package com.dalritia.sound.domain;

public class UserCircleBean {
	private String circleTitle; // 圈子名
	private String content; // 圈子内容
	private String imagePath; // 图片路路
	private String num; // 人数

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Accessors for circleTitle, content and num use a lowercase letter after get and set, unlike
	 * getImagePath.
	 */
	public String getcircleTitle() {
		return circleTitle;
	}

	public String getcontent() {
		return content;
	}

	public String getnum() {
		return num;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setcircleTitle(String circleTitle) {
		this.circleTitle = circleTitle;
	}

	public void setcontent(String content) {
		this.content = content;
	}

	public void setnum(String num) {
		this.num = num;
	}

}
