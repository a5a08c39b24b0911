/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): one recorded segment of a camera. */
package com.hikvision.vmsnetsdk;

/**
 * 录像片段：开始、结束时间，级联平台的片段另有文本形式的起止时间。
 */
public class RecordSegment {

	private ABS_TIME startTime;
	private ABS_TIME endTime;
	private String ncg_startTime;
	private String ncg_endTime;
	private String playUrl;

	public ABS_TIME getStartTime() {
		return startTime;
	}

	public void setStartTime(ABS_TIME startTime) {
		this.startTime = startTime;
	}

	public ABS_TIME getEndTime() {
		return endTime;
	}

	public void setEndTime(ABS_TIME endTime) {
		this.endTime = endTime;
	}

	public String getNcg_startTime() {
		return ncg_startTime;
	}

	public void setNcg_startTime(String ncg_startTime) {
		this.ncg_startTime = ncg_startTime;
	}

	public String getNcg_endTime() {
		return ncg_endTime;
	}

	public void setNcg_endTime(String ncg_endTime) {
		this.ncg_endTime = ncg_endTime;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
}
