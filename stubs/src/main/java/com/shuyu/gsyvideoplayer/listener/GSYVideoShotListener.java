/* Stand-in for GSYVideoPlayer, java flavour (video player library, not served): receives a screenshot of the current frame. */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

/**
 * 截图结果；取不到画面时 bitmap 为 null。
 */
public interface GSYVideoShotListener {
	void getBitmap(Bitmap bitmap);
}
