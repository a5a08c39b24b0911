package com.zenbetia.xinao.network.response.model.GetWorkMen;

import java.io.Serializable;
import java.util.List;

/**
 * 工人的一本证书。
 */
public class CertificateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 证书类型 */
	private String type;

	/** 证书编号 */
	private String zjcode;

	/** 工种 */
	private String procode;

	/** 批准日期 */
	private String pzdate;

	/** 有效期 */
	private String yxdate;

	/** 证书照片地址 */
	private List<String> fastFiles;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getZjcode() {
		return zjcode;
	}

	public void setZjcode(String zjcode) {
		this.zjcode = zjcode;
	}

	public String getProcode() {
		return procode;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public String getPzdate() {
		return pzdate;
	}

	public void setPzdate(String pzdate) {
		this.pzdate = pzdate;
	}

	public String getYxdate() {
		return yxdate;
	}

	public void setYxdate(String yxdate) {
		this.yxdate = yxdate;
	}

	public List<String> getFastFiles() {
		return fastFiles;
	}

	public void setFastFiles(List<String> fastFiles) {
		this.fastFiles = fastFiles;
	}
}
