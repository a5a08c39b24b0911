/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a planar point. */
package com.esri.core.geometry;

/**
 * 平面点。无参构造得到空点（坐标为 NaN）。
 */
public class Point extends Geometry {
	private static final long serialVersionUID = 1L;

	private double x = Double.NaN;
	private double y = Double.NaN;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setXY(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public Type getType() {
		return Type.POINT;
	}

	@Override
	public boolean isEmpty() {
		return Double.isNaN(x) || Double.isNaN(y);
	}

	@Override
	public void queryEnvelope(Envelope env) {
		env.setEmpty();
		if (!isEmpty()) {
			env.setCoords(x, y, x, y);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Point)) return false;
		Point p = (Point) o;
		return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	@Override
	public String toString() {
		return "Point[" + x + ", " + y + "]";
	}
}
