/*
 * Holds the four parameters of a plane transformation as plain doubles: the rotation angle, the
 * scale factor m, and the X and Y shifts. Nothing here checks their range or units.
 */
package com.zenbetia.xinao.gis.transparams;

/**
 * 物元贝录入四参数
 */
public class FourTransParam extends AbsBaseTransParam {

	/**
	 *旋转角
	 */
	private double angle;
	
	/**
	 * 缩放因子
	 */
	private double m;
	
	/**
	 * X平移量
	 */
	private double xMove;
	
	/**
	 * Y平移量
	 */
	private double yMove;

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	public double getM() {
		return m;
	}

	public void setM(double m) {
		this.m = m;
	}

	@Override
	public double getxMove() {
		return xMove;
	}

	@Override
	public void setxMove(double xMove) {
		this.xMove = xMove;
	}

	@Override
	public double getyMove() {
		return yMove;
	}

	@Override
	public void setyMove(double yMove) {
		this.yMove = yMove;
	}
	
}
