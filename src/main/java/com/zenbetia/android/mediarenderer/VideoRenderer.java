/*
 * Plays a video spot file on a SurfaceView that is created on resume and torn down on pause.
 * resume adds a fresh surface; its surfaceCreated prepares a new MediaPlayer asynchronously, and
 * onPrepared sets hasPrepared so the play button and surface taps start to respond. The play and
 * pause buttons drive the player while isPlaying tracks its state. pause saves the position,
 * releases the player and removes the old surface after a delay. releaseMediaPlayer is reached
 * from pause, release, errors, key presses and destruction of the current surface.
 */
package com.zenbetia.android.mediarenderer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenbetia.android.log.LogUtil;

public class VideoRenderer extends AbsMediaRenderer {

	private final String TAG = getClass().getSimpleName();

	private FrameLayout surfaceViewContainer;
	private VideoSurfaceView surfaceView;
	private Button btnPlay;
	private Button btnPause;
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private ProgressBar pbBuffer;
	/**
	 * Saved by internalPause and reset to 0 on completion and on release.
	 */
	private int position; //播放的位置
	/**
	 * isPreparing is set once prepareAsync is called, and hasPrepared is set from onPrepared until
	 * the player is released. Surface taps are ignored unless the player is prepared and not
	 * preparing.
	 */
	private boolean isPreparing;
	private boolean hasPrepared;
	private boolean isPlaying;

	@Override
	protected View inflateView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(R.layout.video_renderer, null);
	}

	@Override
	protected void setup(View contentView) {
		initUI(contentView);
		initListener();
	}

	@Override
	protected void release() {
		releaseMediaPlayer();
	}

	@Override
	public void resume() {
		LogUtil.i(TAG, "resume@" + this);
		// Each resume adds a new surface, and the player is only created once that surface reports
		// surfaceCreated.
		initSurfaceView();
	}

	@Override
	public void pause() {
		LogUtil.i(TAG, "pause@" + this);
		// Without a player there is nothing to save, and the current surface is left in place.
		if(mediaPlayer == null){
			return;
		}
		internalPause();
		releaseMediaPlayer();
		// The surface is removed 500 ms later. Its surfaceDestroyed call then finds mediaPlayer
		// null and only resets the flags, or, once a resume has added a newer surface, does nothing.
		final VideoSurfaceView oldSurfaceView = surfaceView;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				surfaceViewContainer.removeView(oldSurfaceView); //销毁SurfaceView
			}
		}, 500);
	}

	private void initUI(View contentView) {
		surfaceViewContainer = contentView.findViewById(R.id.surface_view_holder);
		btnPlay = contentView.findViewById(R.id.btn_play);
		btnPause = contentView.findViewById(R.id.btn_pause);
		pbBuffer = contentView.findViewById(R.id.pb_buffer);
	}

	private void initListener() {
		btnPlay.setOnClickListener(new MyPlayOnClickListener());
		btnPause.setOnClickListener(new MyPauseOnClickListener());
	}

	/*
	 * 创建SurfaceView，注册回调后加入容器
	 */
	private void initSurfaceView() {
		// 实例化VideoSurfaceView
		surfaceView = new VideoSurfaceView(context);

		surfaceView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)); // VideoSurfaceView显示控件大小
		// 回调函数
		surfaceHolder = surfaceView.getHolder();

		// surfaceHolder now points at the newest surface, which surfaceDestroyed compares against.
		surfaceHolder.addCallback(new MySurfaceHolderCallBack());
		surfaceView.setOnClickListener(new MySurfaceViewOnClickListener());
		surfaceViewContainer.addView(surfaceView);
	}

	/*
	 * 创建MediaPlayer并异步准备播放
	 */
	private void preparePlayer() {
		// Listeners are registered before preparation starts, so onPrepared or onError cannot be
		// missed.
		mediaPlayer = new MediaPlayer();
		// 播放完成监听
		mediaPlayer
				.setOnCompletionListener(new MyMediaPlayerCompletionListener());
		mediaPlayer.setOnErrorListener(new MyMediaPlayerOnErrorListener());
		mediaPlayer.setOnPreparedListener(new MyMediaPlayerOnPreparedListener());
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放流类型

		try {
			mediaPlayer.setDataSource(spotFile.getPath());
			mediaPlayer.setDisplay(surfaceHolder);    //surfaceView显示内容
			// prepareAsync returns at once, and the progress bar shows until onPrepared hides it.
			mediaPlayer.prepareAsync();
			isPreparing = true;
			pbBuffer.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// If the source or display cannot be set, the failure is only logged; hasPrepared
			// stays false and play taps do nothing.
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Requires a non-null mediaPlayer; it stores the current position before pausing and swaps the
	 * pause button for the play button.
	 */
	private void internalPause() {
		btnPause.setVisibility(View.GONE);

		// 保存播放的位置
		position = mediaPlayer.getCurrentPosition();

		// 暂停
		mediaPlayer.pause();

		isPlaying = false;

		btnPlay.setVisibility(View.VISIBLE);
	}

	/**
	 * 播放完成的回调
	 */
	private class MyMediaPlayerCompletionListener implements
			MediaPlayer.OnCompletionListener {

		/**
		 * Shows play and rewinds to 0, so the next play starts from the beginning.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) {

			// 默认播放位置0
			btnPlay.setVisibility(View.VISIBLE);

			// 置零
			position = 0;

			// 播放完成后，运行时间为0
			mediaPlayer.seekTo(position);
		}

	}

	/**
	 * SurfaceView这个界面的回调函数。对video进行层级显示。
	 */
	private class MySurfaceHolderCallBack implements SurfaceHolder.Callback {

		// 界面创建回调函数
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogUtil.i(TAG, "surfaceCreated@" + VideoRenderer.this);
			// 播放准备
			preparePlayer();
		}

		// 界面尺寸变化的回调函数
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		// 界面销毁的回调函数
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtil.i(TAG, "surfaceDestroyed@" + VideoRenderer.this);
			// A surface already replaced by a newer one leaves the newer one's player alone.
			if (holder == surfaceHolder) {
				releaseMediaPlayer();
			}
		}

	}

	/**
	 * MediaPlayer的错误回调
	 */
	private class MyMediaPlayerOnErrorListener implements MediaPlayer.OnErrorListener {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true marks the error handled, so MediaPlayer does not also call the
			// completion listener; the whole activity is closed.
			releaseMediaPlayer();
			context.finish();
			return true;
		}

	}

	/**
	 * MediaPlayer的准备完成后回调
	 */
	private class MyMediaPlayerOnPreparedListener implements
			MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			LogUtil.i(TAG, "onPrepared@" + VideoRenderer.this);
			isPreparing = false;
			hasPrepared = true;
			pbBuffer.setVisibility(View.GONE);
		}

	}

	// 对surfaceView设置监听
	private class MySurfaceViewOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Taps toggle the controls: while playing, a hidden pause button appears and a visible
			// one hides; while paused, a hidden play button appears.
			if(isPreparing || !hasPrepared){ //视频还在准备中，不需要响应点击事件。
				return;
			}else if(isPlaying && btnPause.getVisibility() != View.VISIBLE){
				btnPause.setVisibility(View.VISIBLE);
			}else if(!isPlaying && btnPlay.getVisibility() != View.VISIBLE){
				btnPlay.setVisibility(View.VISIBLE);
			}else if(isPlaying && btnPause.getVisibility() == View.VISIBLE){
				btnPause.setVisibility(View.GONE);
			}
		}
	}

	// 对播放按钮设置监听
	private class MyPlayOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Before onPrepared, or after a release, the tap is ignored.
			if(hasPrepared){ //只有video准备好后才能响应点击事事件
				btnPlay.setVisibility(View.GONE);
				mediaPlayer.start();
				isPlaying = true;
			}
		}
	}

	// 对播放器上面的暂停按钮设置监听
	private class MyPauseOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			internalPause();
		}

	}

	// 音量键不处理，其他按键释放播放器
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys are left alone and any other key releases the player; true is returned in
		// every case.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:// 声音低
			break;
		case KeyEvent.KEYCODE_VOLUME_UP: // 声音高
			break;
		case KeyEvent.KEYCODE_VOLUME_MUTE: // 静音
			break;
		default:
			pbBuffer.setVisibility(View.GONE);
			releaseMediaPlayer();
			break;
		}

		return true;
	}

	/*
	 * 释放MediaPlayer播放器
	 */
	private void releaseMediaPlayer() {
		// This also runs when the player is already null, and then only resets position and
		// hasPrepared.
		if (mediaPlayer != null) {
			mediaPlayer.stop();//停止解码
			mediaPlayer.release();//释放播放器占用的资源
			mediaPlayer = null;//置空，防止内存溢出
		}
		position = 0;
		hasPrepared = false;
	}
}
