/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a polygon of closed rings. */
package com.esri.core.geometry;

/**
 * 多边形：每条路径是一个环，最后一个顶点与第一个顶点之间自动闭合。
 */
public class Polygon extends MultiPath {
	private static final long serialVersionUID = 1L;

	public Polygon() {
	}

	@Override
	public Type getType() {
		return Type.POLYGON;
	}

	@Override
	boolean isClosed() {
		return true;
	}

	/** 各环面积（鞋带公式）的代数和的绝对值。 */
	public double calculateArea2D() {
		double area = 0;
		for (int p = 0; p < getPathCount(); p++) {
			int start = getPathStart(p);
			int end = getPathEnd(p);
			double ring = 0;
			for (int i = start; i < end; i++) {
				Point a = getPoint(i);
				Point b = getPoint(i + 1 < end ? i + 1 : start);
				ring += a.getX() * b.getY() - b.getX() * a.getY();
			}
			area += ring / 2;
		}
		return Math.abs(area);
	}

	/** 奇偶规则判断点是否落在多边形内。 */
	public boolean contains(double x, double y) {
		boolean inside = false;
		for (int p = 0; p < getPathCount(); p++) {
			int start = getPathStart(p);
			int end = getPathEnd(p);
			for (int i = start, j = end - 1; i < end; j = i++) {
				Point a = getPoint(i);
				Point b = getPoint(j);
				if ((a.getY() > y) != (b.getY() > y)
						&& x < (b.getX() - a.getX()) * (y - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
					inside = !inside;
				}
			}
		}
		return inside;
	}
}
