/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): an open multi-path line. */
package com.esri.core.geometry;

/**
 * 多段线：各路径不闭合。
 */
public class Polyline extends MultiPath {
	private static final long serialVersionUID = 1L;

	public Polyline() {
	}

	@Override
	public Type getType() {
		return Type.POLYLINE;
	}
}
