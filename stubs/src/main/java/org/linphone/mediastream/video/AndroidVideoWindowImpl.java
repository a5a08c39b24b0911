/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): ties the remote-video and preview surfaces to the call. */
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 视频窗口：监听远端画面和本地预览两个 SurfaceView，表面可用/销毁时通知 VideoWindowListener。
 * update() 对已经可用的表面再通知一次。
 */
public class AndroidVideoWindowImpl {

	public interface VideoWindowListener {
		void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

		void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
	}

	private final SurfaceView renderingView;
	private final SurfaceView previewView;
	private final VideoWindowListener listener;
	private boolean renderingReady;
	private boolean previewReady;

	public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, VideoWindowListener listener) {
		this.renderingView = renderingSurface;
		this.previewView = previewSurface;
		this.listener = listener;
		if (renderingSurface != null) {
			renderingSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					renderingReady = true;
					if (AndroidVideoWindowImpl.this.listener != null) {
						AndroidVideoWindowImpl.this.listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, renderingView);
					}
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					renderingReady = false;
					if (AndroidVideoWindowImpl.this.listener != null) {
						AndroidVideoWindowImpl.this.listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
					}
				}
			});
		}
		if (previewSurface != null) {
			previewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					previewReady = true;
					if (AndroidVideoWindowImpl.this.listener != null) {
						AndroidVideoWindowImpl.this.listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, previewView);
					}
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					previewReady = false;
					if (AndroidVideoWindowImpl.this.listener != null) {
						AndroidVideoWindowImpl.this.listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
					}
				}
			});
		}
	}

	/** 对已经可用的表面再通知一次监听者。 */
	public void update() {
		if (listener == null) return;
		if (renderingView != null && (renderingReady || valid(renderingView))) {
			renderingReady = true;
			listener.onVideoRenderingSurfaceReady(this, renderingView);
		}
		if (previewView != null && (previewReady || valid(previewView))) {
			previewReady = true;
			listener.onVideoPreviewSurfaceReady(this, previewView);
		}
	}

	/** 视图的表面存在且可以绘制（holder 还没有表面时不算）。 */
	private static boolean valid(SurfaceView view) {
		android.view.Surface surface = view.getHolder().getSurface();
		return surface != null && surface.isValid();
	}
}
