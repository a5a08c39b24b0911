/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): the single info bubble of a MapView. */
package com.esri.android.map;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.core.geometry.Point;

/**
 * 地图气泡：把内容视图放在白色圆角框里，框的底边中点对准地图点，随地图平移。每个 MapView 只有一个。
 */
public class Callout {

	private final MapView mapView;
	private final FrameLayout frame;
	private Point anchor;
	private boolean showing;

	Callout(MapView mapView) {
		this.mapView = mapView;
		frame = new FrameLayout(mapView.getContext());
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setStroke(1, Color.GRAY);
		bg.setCornerRadius(8);
		frame.setBackground(bg);
		int pad = 8;
		frame.setPadding(pad, pad, pad, pad);
		frame.setVisibility(View.GONE);
	}

	/** 在地图点 location 处显示 content（替换之前的内容）。 */
	public void show(Point location, View content) {
		anchor = new Point(location.getX(), location.getY());
		frame.removeAllViews();
		if (content != null) {
			ViewGroup parent = (ViewGroup) content.getParent();
			if (parent != null) parent.removeView(content);
			frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (frame.getParent() == null) {
			mapView.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		frame.setVisibility(View.VISIBLE);
		showing = true;
		mapView.requestLayout();
		mapView.invalidate();
	}

	/** 在新的地图点显示当前内容。 */
	public void show(Point location) {
		anchor = new Point(location.getX(), location.getY());
		frame.setVisibility(View.VISIBLE);
		showing = true;
		mapView.requestLayout();
	}

	public void hide() {
		showing = false;
		frame.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return showing;
	}

	/** 由 MapView 在布局和平移后调用，把框放到锚点上方。 */
	void position() {
		if (!showing || anchor == null || !mapView.hasTransform()) return;
		Point s = mapView.toScreenPoint(anchor);
		int w = frame.getMeasuredWidth();
		int h = frame.getMeasuredHeight();
		frame.setTranslationX((float) s.getX() - w / 2f - frame.getLeft());
		frame.setTranslationY((float) s.getY() - h - frame.getTop());
	}
}
