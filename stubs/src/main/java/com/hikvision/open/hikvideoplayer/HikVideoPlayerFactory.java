/* Stand-in for the Hikvision open-platform video player SDK (HikVideoPlayer, device SDK, not rebuilt): creates players. */
package com.hikvision.open.hikvideoplayer;

/**
 * 播放器工厂：每次返回一个新的、基于 android.media.MediaPlayer 的播放器。
 */
public final class HikVideoPlayerFactory {

	private HikVideoPlayerFactory() {
	}

	public static HikVideoPlayer provideHikVideoPlayer() {
		return new MediaHikVideoPlayer();
	}
}
