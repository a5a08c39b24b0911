/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a straight segment between two points. */
package com.esri.core.geometry;

/**
 * 线段。起点或终点未设置时为空。
 */
public class Line extends Geometry {
	private static final long serialVersionUID = 1L;

	private Point start = new Point();
	private Point end = new Point();

	public Line() {
	}

	public Line(double x1, double y1, double x2, double y2) {
		start = new Point(x1, y1);
		end = new Point(x2, y2);
	}

	public Point getStart() {
		return new Point(start.getX(), start.getY());
	}

	public Point getEnd() {
		return new Point(end.getX(), end.getY());
	}

	public void setStart(Point p) {
		start = new Point(p.getX(), p.getY());
	}

	public void setEnd(Point p) {
		end = new Point(p.getX(), p.getY());
	}

	public double calculateLength2D() {
		if (isEmpty()) return 0;
		return Math.hypot(end.getX() - start.getX(), end.getY() - start.getY());
	}

	@Override
	public Type getType() {
		return Type.LINE;
	}

	@Override
	public boolean isEmpty() {
		return start.isEmpty() || end.isEmpty();
	}

	@Override
	public void queryEnvelope(Envelope env) {
		env.setEmpty();
		if (!isEmpty()) {
			env.merge(start);
			env.merge(end);
		}
	}
}
