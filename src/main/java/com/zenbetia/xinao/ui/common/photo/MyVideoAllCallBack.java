/*
 * Receives the player library's event callbacks (prepare, start and stop clicks, resume, seek-bar
 * use, completion, fullscreen and small-window changes, touch gestures for volume, position and
 * brightness, errors and blank-area taps) and writes the name of each event to the debug log under
 * the tag MyVideoAllCallBack. Each handler ignores its url and extra arguments and changes no
 * state, so attaching this object only makes the order of player events visible in logcat.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.util.Log;

import com.zenbetia.xinao.ui.safehat.talk.MyLiveVideoView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class MyVideoAllCallBack implements VideoAllCallBack {
    /**
     * Player view this callback is created for, held for the lifetime of the callback.
     */
    private MyLiveVideoView player;

    public MyVideoAllCallBack(MyLiveVideoView player) {
        this.player=player;
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
	Log.d("MyVideoAllCallBack","onStartPrepared");
    }

    @Override
    public void onPrepared(String url, Object... objects) {
	Log.d("MyVideoAllCallBack","onPrepared");
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
	Log.d("MyVideoAllCallBack","onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
	Log.d("MyVideoAllCallBack","onClickStartError");
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickStop");
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickStopFullscreen");
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickResume");
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickResumeFullscreen");
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickSeekbar");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickSeekbarFullscreen");
    }

    /**
     * onAutoComplete and onComplete are logged separately, so a log shows which of the two
     * completion events the library raised.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onAutoComplete");
    }

    @Override
    public void onComplete(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onComplete");
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onEnterFullscreen");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onQuitFullscreen");
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onQuitSmallWidget");
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onEnterSmallWidget");
    }

    /**
     * Each of the three touch-seek callbacks writes one line for each call the library makes.
     */
    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onTouchScreenSeekVolume");
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onTouchScreenSeekPosition");
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onTouchScreenSeekLight");
    }

    /**
     * Playback errors reach only the debug log; any error details in the arguments are dropped.
     */
    @Override
    public void onPlayError(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onPlayError");
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickStartThumb");
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickBlank");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.d("MyVideoAllCallBack","onClickBlankFullscreen");
    }
}
