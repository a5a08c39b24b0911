/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a layer of client-side graphics kept in memory and drawn by MapView. */
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Line;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.esri.core.renderer.Renderer;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.Symbol;
import com.esri.core.symbol.TextSymbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图形图层。每个加入的图形得到一个进程内唯一、从 1 开始的编号。方法可在任意线程调用，改动后地图重画。
 */
public class GraphicsLayer extends Layer {

	private static final AtomicInteger NEXT_GRAPHIC_ID = new AtomicInteger(1);

	/** 图层中的一个图形及其可见性。 */
	static final class Entry {
		final int id;
		Graphic graphic;
		boolean visible = true;

		Entry(int id, Graphic graphic) {
			this.id = id;
			this.graphic = graphic;
		}
	}

	private final Map<Integer, Entry> graphics = new LinkedHashMap<Integer, Entry>();
	private volatile Renderer renderer;

	public GraphicsLayer() {
		nativeHandle = create();
		initLayer();
	}

	/**
	 * @param surfaceHandle 所属绘制面的句柄（0 表示还没有绘制面）；本替身不需要它。
	 */
	public GraphicsLayer(long surfaceHandle) {
		this();
	}

	public int addGraphic(Graphic graphic) {
		int id = NEXT_GRAPHIC_ID.getAndIncrement();
		synchronized (graphics) {
			graphics.put(id, new Entry(id, graphic));
		}
		invalidateMap();
		return id;
	}

	public int[] addGraphics(Graphic[] items) {
		int[] ids = new int[items == null ? 0 : items.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = addGraphic(items[i]);
		}
		return ids;
	}

	public Graphic getGraphic(int id) {
		synchronized (graphics) {
			Entry e = graphics.get(id);
			return e == null ? null : e.graphic;
		}
	}

	public void removeGraphic(int id) {
		synchronized (graphics) {
			graphics.remove(id);
		}
		invalidateMap();
	}

	public void removeAll() {
		synchronized (graphics) {
			graphics.clear();
		}
		invalidateMap();
	}

	public int getNumberOfGraphics() {
		synchronized (graphics) {
			return graphics.size();
		}
	}

	/** 全部图形编号，按加入顺序；没有图形时返回空数组。 */
	public int[] getGraphicIDs() {
		synchronized (graphics) {
			int[] ids = new int[graphics.size()];
			int i = 0;
			for (Integer id : graphics.keySet()) {
				ids[i++] = id;
			}
			return ids;
		}
	}

	/** 屏幕点 (x, y) 周围 tolerance 像素内的可见图形编号，最上面的在前。 */
	public int[] getGraphicIDs(float x, float y, int tolerance) {
		return getGraphicIDs(x, y, tolerance, Integer.MAX_VALUE);
	}

	public int[] getGraphicIDs(float x, float y, int tolerance, int numberOfResults) {
		MapView map = mapView;
		if (map == null || !isVisible() || numberOfResults <= 0 || !map.hasTransform()) {
			return new int[0];
		}
		List<Entry> entries = snapshot();
		Collections.reverse(entries);
		List<Integer> hits = new ArrayList<Integer>();
		for (Entry e : entries) {
			if (!e.visible || e.graphic == null) continue;
			if (hit(map, e.graphic, x, y, tolerance)) {
				hits.add(e.id);
				if (hits.size() >= numberOfResults) break;
			}
		}
		int[] ids = new int[hits.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = hits.get(i);
		}
		return ids;
	}

	public void updateGraphic(int id, Graphic graphic) {
		synchronized (graphics) {
			Entry e = graphics.get(id);
			if (e != null) e.graphic = graphic;
		}
		invalidateMap();
	}

	public void updateGraphic(int id, Geometry geometry) {
		synchronized (graphics) {
			Entry e = graphics.get(id);
			if (e != null) {
				Graphic old = e.graphic;
				e.graphic = new Graphic(geometry, old == null ? null : old.getSymbol(),
						old == null ? null : old.getAttributes(), old == null ? 0 : old.getDrawOrder());
			}
		}
		invalidateMap();
	}

	public void updateGraphic(int id, Symbol symbol) {
		synchronized (graphics) {
			Entry e = graphics.get(id);
			if (e != null) {
				Graphic old = e.graphic;
				e.graphic = new Graphic(old == null ? null : old.getGeometry(), symbol,
						old == null ? null : old.getAttributes(), old == null ? 0 : old.getDrawOrder());
			}
		}
		invalidateMap();
	}

	/** 把图形移到新的位置（几何换成该点）。 */
	public void updateGraphicLocation(int id, Point location) {
		updateGraphic(id, (Geometry) new Point(location.getX(), location.getY()));
	}

	public void setGraphicVisible(int id, boolean visible) {
		synchronized (graphics) {
			Entry e = graphics.get(id);
			if (e != null) e.visible = visible;
		}
		invalidateMap();
	}

	public boolean isGraphicVisible(int id) {
		synchronized (graphics) {
			Entry e = graphics.get(id);
			return e != null && e.visible;
		}
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
		invalidateMap();
	}

	/** 图形的画法：图形自己的符号，没有时用渲染器的。 */
	Symbol symbolOf(Graphic graphic) {
		Symbol s = graphic.getSymbol();
		Renderer r = renderer;
		if (s == null && r != null) {
			s = r.getSymbol(graphic);
		}
		return s;
	}

	/** 按 drawOrder（相同则按加入顺序）排好的副本。 */
	List<Entry> snapshot() {
		List<Entry> list;
		synchronized (graphics) {
			list = new ArrayList<Entry>(graphics.size());
			for (Entry e : graphics.values()) {
				Entry copy = new Entry(e.id, e.graphic);
				copy.visible = e.visible;
				list.add(copy);
			}
		}
		Collections.sort(list, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				int oa = a.graphic == null ? 0 : a.graphic.getDrawOrder();
				int ob = b.graphic == null ? 0 : b.graphic.getDrawOrder();
				return oa < ob ? -1 : (oa == ob ? 0 : 1);
			}
		});
		return list;
	}

	private boolean hit(MapView map, Graphic graphic, float x, float y, int tolerance) {
		Geometry g = graphic.getGeometry();
		if (g == null || g.isEmpty()) return false;
		if (g instanceof Point) {
			Point s = map.toScreenPoint((Point) g);
			float half = 0;
			float dx = 0;
			float dy = 0;
			Symbol sym = symbolOf(graphic);
			if (sym instanceof MarkerSymbol) {
				MarkerSymbol ms = (MarkerSymbol) sym;
				half = Math.max(ms.getWidth(), ms.getHeight()) / 2f;
				dx = ms.getOffsetX();
				dy = -ms.getOffsetY();
			} else if (sym instanceof TextSymbol) {
				TextSymbol ts = (TextSymbol) sym;
				half = ts.getSize() / 2f;
				dx = ts.getOffsetX();
				dy = -ts.getOffsetY();
			}
			double d = Math.hypot(s.getX() + dx - x, s.getY() + dy - y);
			return d <= tolerance + half;
		}
		if (g instanceof Envelope) {
			Envelope env = (Envelope) g;
			Point a = map.toScreenPoint(new Point(env.getXMin(), env.getYMax()));
			Point b = map.toScreenPoint(new Point(env.getXMax(), env.getYMin()));
			return x >= a.getX() - tolerance && x <= b.getX() + tolerance
					&& y >= a.getY() - tolerance && y <= b.getY() + tolerance;
		}
		if (g instanceof Line) {
			Point a = map.toScreenPoint(((Line) g).getStart());
			Point b = map.toScreenPoint(((Line) g).getEnd());
			return distanceToSegment(x, y, a, b) <= tolerance;
		}
		if (g instanceof MultiPath) {
			MultiPath mp = (MultiPath) g;
			if (g instanceof Polygon) {
				Point m = map.toMapPoint(x, y);
				if (((Polygon) g).contains(m.getX(), m.getY())) return true;
			}
			for (int p = 0; p < mp.getPathCount(); p++) {
				int start = mp.getPathStart(p);
				int end = mp.getPathEnd(p);
				if (end - start == 1) {
					Point s = map.toScreenPoint(mp.getPoint(start));
					if (Math.hypot(s.getX() - x, s.getY() - y) <= tolerance) return true;
				}
				for (int i = start + 1; i < end; i++) {
					Point a = map.toScreenPoint(mp.getPoint(i - 1));
					Point b = map.toScreenPoint(mp.getPoint(i));
					if (distanceToSegment(x, y, a, b) <= tolerance) return true;
				}
			}
		}
		return false;
	}

	private static double distanceToSegment(float x, float y, Point a, Point b) {
		double vx = b.getX() - a.getX();
		double vy = b.getY() - a.getY();
		double len2 = vx * vx + vy * vy;
		double t = len2 == 0 ? 0 : ((x - a.getX()) * vx + (y - a.getY()) * vy) / len2;
		t = Math.max(0, Math.min(1, t));
		return Math.hypot(a.getX() + t * vx - x, a.getY() + t * vy - y);
	}
}
