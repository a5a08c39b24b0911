package com.zenbetia.xinao.ui.map;

import android.os.Handler;
import android.os.Looper;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.map.Graphic;

/**
 * 让选中的图形闪烁：按给定间隔在动画图层上交替加上、移除高亮图形，stopFlash 时移除。
 */
public class GraphicFlash {

	private final Graphic targetGraphic;
	private final Graphic flashGraphic;
	private final GraphicsLayer layer;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int flashGraphicId = -1;
	private int interval;
	private boolean running;

	private final Runnable toggle = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			if (flashGraphicId == -1) {
				flashGraphicId = layer.addGraphic(flashGraphic);
			} else {
				layer.removeGraphic(flashGraphicId);
				flashGraphicId = -1;
			}
			handler.postDelayed(this, interval);
		}
	};

	/**
	 * @param targetGraphic 被高亮的原图形
	 * @param flashGraphic  闪烁时显示的高亮图形（与原图形同一几何）
	 * @param layer         放高亮图形的图层
	 */
	public GraphicFlash(Graphic targetGraphic, Graphic flashGraphic, GraphicsLayer layer) {
		this.targetGraphic = targetGraphic;
		this.flashGraphic = flashGraphic;
		this.layer = layer;
	}

	/**
	 * 开始闪烁，interval 为亮、灭各持续的毫秒数。
	 */
	public void startFlash(int interval) {
		stopFlash();
		this.interval = interval;
		running = true;
		handler.post(toggle);
	}

	public void stopFlash() {
		running = false;
		handler.removeCallbacks(toggle);
		if (flashGraphicId != -1) {
			layer.removeGraphic(flashGraphicId);
			flashGraphicId = -1;
		}
	}
}
