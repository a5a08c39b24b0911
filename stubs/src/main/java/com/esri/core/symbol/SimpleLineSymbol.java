/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a line symbol (colour, width, dash style). */
package com.esri.core.symbol;

/**
 * 简单线符号：颜色、像素线宽和线型。
 */
public class SimpleLineSymbol extends Symbol {
	private static final long serialVersionUID = 1L;

	public enum STYLE {
		SOLID, DASH, DOT, DASHDOT, NULL
	}

	private int color;
	private float width;
	private STYLE style;

	public SimpleLineSymbol(int color, float width) {
		this(color, width, STYLE.SOLID);
	}

	public SimpleLineSymbol(int color, float width, STYLE style) {
		this.color = color;
		this.width = width;
		this.style = style == null ? STYLE.SOLID : style;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public STYLE getStyle() {
		return style;
	}

	public void setStyle(STYLE style) {
		this.style = style;
	}
}
