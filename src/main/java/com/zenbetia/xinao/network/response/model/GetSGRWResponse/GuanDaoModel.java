package com.zenbetia.xinao.network.response.model.GetSGRWResponse;

import java.io.Serializable;

/**
 * 施工任务中的一段管道：材质、管径、管长。
 */
public class GuanDaoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cz;

	private String gj;

	private String gc;

	public String getCz() {
		return cz;
	}

	public void setCz(String cz) {
		this.cz = cz;
	}

	public String getGj() {
		return gj;
	}

	public void setGj(String gj) {
		this.gj = gj;
	}

	public String getGc() {
		return gc;
	}

	public void setGc(String gc) {
		this.gc = gc;
	}
}
