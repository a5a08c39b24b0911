package com.demo.sdk6x.data;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ServInfo;

/**
 * 进程内暂存：监控平台登录结果和当前要看的监控点
 */
public final class TempData {

	private static final TempData INSTANCE = new TempData();

	private ServInfo loginData;
	private CameraInfo cameraInfo;

	private TempData() {
	}

	public static TempData getIns() {
		return INSTANCE;
	}

	public static TempData getInstance() {
		return INSTANCE;
	}

	public synchronized ServInfo getLoginData() {
		return loginData;
	}

	public synchronized void setLoginData(ServInfo loginData) {
		this.loginData = loginData;
	}

	public synchronized CameraInfo getCameraInfo() {
		return cameraInfo;
	}

	public synchronized void setCameraInfo(CameraInfo cameraInfo) {
		this.cameraInfo = cameraInfo;
	}
}
