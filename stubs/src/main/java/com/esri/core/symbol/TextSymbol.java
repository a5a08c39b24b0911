/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a text label symbol. */
package com.esri.core.symbol;

/**
 * 文字符号：字号（像素）、文字、颜色，以及相对锚点的偏移（offsetX 向右、offsetY 向上为正）。
 * 宽度没有设置时等于字号，即一个字的宽度。
 */
public class TextSymbol extends Symbol {
	private static final long serialVersionUID = 1L;

	private int size;
	private String text;
	private int color;
	private float width = -1;
	private float offsetX;
	private float offsetY;

	public TextSymbol(int size, String text, int color) {
		this.size = size;
		this.text = text == null ? "" : text;
		this.color = color;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public float getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getWidth() {
		return width < 0 ? size : width;
	}

	public void setWidth(float width) {
		this.width = width;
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
}
