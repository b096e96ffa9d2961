// Stand-in for Baidu location options: accepted and ignored.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	/**
	 * All options are ignored here, unlike Baidu's.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coordinateType) {
	}

	public void setScanSpan(int milliseconds) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
	}
}
