package com.zenbetia.xinao.gis.transparams;

/**
 * 七参数：三个平移（x_off、y_off、z_off）、三个旋转角（x_angle、y_angle、z_angle）和尺度 m。
 */
public class SevenTransParam extends AbsBaseTransParam {

	/** Z 偏移 */
	private double zOff;
	/** 绕 X 轴旋转角 */
	private double xAngle;
	/** 绕 Y 轴旋转角 */
	private double yAngle;
	/** 绕 Z 轴旋转角 */
	private double zAngle;
	/** 尺度因子 */
	private double m;

	public double getzOff() {
		return zOff;
	}

	public void setzOff(double zOff) {
		this.zOff = zOff;
	}

	public double getxAngle() {
		return xAngle;
	}

	public void setxAngle(double xAngle) {
		this.xAngle = xAngle;
	}

	public double getyAngle() {
		return yAngle;
	}

	public void setyAngle(double yAngle) {
		this.yAngle = yAngle;
	}

	public double getzAngle() {
		return zAngle;
	}

	public void setzAngle(double zAngle) {
		this.zAngle = zAngle;
	}

	public double getM() {
		return m;
	}

	public void setM(double m) {
		this.m = m;
	}
}
