/*
 * Supplies fixed option lists for piping input: material, return method, and two pipe-diameter
 * series, DN and DE. The lists are static arrays reached either directly or through the matching
 * static getters, and nothing here ties a material to a diameter series.
 */
package com.zenbetia.xinao.model.business.constructtask;

public class PipingConfiguration {
	/**
	 * 材质
	 */
	public static final String[] caizhi = { "钢管", "PE管" };

	/**
	 * 退库
	 */
	public static final String[] backWay = { "退库", "转料" };

	/**
	 * 管径
	 */
	public static final String[] guanjingDN = { "DN50", "DN65",
			"DN80", "DN100", " DN125", "DN150", " DN200", " DN250 ", "DN300",
			" DN350", " DN400", " DN450", " DN500", " DN600" };

	/**
	 * 管径DE
	 */
	public static final String[] guanjingDE = { "DE63", " DE90",
			" DE110", " DE160 ", "DE180", " DE200", " DE225", " DE250 ",
			"DE315", " DE355" };

	/**
	 * Each getter returns the shared array itself, so writing into an element changes that option
	 * list for every caller.
	 */
	public static String[] getCaizhi() {
		return caizhi;
	}

	public static String[] getGuanjingde() {
		return guanjingDE;
	}

	public static String[] getGuanjingdn() {
		return guanjingDN;
	}

	public static String[] getBackway() {
		return backWay;
	}
}
