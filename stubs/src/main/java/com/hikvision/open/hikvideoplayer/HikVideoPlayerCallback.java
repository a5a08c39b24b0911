/* Stand-in for the Hikvision open-platform video player SDK (HikVideoPlayer, device SDK, not rebuilt): the player's status callback. */
package com.hikvision.open.hikvideoplayer;

/**
 * 播放状态回调，可能在任意线程上调用。SUCCESS 开始出画面；FAILED 打开失败；EXCEPTION 播放中出错；FINISH 回放放完。
 */
public interface HikVideoPlayerCallback {

	enum Status {
		SUCCESS, FAILED, EXCEPTION, FINISH
	}

	void onPlayerStatus(Status status, int errorCode);
}
