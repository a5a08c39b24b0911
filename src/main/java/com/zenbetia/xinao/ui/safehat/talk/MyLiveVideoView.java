/*
 * Extends the standard GSY video player with dismissContainer, which hides the current-time and
 * total-time labels, the progress bar and the fullscreen button.
 */
package com.zenbetia.xinao.ui.safehat.talk;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyLiveVideoView extends StandardGSYVideoPlayer {
    public MyLiveVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyLiveVideoView(Context context) {
        super(context);
    }

    public MyLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void dismissContainer() {
        // The four views are hidden only when the bottom container field is non-null, and the
        // container itself keeps its visibility.
        if (mBottomContainer != null) {
            mCurrentTimeTextView.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
            mTotalTimeTextView.setVisibility(GONE);
            mFullscreenButton.setVisibility(GONE);
        }

    }
}
