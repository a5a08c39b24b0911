/* Stand-in for the AMap 3D map SDK (native map renderer; the served 3dmap 8.0.0 can't run in a JVM): a plain map view that draws its markers, polylines and location dot on a Canvas. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 地图视图（Web 墨卡托，单张切片 256dp），不画底图，只画浅色背景和切片格线。支持拖动平移、两指缩放、单击标记和地图；
 * 缩放按钮和定位按钮按 UiSettings 显示。需要按 Activity 生命周期调用 onCreate/onResume/onPause/onDestroy/onSaveInstanceState。
 */
public class MapView extends FrameLayout {

	private static final String KEY_LAT = "amap.camera.lat";
	private static final String KEY_LNG = "amap.camera.lng";
	private static final String KEY_ZOOM = "amap.camera.zoom";

	private final AMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Map<Integer, Bitmap> resourceIcons = new HashMap<Integer, Bitmap>();
	private float tileSize;
	private int touchSlop;

	private FrameLayout infoWindowFrame;
	private LinearLayout zoomControls;
	private Button myLocationButton;

	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;
	private boolean multiTouch;
	private double lastSpan;
	private boolean resumed;

	public MapView(Context context) {
		super(context);
		map = new AMap(this);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new AMap(this);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		map = new AMap(this);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setClickable(true);
		tileSize = 256f * getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		infoWindowFrame = new FrameLayout(getContext());
		infoWindowFrame.setVisibility(View.GONE);
		infoWindowFrame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.onInfoWindowClicked();
			}
		});
		addView(infoWindowFrame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.START));

		zoomControls = new LinearLayout(getContext());
		zoomControls.setOrientation(LinearLayout.VERTICAL);
		Button zoomIn = new Button(getContext());
		zoomIn.setText("+");
		zoomIn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.moveCamera(CameraUpdateFactory.zoomTo(map.zoom + 1));
			}
		});
		Button zoomOut = new Button(getContext());
		zoomOut.setText("-");
		zoomOut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.moveCamera(CameraUpdateFactory.zoomTo(map.zoom - 1));
			}
		});
		zoomControls.addView(zoomIn);
		zoomControls.addView(zoomOut);
		addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END));

		myLocationButton = new Button(getContext());
		myLocationButton.setText("◎");
		myLocationButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Location l = map.getMyLocation();
				if (l != null) {
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(l.getLatitude(), l.getLongitude()), map.zoom));
				}
			}
		});
		addView(myLocationButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.END));
		updateControls();
	}

	public AMap getMap() {
		return map;
	}

	// ------------------------------------------------------------ lifecycle

	/** 恢复 onSaveInstanceState 保存的视角。 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
					savedInstanceState.getFloat(KEY_ZOOM)));
		}
	}

	public void onResume() {
		resumed = true;
		invalidate();
	}

	public void onPause() {
		resumed = false;
	}

	/** 停用定位源并关闭信息窗。 */
	public void onDestroy() {
		map.destroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		if (outState == null) return;
		LatLng t = map.target;
		outState.putDouble(KEY_LAT, t.latitude);
		outState.putDouble(KEY_LNG, t.longitude);
		outState.putFloat(KEY_ZOOM, map.zoom);
	}

	public boolean isResumed() {
		return resumed;
	}

	// ------------------------------------------------------------ projection

	private double worldSize() {
		return tileSize * Math.pow(2, map.zoom);
	}

	private double worldX(double lng) {
		return (lng + 180.0) / 360.0 * worldSize();
	}

	private double worldY(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize();
	}

	/** 经纬度 → 视图像素 {x, y}。 */
	float[] toScreen(LatLng p) {
		LatLng t = map.target;
		return new float[] { (float) (worldX(p.longitude) - worldX(t.longitude) + getWidth() / 2.0),
				(float) (worldY(p.latitude) - worldY(t.latitude) + getHeight() / 2.0) };
	}

	/** 视图像素 → 经纬度。 */
	LatLng fromScreen(float x, float y) {
		LatLng t = map.target;
		double wx = worldX(t.longitude) + x - getWidth() / 2.0;
		double wy = worldY(t.latitude) + y - getHeight() / 2.0;
		double size = worldSize();
		double lng = wx / size * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
		return new LatLng(lat, lng);
	}

	private void panBy(float dx, float dy) {
		map.target = fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy);
		onMapChanged();
	}

	private void zoomAround(double factor, float fx, float fy) {
		LatLng focus = fromScreen(fx, fy);
		map.zoom = AMap.clampZoom((float) (map.zoom + Math.log(factor) / Math.log(2)));
		float[] s = toScreen(focus);
		map.target = fromScreen(getWidth() / 2f + (s[0] - fx), getHeight() / 2f + (s[1] - fy));
		onMapChanged();
	}

	// ------------------------------------------------------------ controls and info window

	void updateControls() {
		UiSettings ui = map.getUiSettings();
		if (zoomControls != null) {
			zoomControls.setVisibility(ui.isZoomControlsEnabled() ? View.VISIBLE : View.GONE);
		}
		if (myLocationButton != null) {
			myLocationButton.setVisibility(ui.isMyLocationButtonEnabled() && map.isMyLocationEnabled() ? View.VISIBLE : View.GONE);
		}
	}

	void showInfoWindow(View content) {
		infoWindowFrame.removeAllViews();
		ViewGroup parent = (ViewGroup) content.getParent();
		if (parent != null) {
			parent.removeView(content);
		}
		infoWindowFrame.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		infoWindowFrame.setVisibility(View.VISIBLE);
		requestLayout();
		invalidate();
	}

	void hideInfoWindow() {
		infoWindowFrame.removeAllViews();
		infoWindowFrame.setVisibility(View.GONE);
	}

	/** 把信息窗放在标记图标上方。 */
	private void positionInfoWindow() {
		Marker m = map.getInfoWindowMarker();
		if (m == null || m.getPosition() == null || infoWindowFrame.getVisibility() != View.VISIBLE) return;
		float[] s = toScreen(m.getPosition());
		int[] size = iconSize(m);
		float top = s[1] - m.getAnchorV() * size[1];
		infoWindowFrame.setTranslationX(s[0] - infoWindowFrame.getMeasuredWidth() / 2f - infoWindowFrame.getLeft());
		infoWindowFrame.setTranslationY(top - infoWindowFrame.getMeasuredHeight() - infoWindowFrame.getTop());
	}

	void onMapChanged() {
		if (infoWindowFrame != null) {
			post(new Runnable() {
				@Override
				public void run() {
					positionInfoWindow();
				}
			});
		}
		postInvalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		positionInfoWindow();
	}

	// ------------------------------------------------------------ touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			multiTouch = false;
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			lastSpan = span(event);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (multiTouch && event.getPointerCount() >= 2) {
				double s = span(event);
				if (lastSpan > 0 && s > 0) {
					zoomAround(s / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				}
				lastSpan = s;
				return true;
			}
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging && !multiTouch) {
				panBy(lastX - event.getX(), lastY - event.getY());
			}
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging && !multiTouch) {
				map.onTap(event.getX(), event.getY());
				performClick();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private static double span(MotionEvent e) {
		if (e.getPointerCount() < 2) return 0;
		return Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	/** (x, y) 处最上面的标记（按图标范围外加触摸阈值判断），没有时为 null。 */
	Marker markerAt(float x, float y) {
		List<Marker> list = map.markers;
		for (int i = list.size() - 1; i >= 0; i--) {
			Marker m = list.get(i);
			if (m.getPosition() == null) continue;
			float[] s = toScreen(m.getPosition());
			int[] size = iconSize(m);
			float left = s[0] - m.getAnchorU() * size[0];
			float top = s[1] - m.getAnchorV() * size[1];
			if (x >= left - touchSlop && x <= left + size[0] + touchSlop && y >= top - touchSlop
					&& y <= top + size[1] + touchSlop) {
				return m;
			}
		}
		return null;
	}

	// ------------------------------------------------------------ drawing

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(Color.rgb(242, 239, 233));
		drawTileGrid(canvas, w, h);
		for (Polyline line : map.polylines) {
			drawPolyline(canvas, line);
		}
		drawMyLocation(canvas);
		for (Marker m : map.markers) {
			drawMarker(canvas, m);
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(11 * getResources().getDisplayMetrics().density);
		LatLng t = map.target;
		canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.1f", t.latitude, t.longitude, map.zoom), 8,
				h - 8, paint);
	}

	private void drawTileGrid(Canvas canvas, int w, int h) {
		paint.reset();
		paint.setColor(Color.rgb(220, 216, 208));
		paint.setStrokeWidth(1);
		LatLng t = map.target;
		double ox = ((-(worldX(t.longitude) - w / 2.0)) % tileSize + tileSize) % tileSize;
		double oy = ((-(worldY(t.latitude) - h / 2.0)) % tileSize + tileSize) % tileSize;
		for (double x = ox; x < w; x += tileSize) {
			canvas.drawLine((float) x, 0, (float) x, h, paint);
		}
		for (double y = oy; y < h; y += tileSize) {
			canvas.drawLine(0, (float) y, w, (float) y, paint);
		}
	}

	private void drawPolyline(Canvas canvas, Polyline line) {
		List<LatLng> points = line.getPoints();
		if (points.size() < 2) return;
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			float[] s = toScreen(points.get(i));
			if (i == 0) {
				path.moveTo(s[0], s[1]);
			} else {
				path.lineTo(s[0], s[1]);
			}
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(Math.max(1f, line.getWidth()));
		paint.setColor(line.getColor());
		canvas.drawPath(path, paint);
	}

	private void drawMyLocation(Canvas canvas) {
		Location l = map.myLocation;
		if (l == null || !map.isMyLocationEnabled()) return;
		MyLocationStyle style = map.getMyLocationStyle();
		float[] s = toScreen(new LatLng(l.getLatitude(), l.getLongitude()));
		float density = getResources().getDisplayMetrics().density;
		if (l.hasAccuracy() && l.getAccuracy() > 0) {
			double metersPerPixel = Math.cos(Math.toRadians(l.getLatitude())) * 2 * Math.PI * 6378137.0 / worldSize();
			float r = (float) (l.getAccuracy() / metersPerPixel);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(style.getRadiusFillColor());
			canvas.drawCircle(s[0], s[1], r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(density);
			paint.setColor(style.getStrokeColor());
			canvas.drawCircle(s[0], s[1], r, paint);
		}
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(s[0], s[1], 8 * density, paint);
		paint.setColor(Color.rgb(3, 145, 255));
		canvas.drawCircle(s[0], s[1], 6 * density, paint);
	}

	private void drawMarker(Canvas canvas, Marker m) {
		if (m.getPosition() == null) return;
		float[] s = toScreen(m.getPosition());
		Bitmap icon = iconOf(m);
		if (icon != null) {
			canvas.drawBitmap(icon, s[0] - m.getAnchorU() * icon.getWidth(), s[1] - m.getAnchorV() * icon.getHeight(), null);
			return;
		}
		int[] size = iconSize(m);
		float left = s[0] - m.getAnchorU() * size[0];
		float top = s[1] - m.getAnchorV() * size[1];
		float cx = left + size[0] / 2f;
		float r = size[0] / 2f;
		Path pin = new Path();
		pin.addCircle(cx, top + r, r, Path.Direction.CW);
		pin.moveTo(cx - r * 0.6f, top + r * 1.5f);
		pin.lineTo(cx, top + size[1]);
		pin.lineTo(cx + r * 0.6f, top + r * 1.5f);
		pin.close();
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(230, 60, 50));
		canvas.drawPath(pin, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + r, r / 2.5f, paint);
	}

	/** 标记图标的像素尺寸；没有图标时是默认大头针的尺寸。 */
	private int[] iconSize(Marker m) {
		Bitmap icon = iconOf(m);
		if (icon != null) {
			return new int[] { icon.getWidth(), icon.getHeight() };
		}
		float density = getResources().getDisplayMetrics().density;
		return new int[] { Math.round(24 * density), Math.round(36 * density) };
	}

	private Bitmap iconOf(Marker m) {
		BitmapDescriptor d = m.getIcon();
		if (d == null) return null;
		if (d.getBitmap() != null) return d.getBitmap();
		int resId = d.getResourceId();
		if (resId == 0) return null;
		if (!resourceIcons.containsKey(resId)) {
			resourceIcons.put(resId, decodeResource(resId));
		}
		return resourceIcons.get(resId);
	}

	private Bitmap decodeResource(int resId) {
		try {
			Bitmap b = BitmapFactory.decodeResource(getResources(), resId);
			if (b != null) return b;
			Drawable drawable = getContext().getDrawable(resId);
			if (drawable == null) return null;
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(c);
			return bitmap;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
