/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a geometry with its symbol, attributes and draw order. */
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.symbol.Symbol;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图形：几何 + 符号 + 属性。drawOrder 大的画在上面。
 */
public class Graphic implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Geometry geometry;
	private final Symbol symbol;
	private final Map<String, Object> attributes;
	private final int drawOrder;

	public Graphic(Geometry geometry, Symbol symbol) {
		this(geometry, symbol, null, 0);
	}

	public Graphic(Geometry geometry, Symbol symbol, int drawOrder) {
		this(geometry, symbol, null, drawOrder);
	}

	public Graphic(Geometry geometry, Symbol symbol, Map<String, Object> attributes) {
		this(geometry, symbol, attributes, 0);
	}

	public Graphic(Geometry geometry, Symbol symbol, Map<String, Object> attributes, int drawOrder) {
		this.geometry = geometry;
		this.symbol = symbol;
		this.attributes = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
		this.drawOrder = drawOrder;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public Map<String, Object> getAttributes() {
		return Collections.unmodifiableMap(attributes);
	}

	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public String[] getAttributeNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	public int getDrawOrder() {
		return drawOrder;
	}
}
