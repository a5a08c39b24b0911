/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): camera details (device, cascade flag, recording positions). */
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控点详情，由 VMSNetSDK.getCameraInfoEx 填写。recordPos 是有录像的存储位置编号。
 */
public class CameraInfoEx {

	private String id;
	private String name;
	private String deviceId;
	private int cascadeFlag;
	private List<Integer> recordPos = new ArrayList<Integer>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/** 0 本级，1 级联。 */
	public int getCascadeFlag() {
		return cascadeFlag;
	}

	public void setCascadeFlag(int cascadeFlag) {
		this.cascadeFlag = cascadeFlag;
	}

	public List<Integer> getRecordPos() {
		return recordPos;
	}

	public void setRecordPos(List<Integer> recordPos) {
		this.recordPos = recordPos;
	}
}
