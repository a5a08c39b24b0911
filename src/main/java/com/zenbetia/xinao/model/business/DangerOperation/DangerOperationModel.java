/*
 * Holds the basic fields of a danger-operation entry: four strings and an int check status, all
 * given to the only constructor and changeable through setters.
 */
package com.zenbetia.xinao.model.business.DangerOperation;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 危险作业展示的基本模型
 * 
 */
public class DangerOperationModel extends ABusinessModel {

	private String proName;
	private String proDefine;
	private String zyType;
	private String proType;
	/**
	 * Kept as an int, so a model built without a meaningful status still reads as 0 rather than
	 * null.
	 */
	private int checkStatus;

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getProDefine() {
		return proDefine;
	}

	public void setProDefine(String proDefine) {
		this.proDefine = proDefine;
	}

	public String getZyType() {
		return zyType;
	}

	public void setZyType(String zyType) {
		this.zyType = zyType;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * Takes the values in field order; the last parameter is named checkStadus and is the one
	 * stored in checkStatus.
	 */
	public DangerOperationModel(String proName, String proDefine,
			String zyType, String proType, int checkStadus) {
		this.proName = proName;
		this.proDefine = proDefine;
		this.zyType = zyType;
		this.proType = proType;
		this.checkStatus = checkStadus;
	}

}
