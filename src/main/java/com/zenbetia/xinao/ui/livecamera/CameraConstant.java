/*
 * A lazily created process-wide holder for one list of CameraPlaybackModel. The setter stores the
 * given reference and the getter returns it, which is null until it is set.
 */
package com.zenbetia.xinao.ui.livecamera;

import java.util.List;

public class CameraConstant {

	private List<CameraPlaybackModel> tempModelList;

	private static CameraConstant instance;

	public static synchronized CameraConstant getInstance() {
		if (instance == null) {
			instance = new CameraConstant();
		}

		return instance;
	}

	public List<CameraPlaybackModel> getTempModelList() {
		return tempModelList;
	}

	public void setTempModelList(List<CameraPlaybackModel> tempModelList) {
		this.tempModelList = tempModelList;
	}
}
