/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a point symbol drawn as a plain shape. */
package com.esri.core.symbol;

/**
 * 简单点符号：颜色、像素大小和形状。
 */
public class SimpleMarkerSymbol extends MarkerSymbol {
	private static final long serialVersionUID = 1L;

	public enum STYLE {
		CIRCLE, CROSS, DIAMOND, SQUARE, X, TRIANGLE
	}

	private int color;
	private int size;
	private STYLE style;

	public SimpleMarkerSymbol(int color, int size, STYLE style) {
		this.color = color;
		this.size = size;
		this.style = style == null ? STYLE.CIRCLE : style;
		setWidth(size);
		setHeight(size);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		setWidth(size);
		setHeight(size);
	}

	public STYLE getStyle() {
		return style;
	}

	public void setStyle(STYLE style) {
		this.style = style;
	}
}
