package com.zenbetia.xinao.gis.transparams;

import java.io.Serializable;

/**
 * 坐标转换参数基类：各类参数共有的 X/Y 偏移（x_off、y_off）与平移量（x_move、y_move）。
 */
public abstract class AbsBaseTransParam implements Serializable {

	/** X 偏移 */
	private double xOff;
	/** Y 偏移 */
	private double yOff;
	/** X 平移量 */
	private double xMove;
	/** Y 平移量 */
	private double yMove;

	public double getxOff() {
		return xOff;
	}

	public void setxOff(double xOff) {
		this.xOff = xOff;
	}

	public double getyOff() {
		return yOff;
	}

	public void setyOff(double yOff) {
		this.yOff = yOff;
	}

	public double getxMove() {
		return xMove;
	}

	public void setxMove(double xMove) {
		this.xMove = xMove;
	}

	public double getyMove() {
		return yMove;
	}

	public void setyMove(double yMove) {
		this.yMove = yMove;
	}
}
