/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): common base of Polyline and Polygon. */
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * 由若干路径组成的几何；每条路径是一串顶点。startPath 开始一条新路径，lineTo 向当前路径追加顶点。
 */
public abstract class MultiPath extends Geometry {
	private static final long serialVersionUID = 1L;

	private final List<List<double[]>> paths = new ArrayList<List<double[]>>();

	public void startPath(Point p) {
		startPath(p.getX(), p.getY());
	}

	public void startPath(double x, double y) {
		List<double[]> path = new ArrayList<double[]>();
		path.add(new double[] { x, y });
		paths.add(path);
	}

	/** 向当前路径追加顶点；还没有路径时，此点开始第一条路径。 */
	public void lineTo(Point p) {
		lineTo(p.getX(), p.getY());
	}

	public void lineTo(double x, double y) {
		if (paths.isEmpty()) {
			startPath(x, y);
		} else {
			paths.get(paths.size() - 1).add(new double[] { x, y });
		}
	}

	/** 反转每条路径的顶点顺序。 */
	public void reverseAllPaths() {
		for (List<double[]> path : paths) {
			java.util.Collections.reverse(path);
		}
	}

	public int getPathCount() {
		return paths.size();
	}

	public int getPathSize(int pathIndex) {
		return paths.get(pathIndex).size();
	}

	/** 第 pathIndex 条路径的第一个顶点在全部顶点中的下标。 */
	public int getPathStart(int pathIndex) {
		int start = 0;
		for (int i = 0; i < pathIndex; i++) {
			start += paths.get(i).size();
		}
		return start;
	}

	/** 第 pathIndex 条路径最后一个顶点之后的下标。 */
	public int getPathEnd(int pathIndex) {
		return getPathStart(pathIndex) + paths.get(pathIndex).size();
	}

	public int getPointCount() {
		int n = 0;
		for (List<double[]> path : paths) {
			n += path.size();
		}
		return n;
	}

	public Point getPoint(int index) {
		int i = index;
		for (List<double[]> path : paths) {
			if (i < path.size()) {
				double[] xy = path.get(i);
				return new Point(xy[0], xy[1]);
			}
			i -= path.size();
		}
		throw new IndexOutOfBoundsException("point index " + index);
	}

	public void setEmpty() {
		paths.clear();
	}

	@Override
	public boolean isEmpty() {
		return getPointCount() == 0;
	}

	@Override
	public void queryEnvelope(Envelope env) {
		env.setEmpty();
		for (List<double[]> path : paths) {
			for (double[] xy : path) {
				env.merge(new Point(xy[0], xy[1]));
			}
		}
	}

	/** 所有路径各段长度之和（多边形的每个环含闭合段）。 */
	public double calculateLength2D() {
		double length = 0;
		for (List<double[]> path : paths) {
			for (int i = 1; i < path.size(); i++) {
				length += Math.hypot(path.get(i)[0] - path.get(i - 1)[0], path.get(i)[1] - path.get(i - 1)[1]);
			}
			if (isClosed() && path.size() > 2) {
				double[] a = path.get(path.size() - 1);
				double[] b = path.get(0);
				length += Math.hypot(b[0] - a[0], b[1] - a[1]);
			}
		}
		return length;
	}

	/** 多边形的路径首尾相接。 */
	boolean isClosed() {
		return false;
	}
}
