/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): an axis-aligned rectangle. */
package com.esri.core.geometry;

/**
 * 包络矩形（xmin, ymin, xmax, ymax）。无参构造得到空矩形，merge 会把它扩展到包含给定的点或矩形。
 */
public class Envelope extends Geometry {
	private static final long serialVersionUID = 1L;

	private double xmin = Double.NaN;
	private double ymin = Double.NaN;
	private double xmax = Double.NaN;
	private double ymax = Double.NaN;

	public Envelope() {
	}

	public Envelope(double xmin, double ymin, double xmax, double ymax) {
		setCoords(xmin, ymin, xmax, ymax);
	}

	public Envelope(Point center, double width, double height) {
		setCoords(center.getX() - width / 2, center.getY() - height / 2,
				center.getX() + width / 2, center.getY() + height / 2);
	}

	/** 坐标会被规整为 min <= max。 */
	public void setCoords(double x1, double y1, double x2, double y2) {
		xmin = Math.min(x1, x2);
		xmax = Math.max(x1, x2);
		ymin = Math.min(y1, y2);
		ymax = Math.max(y1, y2);
	}

	public void setEmpty() {
		xmin = ymin = xmax = ymax = Double.NaN;
	}

	public double getXMin() {
		return xmin;
	}

	public double getYMin() {
		return ymin;
	}

	public double getXMax() {
		return xmax;
	}

	public double getYMax() {
		return ymax;
	}

	public double getWidth() {
		return isEmpty() ? 0 : xmax - xmin;
	}

	public double getHeight() {
		return isEmpty() ? 0 : ymax - ymin;
	}

	public Point getCenter() {
		if (isEmpty()) return new Point();
		return new Point((xmin + xmax) / 2, (ymin + ymax) / 2);
	}

	public void merge(Point p) {
		if (p == null || p.isEmpty()) return;
		if (isEmpty()) {
			setCoords(p.getX(), p.getY(), p.getX(), p.getY());
		} else {
			xmin = Math.min(xmin, p.getX());
			ymin = Math.min(ymin, p.getY());
			xmax = Math.max(xmax, p.getX());
			ymax = Math.max(ymax, p.getY());
		}
	}

	public void merge(Envelope e) {
		if (e == null || e.isEmpty()) return;
		if (isEmpty()) {
			setCoords(e.xmin, e.ymin, e.xmax, e.ymax);
		} else {
			xmin = Math.min(xmin, e.xmin);
			ymin = Math.min(ymin, e.ymin);
			xmax = Math.max(xmax, e.xmax);
			ymax = Math.max(ymax, e.ymax);
		}
	}

	/** 四边各向外扩 dx、dy（负值收缩）。 */
	public void inflate(double dx, double dy) {
		if (isEmpty()) return;
		setCoords(xmin - dx, ymin - dy, xmax + dx, ymax + dy);
	}

	public boolean contains(Point p) {
		return !isEmpty() && p != null && !p.isEmpty()
				&& p.getX() >= xmin && p.getX() <= xmax && p.getY() >= ymin && p.getY() <= ymax;
	}

	public boolean isIntersecting(Envelope e) {
		return !isEmpty() && e != null && !e.isEmpty()
				&& e.xmin <= xmax && e.xmax >= xmin && e.ymin <= ymax && e.ymax >= ymin;
	}

	@Override
	public Type getType() {
		return Type.ENVELOPE;
	}

	@Override
	public boolean isEmpty() {
		return Double.isNaN(xmin) || Double.isNaN(ymin) || Double.isNaN(xmax) || Double.isNaN(ymax);
	}

	@Override
	public void queryEnvelope(Envelope env) {
		env.setEmpty();
		if (!isEmpty()) env.setCoords(xmin, ymin, xmax, ymax);
	}

	@Override
	public String toString() {
		return "Envelope[" + xmin + ", " + ymin + ", " + xmax + ", " + ymax + "]";
	}
}
