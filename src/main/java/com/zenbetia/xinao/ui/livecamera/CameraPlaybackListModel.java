/*
 * Wraps the list of camera playback bindings that Gson reads from a JSON "items" array. It is
 * Serializable, so it can be passed in an Intent.
 */
package com.zenbetia.xinao.ui.livecamera;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CameraPlaybackListModel implements Serializable{
	@SerializedName("items")
	private List<CameraPlaybackModel> modelList;

	public List<CameraPlaybackModel> getModelList() {
		return modelList;
	}

	public void setModelList(List<CameraPlaybackModel> modelList) {
		this.modelList = modelList;
	}

}
