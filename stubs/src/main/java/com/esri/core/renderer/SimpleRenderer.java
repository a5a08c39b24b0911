/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a renderer that gives every graphic one symbol. */
package com.esri.core.renderer;

import com.esri.core.map.Graphic;
import com.esri.core.symbol.Symbol;

/**
 * 所有图形使用同一个符号。
 */
public class SimpleRenderer implements Renderer {

	private final Symbol symbol;

	public SimpleRenderer(Symbol symbol) {
		this.symbol = symbol;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	@Override
	public Symbol getSymbol(Graphic graphic) {
		return symbol;
	}
}
