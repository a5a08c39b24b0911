/*
 * Shows a callout bubble at a point on an ArcGIS MapView, with summary text on the first line and
 * optional detail text on a second line. show builds the content view, hides any callout already
 * open, animates the map to centre on the point, and 600 ms later opens the callout there. The
 * flash helper draws a yellow copy of the stored graphic on the animation layer and stops it after
 * five seconds. The callout comes from the MapView, so every instance shows and hides that one
 * object.
 */
package com.zenbetia.xinao.ui.map;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.LayerUtil;
import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Line;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.z3app.android.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单气泡显示类
 */
public class SimpleBubble {

	private Activity activity;
	private MapView mapView;
	private Point coordinate; // 经纬度信息
	private Callout callOut;
	private String summaryText; // 气泡摘要信息
	private String detailText; // 气泡详细信息
	private Graphic graphic; // 需要闪烁的图形
	private GraphicFlash graphicFlash;// 图形闪烁对象

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            Activity对象
	 * @param mapView
	 *            MapView对象
	 * @param coordinate
	 *            经纬度信息
	 * @param summaryText
	 *            气泡摘要信息
	 */
	public SimpleBubble(Activity activity, MapView mapView, Point coordinate,
			String summaryText) {
		this.activity = activity;
		this.mapView = mapView;
		this.coordinate = coordinate;
		this.summaryText = summaryText;
		// Taken from the map once here; show and dismiss both act on this object.
		this.callOut = this.mapView.getCallout();
	}

	/**
	 * 显示气泡
	 */
	public void show() {
		final View view = getContentView();
		// Closes the open callout first, so the new content replaces it instead of showing
		// alongside it.
		if (this.callOut.isShowing()) {
			this.callOut.hide();
		}
		if (view != null) {
			mapView.centerAt(coordinate, true);
			// Handler() binds to the calling thread's Looper, so show must run on a thread that
			// has one, such as the UI thread. The callout opens 600 ms after centerAt starts its
			// animated move.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					callOut.show(coordinate, view);
					mapView.postInvalidate();
				}
			}, 600);
		}
	}

	/**
	 * 隐藏气泡
	 */
	public void dismiss() {
		if (callOut != null) {
			callOut.hide();
		}
	}

	/**
	 * 获取摘要信息
	 */
	public String getSummaryText() {
		return summaryText;
	}

	/**
	 * 设置摘要信息
	 * 
	 * @param summaryText
	 */
	public void setSummaryText(String summaryText) {
		this.summaryText = summaryText;
	}

	/**
	 * 获取详细信息
	 */
	public String getDetailText() {
		return detailText;
	}

	/**
	 * 设置详细信息
	 */
	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}

	/**
	 * 闪烁图形
	 */
	private void flash() {
		// Stops any earlier flash so only one runs at a time.
		if (this.graphicFlash != null) {
			this.graphicFlash.stopFlash();
			this.graphicFlash = null;
		}
		// Color.argb order is alpha, red, green, blue, so this is opaque yellow.
		int color = Color.argb(255, 255, 255, 0);
		// 定义闪烁符号
		SimpleMarkerSymbol PointFlash = new SimpleMarkerSymbol(color, 10,
				SimpleMarkerSymbol.STYLE.CIRCLE);
		// 定义闪烁线
		SimpleLineSymbol lineFlash = new SimpleLineSymbol(color, 3,
				SimpleLineSymbol.STYLE.SOLID);
		// 定义闪烁面
		SimpleFillSymbol polyFlash = new SimpleFillSymbol(color);
		SimpleLineSymbol slsf = new SimpleLineSymbol(color, 3);
		polyFlash.setOutline(slsf);
		// 获取目标图形
		Geometry geom = this.graphic.getGeometry();
		if (geom == null) {
			return;
		}
		Graphic flashGraphic = null;
		Map<String, Object> attr = new HashMap<String, Object>();
		attr.put("class", 0);
		// Point geometry gets a size-10 circle and Line gets a 3-wide solid line. Any other
		// geometry gets the yellow fill with a 3-wide outline.
		if (geom instanceof Point) {
			flashGraphic = new Graphic(this.graphic.getGeometry(), PointFlash,
					attr, 0);
		} else if (geom instanceof Line) {
			flashGraphic = new Graphic(this.graphic.getGeometry(), lineFlash,
					attr, 0);
		} else {
			flashGraphic = new Graphic(this.graphic.getGeometry(), polyFlash,
					attr, 0);
		}
		// If there is no animation layer, no flash starts, but the five-second stop below is still
		// scheduled.
		GraphicsLayer glayer = LayerUtil.getAnimationLayer(this.mapView, true);
		if (glayer != null) {
			this.graphicFlash = new GraphicFlash(this.graphic, flashGraphic,
					glayer);
			this.graphicFlash.startFlash(400);
		}
		// After 5000 ms, stops whatever flash is current and clears the field, whichever call
		// started it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (graphicFlash != null) {
					graphicFlash.stopFlash();
				}
				graphicFlash = null;
			}
		}, 5000);
	}

	/**
	 * 获取气泡显示视图
	 * 
	 * @return View对象
	 */
	private View getContentView() {
		View view = activity.getLayoutInflater().inflate(
				R.layout.map_callout, null);
		TextView tvFirst = view.findViewById(R.id.tv_first);
		TextView tvSecond = view.findViewById(R.id.tv_second);
		tvFirst.setText(summaryText);
		// Blank detail text hides the second line, so only the summary shows.
		if (StringUtil.isBlank(detailText)) {
			tvSecond.setVisibility(View.GONE);
		} else {
			tvSecond.setVisibility(View.VISIBLE);
			tvSecond.setText(detailText);
		}
		return view;
	}
}
