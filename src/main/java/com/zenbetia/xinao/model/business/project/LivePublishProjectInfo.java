package com.zenbetia.xinao.model.business.project;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 项目的直播统计：正在直播数、历史记录数、录制时间
 */
public class LivePublishProjectInfo extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private int liveCount;
	private int historyCount;
	private String recordStartTime;
	private String recordEndTime;

	public int getLiveCount() {
		return liveCount;
	}

	public void setLiveCount(int liveCount) {
		this.liveCount = liveCount;
	}

	public int getHistoryCount() {
		return historyCount;
	}

	public void setHistoryCount(int historyCount) {
		this.historyCount = historyCount;
	}

	public void setRecordStartTime(String recordStartTime) {
		this.recordStartTime = recordStartTime;
	}

	public String getRecordEndTime() {
		return recordEndTime;
	}

	public void setRecordEndTime(String recordEndTime) {
		this.recordEndTime = recordEndTime;
	}
}
