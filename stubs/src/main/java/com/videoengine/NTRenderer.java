/* Stand-in for the daniulive SmartPlayer SDK (RTMP/RTSP player, native, not rebuilt): creates the view that video is drawn on. */
package com.videoengine;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 视频画面视图工厂。
 */
public final class NTRenderer {

	private NTRenderer() {
	}

	/**
	 * @param useOpenGles 原 SDK 用来选择 OpenGL 渲染；本替身总是返回普通 SurfaceView，由 MediaPlayer 直接输出画面。
	 */
	public static SurfaceView CreateRenderer(Context context, boolean useOpenGles) {
		return new SurfaceView(context);
	}
}
