/* Stand-in for GSYVideoPlayer, java flavour (video player library, not served): releases every player. */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 播放器管理：releaseAllVideos 停止并释放所有播放器视图的 MediaPlayer。
 */
public final class GSYVideoManager {

	private GSYVideoManager() {
	}

	public static void releaseAllVideos() {
		StandardGSYVideoPlayer.releaseAll();
	}
}
