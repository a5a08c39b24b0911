/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): base of the plain planar geometries. */
package com.esri.core.geometry;

import java.io.Serializable;

/**
 * 几何对象基类：点、线段、包络矩形、多段线和多边形。坐标是平面坐标，单位由所在的空间参考决定。
 */
public abstract class Geometry implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum Type {
		POINT, LINE, ENVELOPE, POLYLINE, POLYGON
	}

	public abstract Type getType();

	public abstract boolean isEmpty();

	/**
	 * 把本几何的外包矩形写入 env；空几何使 env 变为空。
	 */
	public abstract void queryEnvelope(Envelope env);
}
