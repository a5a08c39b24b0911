package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenbetia.xinao.util.ToastUtil;

/**
 * 播放视频（本地路径或网络地址，由 "INTENT_KEY_VIDEOPATH" 给出），带播放控制条；播完停在最后一帧。
 * 界面用代码构建。
 */
public class PlayVideoActivity extends Activity {

	public static final String INTENT_KEY_VIDEOPATH = "INTENT_KEY_VIDEOPATH";
	private static final String STATE_POSITION = "STATE_POSITION";

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(INTENT_KEY_VIDEOPATH);
		if (TextUtils.isEmpty(path)) {
			ToastUtil.showShort(this, "没有视频地址");
			finish();
			return;
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);

		MediaController controller = new MediaController(this);
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		Uri uri = path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path);
		videoView.setVideoURI(uri);
		final int position = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_POSITION, 0);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (position > 0) {
					videoView.seekTo(position);
				}
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ToastUtil.showShort(PlayVideoActivity.this, "视频无法播放");
				return true;
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (videoView != null) {
			outState.putInt(STATE_POSITION, videoView.getCurrentPosition());
		}
	}

	@Override
	protected void onPause() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		super.onDestroy();
	}
}
