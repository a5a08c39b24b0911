/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a polygon fill symbol with an optional outline. */
package com.esri.core.symbol;

/**
 * 简单填充符号：填充色（含透明度）和可选的轮廓线符号。
 */
public class SimpleFillSymbol extends Symbol {
	private static final long serialVersionUID = 1L;

	private int color;
	private SimpleLineSymbol outline;

	public SimpleFillSymbol(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public SimpleLineSymbol getOutline() {
		return outline;
	}

	public void setOutline(SimpleLineSymbol outline) {
		this.outline = outline;
	}
}
