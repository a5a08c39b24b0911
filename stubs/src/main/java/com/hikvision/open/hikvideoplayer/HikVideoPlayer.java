/* Stand-in for the Hikvision open-platform video player SDK (HikVideoPlayer, device SDK, not rebuilt): the player interface. */
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

/**
 * 预览/回放播放器。start 系列方法会阻塞到打开完成，应在工作线程调用；返回 false 时用 getLastError() 取错误码。
 * 时间参数是 ISO 8601 文本，例如 2019-12-25T00:00:00.000+08:00。
 */
public interface HikVideoPlayer {

	void setSurfaceTexture(SurfaceTexture surfaceTexture);

	void setHardDecodePlay(boolean hardDecode);

	void setSmartDetect(boolean smartDetect);

	boolean startRealPlay(String url, HikVideoPlayerCallback callback);

	boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback);

	boolean seekAbsPlayback(String seekTime, HikVideoPlayerCallback callback);

	boolean pause();

	boolean resume();

	boolean stopPlay();

	boolean capturePicture(String bitmapFileName);

	boolean enableSound(boolean enable);

	boolean openDigitalZoom(CustomRect original, CustomRect current);

	boolean closeDigitalZoom();

	int getLastError();

	/** 当前画面对应的时间（毫秒）；没有在播放时为 -1。 */
	long getOSDTime();
}
