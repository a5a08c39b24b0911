package com.zenbetia.android.mediarenderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 播放视频的 SurfaceView，显示在媒体浏览页的视频页中
 */
public class VideoSurfaceView extends SurfaceView {

	public VideoSurfaceView(Context context) {
		super(context);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
