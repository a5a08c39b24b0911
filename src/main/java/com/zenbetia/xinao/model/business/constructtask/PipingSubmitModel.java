/*
 * Plain bean carrying one piping entry as three strings for material, diameter and length. The
 * setters store any string as given, with no check against the option lists in
 * PipingConfiguration.
 */
package com.zenbetia.xinao.model.business.constructtask;

public class PipingSubmitModel {

	/**
	 * 材质
	 */
	private String caizhi;

	/**
	 * 管径
	 */
	private String guanjing;

	/**
	 * 管长
	 */
	private String guanchang;

	public String getCaizhi() {
		return caizhi;
	}

	public void setCaizhi(String caizhi) {
		this.caizhi = caizhi;
	}

	public String getGuanjing() {
		return guanjing;
	}

	public void setGuanjing(String guanjing) {
		this.guanjing = guanjing;
	}

	public String getGuanchang() {
		return guanchang;
	}

	public void setGuanchang(String guanchang) {
		this.guanchang = guanchang;
	}

}
