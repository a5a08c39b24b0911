/*
 * Reads the items array into prjList, and count and keysb from keys of their own names. count
 * arrives as its own field, and nothing here ties it to the size of prjList, so it can differ from
 * prjList.size().
 */
package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 安全阶段项目列表
 */
public class GetMyJdProListResponse extends AServerResponse {
	/**  项目列表 */
	@SerializedName("items")
	private List<ProjectSafeInfo> prjList;

	/** 该条件下的数量 */
	private int count;

	/**
	 * False both when the server sends false and when the keysb key is missing.
	 */
	private boolean keysb;


	public List<ProjectSafeInfo> getPrjList() {
		return prjList;
	}

	public void setPrjList(List<ProjectSafeInfo> prjList) {
		this.prjList = prjList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isKeysb() {
		return keysb;
	}

	public void setKeysb(boolean keysb) {
		this.keysb = keysb;
	}
}
