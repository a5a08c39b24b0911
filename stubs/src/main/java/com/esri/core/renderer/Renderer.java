/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): chooses the symbol of graphics that carry none. */
package com.esri.core.renderer;

import com.esri.core.map.Graphic;
import com.esri.core.symbol.Symbol;

/**
 * 图层渲染器：图形自身没有符号时，由它给出画法。
 */
public interface Renderer {
	Symbol getSymbol(Graphic graphic);
}
