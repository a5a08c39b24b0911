package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.MenInfosResponse;

/**
 * 焊口检查信息：焊工、开始时间与焊机编号
 */
public class WeldingCheckInfosModel extends ABusinessModel {
	private MenInfosResponse men; // 焊工
	private String startTime; // 开始时间
	private String code; // 焊机编号

	public MenInfosResponse getMen() {
		return men;
	}

	public void setMen(MenInfosResponse men) {
		this.men = men;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
