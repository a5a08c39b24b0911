/* Stand-in for GSYVideoPlayer, java flavour (video player library, not served): switches the activity between portrait and landscape for the player. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 横竖屏切换。开始时竖屏：getIsLand() 为 0，getScreenType() 为 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT；
 * resolveByClick() 在横屏（getIsLand() 为 1，getScreenType() 为 SCREEN_ORIENTATION_LANDSCAPE）和竖屏之间切换。
 * releaseListener() 之后不再切换。
 */
public class OrientationUtils {

	private final Activity activity;
	private final StandardGSYVideoPlayer player;
	private int isLand = 0;
	private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private boolean released;

	public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
		this.activity = activity;
		this.player = player;
	}

	public void resolveByClick() {
		if (released) return;
		if (isLand == 0) {
			isLand = 1;
			screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			isLand = 0;
			screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		activity.setRequestedOrientation(screenType);
		if (player != null) {
			player.onOrientationChanged(isLand == 1);
		}
	}

	/** 0 竖屏，1 横屏。 */
	public int getIsLand() {
		return isLand;
	}

	public int getScreenType() {
		return screenType;
	}

	public void releaseListener() {
		released = true;
	}
}
