/*
 * Serializable wrapper holding a list of spot info records by reference.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;

import java.io.Serializable;
import java.util.List;

public class HistorySpotInfoContainer implements Serializable {
	private static final long serialVersionUID = -6043132224809661887L;
	private List<SingleSpotInfo> spotInfos;

	public HistorySpotInfoContainer(List<SingleSpotInfo> spotInfos) {
		this.spotInfos = spotInfos;
	}

	public List<SingleSpotInfo> getSpotInfos() {
		return spotInfos;
	}

	public void setSpotInfos(List<SingleSpotInfo> spotInfos) {
		this.spotInfos = spotInfos;
	}

	/**
	 * The flag is ignored, and the list keeps the order it was given in.
	 */
	public void sort(boolean time) {
		// 不进行排序
	}
}
