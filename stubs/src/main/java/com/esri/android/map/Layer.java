/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): base of map layers (name, visibility, opacity, extents, spatial reference). */
package com.esri.android.map;

import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.SpatialReference;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 图层基类。nativeHandle 在 create() 之前为 0，getID() 返回它。initLayer() 标记图层已初始化并通知所在的 MapView。
 */
public abstract class Layer {

	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	protected long nativeHandle;

	private volatile String name = "";
	private volatile boolean visible = true;
	private volatile float opacity = 1f;
	private volatile String url;
	private volatile SpatialReference spatialReference;
	private volatile Envelope fullExtent;
	private volatile Envelope initialExtent;
	private volatile boolean initialized;
	private volatile boolean recycled;

	/** 加入地图后由 MapView 设置。 */
	volatile MapView mapView;

	protected Layer() {
	}

	/** 分配一个新的图层编号。 */
	protected long create() {
		return NEXT_ID.getAndIncrement();
	}

	public long getID() {
		return nativeHandle;
	}

	/**
	 * 标记初始化完成并通知地图（LAYER_LOADED，第一个带空间参考的图层还会使地图 INITIALIZED）。可在任意线程调用。
	 */
	protected void initLayer() {
		if (nativeHandle == 0) {
			nativeHandle = create();
		}
		initialized = true;
		MapView map = mapView;
		if (map != null) {
			map.onLayerInitialized(this);
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		invalidateMap();
	}

	public float getOpacity() {
		return opacity;
	}

	/** 0 到 1 之间。 */
	public void setOpacity(float opacity) {
		this.opacity = Math.max(0f, Math.min(1f, opacity));
		invalidateMap();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public SpatialReference getSpatialReference() {
		return spatialReference;
	}

	protected void setDefaultSpatialReference(SpatialReference spatialReference) {
		this.spatialReference = spatialReference;
	}

	public Envelope getFullExtent() {
		return fullExtent;
	}

	protected void setFullExtent(Envelope fullExtent) {
		this.fullExtent = fullExtent;
	}

	public Envelope getInitialExtent() {
		return initialExtent;
	}

	protected void setInitialExtent(Envelope initialExtent) {
		this.initialExtent = initialExtent;
	}

	/** 释放图层：从地图上移除，之后不再绘制。 */
	public void recycle() {
		recycled = true;
		MapView map = mapView;
		if (map != null) {
			map.removeLayer(this);
		}
	}

	public boolean isRecycled() {
		return recycled;
	}

	void invalidateMap() {
		MapView map = mapView;
		if (map != null) {
			map.postInvalidate();
		}
	}
}
