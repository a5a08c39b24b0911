/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): base of point symbols (size, offset, angle). */
package com.esri.core.symbol;

/**
 * 点符号：以像素计的宽高，相对锚点的偏移（offsetX 向右、offsetY 向上为正）和旋转角（度，顺时针）。
 */
public abstract class MarkerSymbol extends Symbol {
	private static final long serialVersionUID = 1L;

	private float width;
	private float height;
	private float offsetX;
	private float offsetY;
	private float angle;

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
}
