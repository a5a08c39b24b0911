package com.zenbetia.xinao.config.map;

import java.io.Serializable;

/**
 * 地图初始范围（地图配置文件的 InitExtent：X_Min、Y_Min、X_Max、Y_Max）。
 */
public class MapInitExtentModel implements Serializable {

	private double xMin;
	private double yMin;
	private double xMax;
	private double yMax;

	public double getxMin() {
		return xMin;
	}

	public void setxMin(double xMin) {
		this.xMin = xMin;
	}

	public double getyMin() {
		return yMin;
	}

	public void setyMin(double yMin) {
		this.yMin = yMin;
	}

	public double getxMax() {
		return xMax;
	}

	public void setxMax(double xMax) {
		this.xMax = xMax;
	}

	public double getyMax() {
		return yMax;
	}

	public void setyMax(double yMax) {
		this.yMax = yMax;
	}
}
