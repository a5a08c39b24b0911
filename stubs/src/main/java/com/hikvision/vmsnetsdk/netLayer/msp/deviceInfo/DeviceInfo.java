/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): an encoding device. */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo;

/**
 * 编码设备信息，由 VMSNetSDK.getDeviceInfo 填写。
 */
public class DeviceInfo {

	private String deviceID;
	private String name;

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
