/*
 * Plays one live stream, whose URL comes from the launching intent, through the native player
 * library. A single button toggles playback. The first click opens a player handle, then sets the
 * URL, an event callback and the surface, and starts playing. A click while playing finishes the
 * activity and posts a stopped-view event. A nonzero playerHandle marks an open player, and stop()
 * closes it and resets the state, including from onDestroy.
 */
package com.zenbetia.livepublisher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daniulive.smartplayer.SmartPlayerJniV2;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.videoengine.NTRenderer;

/**
 * <p>
 * <B>单个直播播放界面Activity</B>
 * </p>
 */
public class SimpleLivePlayerActivity extends Activity  {

	/**
	 * Intent extra key for the stream URL. If the extra is absent, playbackUrl is null.
	 */
	public static final String INTENT_KEY_LIVE_URL = "INTENT_KEY_LIVE_URL";
	static {
		// Loads the native library when the class loads, before any SmartPlayerJniV2 call.
		System.loadLibrary("SmartPlayer");
	}

	private final static String TAG = "SmartPlayer";

	private String playbackUrl;

	private boolean isStarted;
	private Button btnStartStop;
	private SurfaceView surfaceView;

	/**
	 * Zero means no player is open. Each native player call in this class takes this handle.
	 */
	private long playerHandle;
	private SmartPlayerJniV2 libPlayer;
	private Context myContext;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_simple_live_player);

		// 获取播放URL
		playbackUrl = getIntent().getStringExtra(INTENT_KEY_LIVE_URL);

		libPlayer = new SmartPlayerJniV2();
		myContext = this.getApplicationContext();

		btnStartStop = findViewById(R.id.btn_start_stop);
		surfaceView = findViewById(R.id.surface);

		btnStartStop.setOnClickListener(new MyOnButtonClickListener());

		findViewById(R.id.img_btn_user).setOnClickListener(new MyOnUserImageClickListener());
	}

	@Override
	protected void onDestroy() {
		// Closes a player that is still open before the activity is torn down.
		if (playerHandle != 0) {
			this.stop();
		}
		super.onDestroy();
	}

	private boolean replaceSurfaceView(){

		SurfaceView sfc = NTRenderer.CreateRenderer(this, true);
		if(sfc==null) return false;
		sfc.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT ));
		RelativeLayout layout = findViewById(R.id.layout_container);
		int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = layout.getChildAt(i);
			if (v.equals(surfaceView)) {
				layout.addView(sfc, i);
				break;
			}

		}

		return true;
	}
	/**
	 * An empty hook run by the user image click. It is protected so a subclass can supply the
	 * behavior.
	 */
	protected void onUserImageClick(){}
	private class MyOnUserImageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			onUserImageClick();
		}
	}

	private class MyOnButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// While playing, the button finishes the activity, whose onDestroy then closes the
			// player.
			if (isStarted) {
				SimpleLivePlayerActivity.this.finish();
				LivePublishUIEvent liveUIEvent = new LivePublishUIEvent(LivePublishUIEvent.LIVE_PUBLISH_STOPPED_VIEW);
				EventBusUtil.post(liveUIEvent);
			}else {

				// Closes a leftover handle before opening a new one.
				if (playerHandle != 0) {
					SimpleLivePlayerActivity.this.stop();
				}
				playerHandle = libPlayer.SmartPlayerOpen(myContext);

				if (playerHandle == 0) {
					Log.e(TAG, "surfaceHandle with nil..");
					return;
				}

				libPlayer.SmartPlayerSetUrl(playerHandle, playbackUrl);

				// 设置直播回调
				libPlayer.SetSmartPlayerEventCallbackV2(playerHandle, new MyPlayerEventCallback());

				libPlayer.SmartPlayerSetSurface(playerHandle, surfaceView);
				int iPlaybackRet = libPlayer.SmartPlayerStartPlay(playerHandle);

				// A failure here leaves the handle open but isStarted false, so the next click
				// closes it first and then reopens.
				if (iPlaybackRet != 0) {
					Log.e(TAG, "StartPlayback stream failed..");
					return;
				}
				btnStartStop.setText(R.string.stop);
				isStarted = true;
			}

		}
	}

	/**
	 * Restores the start label, releases the native player and clears both state fields, so a
	 * later start opens a fresh handle.
	 */
	private void stop() {
		btnStartStop.setText(R.string.start);
		libPlayer.SmartPlayerClose(playerHandle);
		playerHandle = 0;
		isStarted = false;
	}
}
