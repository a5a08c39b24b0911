/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a plain Java map view that draws tiled and graphics layers on a Canvas. */
package com.esri.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.FrameLayout;

import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Line;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.symbol.Symbol;
import com.esri.core.symbol.TextSymbol;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 地图视图。视图状态是中心点（地图坐标）和分辨率（地图单位/像素）；y 轴向上。
 * <ul>
 * <li>第一个带空间参考的图层初始化后，地图取它的空间参考并发出 INITIALIZED；之前没有 setExtent 时显示该图层的初始范围。</li>
 * <li>切片图层：按当前分辨率选最接近的级别，在后台线程取切片并缓存。</li>
 * <li>图形图层：按符号画点、线、面和文字。</li>
 * <li>触摸：默认由 MapOnTouchListener 处理（单击、拖动平移、两指缩放）；setOnTouchListener 可换成它的子类。</li>
 * </ul>
 */
public class MapView extends FrameLayout {

	private static final ExecutorService TILE_POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "MapView-tiles");
			t.setDaemon(true);
			return t;
		}
	});
	private static final int MAX_TILES_PER_LAYER = 100;

	/** 绘制面，LocationService 用它的句柄创建定位图层。 */
	MapSurface mapSurface;
	int viewWidth;
	int viewHeight;

	private final List<Layer> layers = new CopyOnWriteArrayList<Layer>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> tileCache = new LruCache<String, Bitmap>(64);
	private final Set<String> pendingTiles = new HashSet<String>();
	private final Set<String> failedTiles = new HashSet<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private volatile double centerX = Double.NaN;
	private volatile double centerY = Double.NaN;
	private volatile double resolution = Double.NaN;
	private Envelope pendingExtent;
	private volatile SpatialReference spatialReference;
	private volatile boolean loaded;
	private volatile boolean paused;
	private volatile boolean recycled;

	private Callout callout;
	private Grid grid;
	private OnSingleTapListener onSingleTapListener;
	private OnStatusChangedListener onStatusChangedListener;

	private int mapBackgroundColor = Color.rgb(235, 235, 235);
	private int mapGridColor = Color.rgb(210, 210, 210);
	private float mapGridSize = 32f;
	private float mapGridLineSize = 1f;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mapSurface = new MapSurface();
		grid = new Grid(this);
		setWillNotDraw(false);
		setOnTouchListener(new MapOnTouchListener(getContext(), this));
	}

	// ---------------------------------------------------------------- layers

	/** 加入图层，返回它的序号。已初始化的图层会立刻（在主线程排队）报告 LAYER_LOADED。 */
	public int addLayer(Layer layer) {
		layers.add(layer);
		layer.mapView = this;
		if (layer.isInitialized()) {
			onLayerInitialized(layer);
		}
		postInvalidate();
		return layers.indexOf(layer);
	}

	public void removeLayer(Layer layer) {
		if (layers.remove(layer)) {
			layer.mapView = null;
			postInvalidate();
		}
	}

	public Layer[] getLayers() {
		return layers.toArray(new Layer[0]);
	}

	/** 图层初始化完成（任意线程）：在主线程更新地图状态并回调。 */
	void onLayerInitialized(final Layer layer) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (recycled || !layers.contains(layer)) return;
				boolean becameLoaded = false;
				if (!loaded && layer.getSpatialReference() != null) {
					spatialReference = layer.getSpatialReference();
					loaded = true;
					becameLoaded = true;
					if (pendingExtent == null && Double.isNaN(centerX)) {
						Envelope start = layer.getInitialExtent() != null ? layer.getInitialExtent() : layer.getFullExtent();
						if (start != null && !start.isEmpty()) {
							setExtent(start);
						}
					}
				}
				OnStatusChangedListener l = onStatusChangedListener;
				if (l != null) {
					l.onStatusChanged(layer, OnStatusChangedListener.STATUS.LAYER_LOADED);
					if (becameLoaded) {
						l.onStatusChanged(MapView.this, OnStatusChangedListener.STATUS.INITIALIZED);
					}
				}
				invalidate();
			}
		});
	}

	// ---------------------------------------------------------------- view state

	public SpatialReference getSpatialReference() {
		return spatialReference;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public double getResolution() {
		return resolution;
	}

	public void setResolution(double res) {
		if (res > 0) {
			resolution = res;
			afterViewChange();
		}
	}

	/** 显示 geometry 的外包范围；视图还没有尺寸时在布局后生效。 */
	public void setExtent(Geometry geometry) {
		if (geometry == null) return;
		Envelope env = new Envelope();
		geometry.queryEnvelope(env);
		if (env.isEmpty()) return;
		if (viewWidth <= 0 || viewHeight <= 0) {
			pendingExtent = env;
			centerX = env.getCenter().getX();
			centerY = env.getCenter().getY();
			return;
		}
		applyExtent(env);
	}

	private void applyExtent(Envelope env) {
		pendingExtent = null;
		Point c = env.getCenter();
		centerX = c.getX();
		centerY = c.getY();
		if (env.getWidth() > 0 || env.getHeight() > 0) {
			resolution = Math.max(env.getWidth() / viewWidth, env.getHeight() / viewHeight);
		} else if (Double.isNaN(resolution)) {
			resolution = defaultResolution();
		}
		afterViewChange();
	}

	/** 把地图中心移到 point（本替身不做动画）。 */
	public void centerAt(Point point, boolean animated) {
		if (point == null || point.isEmpty()) return;
		centerX = point.getX();
		centerY = point.getY();
		if (Double.isNaN(resolution)) {
			resolution = defaultResolution();
		}
		afterViewChange();
	}

	public Point getCenter() {
		return new Point(centerX, centerY);
	}

	private double defaultResolution() {
		for (Layer layer : layers) {
			Envelope e = layer.getInitialExtent() != null ? layer.getInitialExtent() : layer.getFullExtent();
			if (e != null && !e.isEmpty() && viewWidth > 0 && viewHeight > 0) {
				return Math.max(e.getWidth() / viewWidth, e.getHeight() / viewHeight);
			}
		}
		return 1.0;
	}

	boolean hasTransform() {
		return viewWidth > 0 && viewHeight > 0 && !Double.isNaN(resolution) && resolution > 0
				&& !Double.isNaN(centerX) && !Double.isNaN(centerY);
	}

	/** 屏幕像素 → 地图坐标；视图状态未定时返回空点。 */
	public Point toMapPoint(float screenX, float screenY) {
		if (!hasTransform()) return new Point();
		return new Point(centerX + (screenX - viewWidth / 2.0) * resolution,
				centerY - (screenY - viewHeight / 2.0) * resolution);
	}

	public Point toMapPoint(Point screenPoint) {
		return toMapPoint((float) screenPoint.getX(), (float) screenPoint.getY());
	}

	/** 地图坐标 → 屏幕像素；视图状态未定时返回空点。 */
	public Point toScreenPoint(Point mapPoint) {
		if (!hasTransform() || mapPoint == null || mapPoint.isEmpty()) return new Point();
		return new Point((mapPoint.getX() - centerX) / resolution + viewWidth / 2.0,
				(centerY - mapPoint.getY()) / resolution + viewHeight / 2.0);
	}

	void panByPixels(float dx, float dy) {
		if (!hasTransform()) return;
		centerX += dx * resolution;
		centerY -= dy * resolution;
		afterViewChange();
	}

	/** 以屏幕点 (fx, fy) 为不动点缩放，factor > 1 放大。 */
	void zoomBy(double factor, float fx, float fy) {
		if (!hasTransform() || factor <= 0) return;
		Point focus = toMapPoint(fx, fy);
		resolution = resolution / factor;
		centerX = focus.getX() - (fx - viewWidth / 2.0) * resolution;
		centerY = focus.getY() + (fy - viewHeight / 2.0) * resolution;
		afterViewChange();
	}

	private void afterViewChange() {
		if (callout != null) {
			callout.position();
		}
		postInvalidate();
	}

	// ---------------------------------------------------------------- settings and listeners

	public Callout getCallout() {
		if (callout == null) {
			callout = new Callout(this);
		}
		return callout;
	}

	public Grid getGrid() {
		return grid;
	}

	/**
	 * 背景：底色和背景格（格距 gridSize 像素、线宽 gridLineSize 像素，0 表示不画格）。
	 */
	public void setMapBackground(int bkColor, int gridColor, float gridSize, float gridLineSize) {
		mapBackgroundColor = bkColor;
		mapGridColor = gridColor;
		mapGridSize = gridSize;
		mapGridLineSize = gridLineSize;
		postInvalidate();
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		onSingleTapListener = listener;
	}

	public OnSingleTapListener getOnSingleTapListener() {
		return onSingleTapListener;
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		onStatusChangedListener = listener;
	}

	void dispatchSingleTap(float x, float y) {
		OnSingleTapListener l = onSingleTapListener;
		if (l != null) {
			l.onSingleTap(x, y);
		}
	}

	/** 暂停：不再请求新的切片。 */
	public void pause() {
		paused = true;
	}

	/** 恢复，并重试之前没取到的切片。 */
	public void unpause() {
		paused = false;
		synchronized (pendingTiles) {
			failedTiles.clear();
		}
		postInvalidate();
	}

	public boolean isRecycled() {
		return recycled;
	}

	/** 释放地图：移除全部图层，清空切片缓存。 */
	public void recycle() {
		recycled = true;
		for (Layer layer : layers) {
			layer.mapView = null;
		}
		layers.clear();
		tileCache.evictAll();
	}

	// ---------------------------------------------------------------- layout and drawing

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		if (pendingExtent != null && w > 0 && h > 0) {
			applyExtent(pendingExtent);
		} else if (!Double.isNaN(centerX) && Double.isNaN(resolution) && w > 0 && h > 0) {
			resolution = defaultResolution();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (callout != null) {
			callout.position();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(mapBackgroundColor);
		drawBackgroundGrid(canvas);
		if (recycled || !hasTransform()) {
			return;
		}
		for (Layer layer : layers) {
			if (!layer.isVisible() || layer.isRecycled()) continue;
			int alpha = Math.round(layer.getOpacity() * 255);
			if (layer instanceof TiledServiceLayer) {
				drawTiles(canvas, (TiledServiceLayer) layer, alpha);
			} else if (layer instanceof GraphicsLayer) {
				drawGraphics(canvas, (GraphicsLayer) layer, alpha);
			}
		}
		if (callout != null) {
			callout.position();
		}
	}

	private void drawBackgroundGrid(Canvas canvas) {
		if (mapGridSize <= 0 || mapGridLineSize <= 0 || viewWidth <= 0 || viewHeight <= 0) return;
		paint.reset();
		paint.setColor(mapGridColor);
		paint.setStrokeWidth(mapGridLineSize);
		float ox = 0;
		float oy = 0;
		if (hasTransform()) {
			ox = (float) (-(centerX / resolution) % mapGridSize);
			oy = (float) ((centerY / resolution) % mapGridSize);
		}
		for (float x = ox; x < viewWidth; x += mapGridSize) {
			if (x >= 0) canvas.drawLine(x, 0, x, viewHeight, paint);
		}
		for (float y = oy; y < viewHeight; y += mapGridSize) {
			if (y >= 0) canvas.drawLine(0, y, viewWidth, y, paint);
		}
	}

	private void drawTiles(Canvas canvas, TiledServiceLayer layer, int alpha) {
		TiledServiceLayer.TileInfo ti = layer.getTileInfo();
		if (!layer.isInitialized() || ti == null || ti.getOrigin() == null || ti.getResolutions() == null
				|| ti.getResolutions().length == 0 || ti.getTileWidth() <= 0 || ti.getTileHeight() <= 0) {
			return;
		}
		double[] resolutions = ti.getResolutions();
		int level = 0;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < resolutions.length; i++) {
			if (resolutions[i] <= 0) continue;
			double d = Math.abs(Math.log(resolutions[i] / resolution));
			if (d < best) {
				best = d;
				level = i;
			}
		}
		double r = resolutions[level];
		double spanX = ti.getTileWidth() * r;
		double spanY = ti.getTileHeight() * r;
		double ox = ti.getOrigin().getX();
		double oy = ti.getOrigin().getY();
		double xmin = centerX - viewWidth / 2.0 * resolution;
		double xmax = centerX + viewWidth / 2.0 * resolution;
		double ymin = centerY - viewHeight / 2.0 * resolution;
		double ymax = centerY + viewHeight / 2.0 * resolution;
		int colMin = (int) Math.max(0, Math.floor((xmin - ox) / spanX));
		int colMax = (int) Math.floor((xmax - ox) / spanX);
		int rowMin = (int) Math.max(0, Math.floor((oy - ymax) / spanY));
		int rowMax = (int) Math.floor((oy - ymin) / spanY);
		if (colMax < colMin || rowMax < rowMin
				|| (long) (colMax - colMin + 1) * (rowMax - rowMin + 1) > MAX_TILES_PER_LAYER) {
			return;
		}
		paint.reset();
		paint.setFilterBitmap(true);
		paint.setAlpha(alpha);
		RectF dst = new RectF();
		for (int row = rowMin; row <= rowMax; row++) {
			for (int col = colMin; col <= colMax; col++) {
				String key = layer.getID() + "/" + level + "/" + col + "/" + row;
				Bitmap bitmap = tileCache.get(key);
				if (bitmap != null) {
					float left = (float) ((ox + col * spanX - centerX) / resolution + viewWidth / 2.0);
					float top = (float) ((centerY - (oy - row * spanY)) / resolution + viewHeight / 2.0);
					dst.set(left, top, left + (float) (spanX / resolution), top + (float) (spanY / resolution));
					canvas.drawBitmap(bitmap, null, dst, paint);
				} else if (!paused) {
					requestTile(layer, level, col, row, key);
				}
			}
		}
	}

	private void requestTile(final TiledServiceLayer layer, final int level, final int col, final int row, final String key) {
		synchronized (pendingTiles) {
			if (pendingTiles.contains(key) || failedTiles.contains(key)) return;
			pendingTiles.add(key);
		}
		TILE_POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] bytes = layer.getTile(level, col, row);
					if (bytes != null && bytes.length > 0) {
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					}
				} catch (Exception e) {
					bitmap = null;
				}
				synchronized (pendingTiles) {
					pendingTiles.remove(key);
					if (bitmap == null) failedTiles.add(key);
				}
				if (bitmap != null) {
					tileCache.put(key, bitmap);
					postInvalidate();
				}
			}
		});
	}

	private void drawGraphics(Canvas canvas, GraphicsLayer layer, int alpha) {
		for (GraphicsLayer.Entry e : layer.snapshot()) {
			if (!e.visible || e.graphic == null) continue;
			Graphic graphic = e.graphic;
			Geometry g = graphic.getGeometry();
			if (g == null || g.isEmpty()) continue;
			drawGeometry(canvas, g, layer.symbolOf(graphic), alpha);
		}
	}

	private void drawGeometry(Canvas canvas, Geometry g, Symbol symbol, int alpha) {
		if (g instanceof Point) {
			drawMarker(canvas, toScreenPoint((Point) g), symbol, alpha);
			return;
		}
		Path path = new Path();
		boolean closed = false;
		if (g instanceof Envelope) {
			Envelope env = (Envelope) g;
			Point a = toScreenPoint(new Point(env.getXMin(), env.getYMax()));
			Point b = toScreenPoint(new Point(env.getXMax(), env.getYMin()));
			path.addRect((float) a.getX(), (float) a.getY(), (float) b.getX(), (float) b.getY(), Path.Direction.CW);
			closed = true;
		} else if (g instanceof Line) {
			Point a = toScreenPoint(((Line) g).getStart());
			Point b = toScreenPoint(((Line) g).getEnd());
			path.moveTo((float) a.getX(), (float) a.getY());
			path.lineTo((float) b.getX(), (float) b.getY());
		} else if (g instanceof MultiPath) {
			MultiPath mp = (MultiPath) g;
			closed = g instanceof Polygon;
			if (symbol instanceof MarkerSymbol || symbol instanceof SimpleMarkerSymbol || symbol instanceof TextSymbol) {
				for (int i = 0; i < mp.getPointCount(); i++) {
					drawMarker(canvas, toScreenPoint(mp.getPoint(i)), symbol, alpha);
				}
				return;
			}
			for (int p = 0; p < mp.getPathCount(); p++) {
				int start = mp.getPathStart(p);
				int end = mp.getPathEnd(p);
				for (int i = start; i < end; i++) {
					Point s = toScreenPoint(mp.getPoint(i));
					if (i == start) {
						path.moveTo((float) s.getX(), (float) s.getY());
					} else {
						path.lineTo((float) s.getX(), (float) s.getY());
					}
				}
				if (closed) path.close();
			}
		} else {
			return;
		}
		if (symbol instanceof SimpleFillSymbol) {
			SimpleFillSymbol fill = (SimpleFillSymbol) symbol;
			paint.reset();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			setColor(paint, fill.getColor(), alpha);
			canvas.drawPath(path, paint);
			if (fill.getOutline() != null) {
				strokePath(canvas, path, fill.getOutline(), alpha);
			}
		} else if (symbol instanceof SimpleLineSymbol) {
			strokePath(canvas, path, (SimpleLineSymbol) symbol, alpha);
		} else {
			strokePath(canvas, path, new SimpleLineSymbol(Color.BLACK, 1), alpha);
		}
	}

	private void strokePath(Canvas canvas, Path path, SimpleLineSymbol line, int alpha) {
		if (line.getStyle() == SimpleLineSymbol.STYLE.NULL) return;
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Math.max(1f, line.getWidth()));
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		setColor(paint, line.getColor(), alpha);
		float w = Math.max(1f, line.getWidth());
		switch (line.getStyle()) {
		case DASH:
			paint.setPathEffect(new DashPathEffect(new float[] { 4 * w, 2 * w }, 0));
			break;
		case DOT:
			paint.setPathEffect(new DashPathEffect(new float[] { w, 2 * w }, 0));
			break;
		case DASHDOT:
			paint.setPathEffect(new DashPathEffect(new float[] { 4 * w, 2 * w, w, 2 * w }, 0));
			break;
		default:
			break;
		}
		canvas.drawPath(path, paint);
	}

	private void drawMarker(Canvas canvas, Point s, Symbol symbol, int alpha) {
		if (s.isEmpty()) return;
		float x = (float) s.getX();
		float y = (float) s.getY();
		if (symbol instanceof PictureMarkerSymbol) {
			PictureMarkerSymbol pms = (PictureMarkerSymbol) symbol;
			Drawable d = pms.getDrawable();
			if (d == null) return;
			float cx = x + pms.getOffsetX();
			float cy = y - pms.getOffsetY();
			int w = Math.max(1, Math.round(pms.getWidth()));
			int h = Math.max(1, Math.round(pms.getHeight()));
			canvas.save();
			canvas.rotate(pms.getAngle(), cx, cy);
			d.setBounds(Math.round(cx - w / 2f), Math.round(cy - h / 2f), Math.round(cx - w / 2f) + w, Math.round(cy - h / 2f) + h);
			d.setAlpha(alpha);
			d.draw(canvas);
			d.setAlpha(255);
			canvas.restore();
		} else if (symbol instanceof SimpleMarkerSymbol) {
			SimpleMarkerSymbol sms = (SimpleMarkerSymbol) symbol;
			float cx = x + sms.getOffsetX();
			float cy = y - sms.getOffsetY();
			float r = sms.getSize() / 2f;
			paint.reset();
			paint.setAntiAlias(true);
			setColor(paint, sms.getColor(), alpha);
			switch (sms.getStyle()) {
			case SQUARE:
				canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
				break;
			case DIAMOND: {
				Path p = new Path();
				p.moveTo(cx, cy - r);
				p.lineTo(cx + r, cy);
				p.lineTo(cx, cy + r);
				p.lineTo(cx - r, cy);
				p.close();
				canvas.drawPath(p, paint);
				break;
			}
			case TRIANGLE: {
				Path p = new Path();
				p.moveTo(cx, cy - r);
				p.lineTo(cx + r, cy + r);
				p.lineTo(cx - r, cy + r);
				p.close();
				canvas.drawPath(p, paint);
				break;
			}
			case CROSS:
				paint.setStrokeWidth(Math.max(1f, r / 3));
				canvas.drawLine(cx - r, cy, cx + r, cy, paint);
				canvas.drawLine(cx, cy - r, cx, cy + r, paint);
				break;
			case X:
				paint.setStrokeWidth(Math.max(1f, r / 3));
				canvas.drawLine(cx - r, cy - r, cx + r, cy + r, paint);
				canvas.drawLine(cx - r, cy + r, cx + r, cy - r, paint);
				break;
			default:
				canvas.drawCircle(cx, cy, r, paint);
				break;
			}
		} else if (symbol instanceof TextSymbol) {
			TextSymbol ts = (TextSymbol) symbol;
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTextSize(ts.getSize());
			setColor(paint, ts.getColor(), alpha);
			canvas.drawText(ts.getText(), x + ts.getOffsetX(), y - ts.getOffsetY() + ts.getSize() / 3f, paint);
		} else {
			paint.reset();
			paint.setAntiAlias(true);
			setColor(paint, Color.BLACK, alpha);
			canvas.drawCircle(x, y, 4, paint);
		}
	}

	private static void setColor(Paint paint, int color, int layerAlpha) {
		paint.setColor(color);
		paint.setAlpha(Color.alpha(color) * layerAlpha / 255);
	}
}
