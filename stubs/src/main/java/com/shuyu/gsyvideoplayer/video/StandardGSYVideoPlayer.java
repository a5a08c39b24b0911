/* Stand-in for GSYVideoPlayer, java flavour (video player library, not served): a video view with title bar and progress bar, playing through android.media.MediaPlayer. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 标准播放器视图（界面在代码里搭建）：画面、顶部返回键和标题、中间开始/暂停键、底部当前时间/进度条/总时长/全屏键。
 * setUp 设置地址和标题，startPlayLogic 开始异步准备并播放。单击画面显示/隐藏控制栏；允许触摸手势（setIsTouchWiget）时，
 * 横向滑动调整播放位置。
 */
public class StandardGSYVideoPlayer extends FrameLayout {

	public static final int CURRENT_STATE_NORMAL = 0;
	public static final int CURRENT_STATE_PREPAREING = 1;
	public static final int CURRENT_STATE_PLAYING = 2;
	public static final int CURRENT_STATE_PAUSE = 5;
	public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
	public static final int CURRENT_STATE_ERROR = 7;

	private static final Set<StandardGSYVideoPlayer> PLAYERS =
			Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<StandardGSYVideoPlayer, Boolean>()));

	protected ViewGroup mBottomContainer;
	protected ViewGroup mTopContainer;
	protected TextView mCurrentTimeTextView;
	protected SeekBar mProgressBar;
	protected TextView mTotalTimeTextView;
	protected ImageView mFullscreenButton;
	protected ImageView mBackButton;
	protected TextView mTitleTextView;
	protected ImageView mStartButton;
	protected TextureView mTextureView;

	protected boolean mIfCurrentIsFullscreen;
	private String url;
	private String title;
	private int state = CURRENT_STATE_NORMAL;
	private boolean touchWidget = true;
	private VideoAllCallBack callBack;
	private MediaPlayer player;
	private Surface surface;
	private int pausedPosition;
	private float downX;
	private float downY;
	private boolean seekingByTouch;
	private int touchSlop;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (state == CURRENT_STATE_PLAYING) {
				postDelayed(this, 500);
			}
		}
	};

	public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
		super(context);
		mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
		init(context);
	}

	public StandardGSYVideoPlayer(Context context) {
		super(context);
		init(context);
	}

	public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		PLAYERS.add(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setBackgroundColor(Color.BLACK);
		float density = getResources().getDisplayMetrics().density;
		int pad = Math.round(8 * density);

		mTextureView = new TextureView(context);
		mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
				surface = new Surface(st);
				if (player != null) {
					player.setSurface(surface);
				}
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
				if (player != null) {
					player.setSurface(null);
				}
				surface = null;
				return true;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture st) {
			}
		});
		addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));

		LinearLayout top = new LinearLayout(context);
		top.setOrientation(LinearLayout.HORIZONTAL);
		top.setGravity(Gravity.CENTER_VERTICAL);
		top.setPadding(pad, pad, pad, pad);
		mBackButton = new ImageView(context);
		mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
		mBackButton.setVisibility(GONE);
		top.addView(mBackButton);
		mTitleTextView = new TextView(context);
		mTitleTextView.setTextColor(Color.WHITE);
		mTitleTextView.setPadding(pad, 0, 0, 0);
		mTitleTextView.setVisibility(GONE);
		top.addView(mTitleTextView);
		mTopContainer = top;
		addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

		mStartButton = new ImageView(context);
		mStartButton.setImageResource(android.R.drawable.ic_media_play);
		mStartButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickStart();
			}
		});
		addView(mStartButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		bottom.setPadding(pad, pad, pad, pad);
		mCurrentTimeTextView = new TextView(context);
		mCurrentTimeTextView.setTextColor(Color.WHITE);
		mCurrentTimeTextView.setText(formatTime(0));
		bottom.addView(mCurrentTimeTextView);
		mProgressBar = new SeekBar(context);
		mProgressBar.setMax(1000);
		mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				seekToFraction(seekBar.getProgress() / 1000f);
				if (callBack != null) {
					if (mIfCurrentIsFullscreen) {
						callBack.onClickSeekbarFullscreen(url, title, StandardGSYVideoPlayer.this);
					} else {
						callBack.onClickSeekbar(url, title, StandardGSYVideoPlayer.this);
					}
				}
			}
		});
		bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		mTotalTimeTextView = new TextView(context);
		mTotalTimeTextView.setTextColor(Color.WHITE);
		mTotalTimeTextView.setText(formatTime(0));
		bottom.addView(mTotalTimeTextView);
		mFullscreenButton = new ImageView(context);
		mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
		mFullscreenButton.setPadding(pad, 0, 0, 0);
		bottom.addView(mFullscreenButton);
		mBottomContainer = bottom;
		addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
	}

	/**
	 * 设置播放地址和标题，回到初始状态。
	 *
	 * @param cacheWithPlay 原库的边播边缓存；本替身不缓存
	 */
	public boolean setUp(String url, boolean cacheWithPlay, String title) {
		releasePlayer();
		this.url = url;
		this.title = title;
		mTitleTextView.setText(title);
		setState(CURRENT_STATE_NORMAL);
		return url != null && url.length() > 0;
	}

	/** 开始异步准备并播放 setUp 给的地址。 */
	public void startPlayLogic() {
		if (url == null || url.length() == 0) {
			if (callBack != null) callBack.onClickStartError(url, title, this);
			return;
		}
		releasePlayer();
		if (callBack != null) callBack.onStartPrepared(url, title, this);
		final MediaPlayer mp = new MediaPlayer();
		player = mp;
		setState(CURRENT_STATE_PREPAREING);
		try {
			if (surface != null) {
				mp.setSurface(surface);
			}
			mp.setDataSource(url);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer m) {
					if (player != m) return;
					if (callBack != null) callBack.onPrepared(url, title, StandardGSYVideoPlayer.this);
					m.start();
					setState(CURRENT_STATE_PLAYING);
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer m, int what, int extra) {
					if (player != m) return true;
					setState(CURRENT_STATE_ERROR);
					if (callBack != null) callBack.onPlayError(url, title, StandardGSYVideoPlayer.this);
					return true;
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer m) {
					if (player != m) return;
					setState(CURRENT_STATE_AUTO_COMPLETE);
					updateProgress();
					if (callBack != null) callBack.onAutoComplete(url, title, StandardGSYVideoPlayer.this);
				}
			});
			mp.prepareAsync();
		} catch (Exception e) {
			releasePlayer();
			setState(CURRENT_STATE_ERROR);
			if (callBack != null) callBack.onPlayError(url, title, this);
		}
	}

	public void setVideoAllCallBack(VideoAllCallBack callBack) {
		this.callBack = callBack;
	}

	/** 正在播放时暂停，记下位置。 */
	public void onVideoPause() {
		if (state == CURRENT_STATE_PLAYING && player != null) {
			try {
				pausedPosition = player.getCurrentPosition();
				player.pause();
				setState(CURRENT_STATE_PAUSE);
			} catch (IllegalStateException ignored) {
			}
		}
	}

	public void onVideoResume() {
		onVideoResume(true);
	}

	/**
	 * 从暂停处继续。
	 *
	 * @param seek 是否先回到暂停时记下的位置
	 */
	public void onVideoResume(boolean seek) {
		if (state == CURRENT_STATE_PAUSE && player != null) {
			try {
				if (seek && pausedPosition > 0) {
					player.seekTo(pausedPosition);
				}
				player.start();
				setState(CURRENT_STATE_PLAYING);
			} catch (IllegalStateException ignored) {
			}
		}
	}

	public int getCurrentState() {
		return state;
	}

	public ImageView getFullscreenButton() {
		return mFullscreenButton;
	}

	public ImageView getBackButton() {
		return mBackButton;
	}

	public TextView getTitleTextView() {
		return mTitleTextView;
	}

	/** 是否允许在画面上用横向滑动调整进度。 */
	public void setIsTouchWiget(boolean isTouchWiget) {
		this.touchWidget = isTouchWiget;
	}

	/** 截取当前画面。 */
	public void taskShotPic(GSYVideoShotListener listener) {
		if (listener == null) return;
		listener.getBitmap(mTextureView.isAvailable() ? mTextureView.getBitmap() : null);
	}

	/** 由 OrientationUtils 在横竖屏切换后调用。 */
	public void onOrientationChanged(boolean landscape) {
		mIfCurrentIsFullscreen = landscape;
		if (callBack != null) {
			if (landscape) {
				callBack.onEnterFullscreen(url, title, this);
			} else {
				callBack.onQuitFullscreen(url, title, this);
			}
		}
	}

	/** 停止并释放所有播放器视图的 MediaPlayer（GSYVideoManager.releaseAllVideos）。 */
	public static void releaseAll() {
		StandardGSYVideoPlayer[] players;
		synchronized (PLAYERS) {
			players = PLAYERS.toArray(new StandardGSYVideoPlayer[0]);
		}
		for (StandardGSYVideoPlayer p : players) {
			p.releasePlayer();
			p.setState(CURRENT_STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			seekingByTouch = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touchWidget && Math.abs(event.getX() - downX) > touchSlop
					&& Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
				seekingByTouch = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (seekingByTouch && player != null && getWidth() > 0) {
				float delta = (event.getX() - downX) / getWidth();
				float current = mProgressBar.getProgress() / 1000f;
				seekToFraction(Math.max(0f, Math.min(1f, current + delta)));
				if (callBack != null) callBack.onTouchScreenSeekPosition(url, title, this);
			} else if (!seekingByTouch) {
				toggleControls();
				if (callBack != null) {
					if (mIfCurrentIsFullscreen) {
						callBack.onClickBlankFullscreen(url, title, this);
					} else {
						callBack.onClickBlank(url, title, this);
					}
				}
				performClick();
			}
			seekingByTouch = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(progressTask);
		super.onDetachedFromWindow();
	}

	private void clickStart() {
		switch (state) {
		case CURRENT_STATE_PLAYING:
			onVideoPause();
			if (callBack != null) {
				if (mIfCurrentIsFullscreen) {
					callBack.onClickStopFullscreen(url, title, this);
				} else {
					callBack.onClickStop(url, title, this);
				}
			}
			break;
		case CURRENT_STATE_PAUSE:
			if (callBack != null) {
				if (mIfCurrentIsFullscreen) {
					callBack.onClickResumeFullscreen(url, title, this);
				} else {
					callBack.onClickResume(url, title, this);
				}
			}
			onVideoResume(false);
			break;
		case CURRENT_STATE_PREPAREING:
			break;
		default:
			if (callBack != null) callBack.onClickStartIcon(url, title, this);
			startPlayLogic();
			break;
		}
	}

	private void toggleControls() {
		int v = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
		mBottomContainer.setVisibility(v);
		mTopContainer.setVisibility(v);
	}

	private void seekToFraction(float fraction) {
		if (player == null || (state != CURRENT_STATE_PLAYING && state != CURRENT_STATE_PAUSE)) return;
		try {
			int duration = player.getDuration();
			if (duration > 0) {
				player.seekTo(Math.round(duration * fraction));
				updateProgress();
			}
		} catch (IllegalStateException ignored) {
		}
	}

	private void setState(int newState) {
		state = newState;
		mStartButton.setImageResource(newState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
		removeCallbacks(progressTask);
		if (newState == CURRENT_STATE_PLAYING) {
			post(progressTask);
		}
		if (newState == CURRENT_STATE_AUTO_COMPLETE && callBack != null) {
			callBack.onComplete(url, title, this);
		}
	}

	private void updateProgress() {
		if (player == null) return;
		try {
			int duration = player.getDuration();
			int position = player.getCurrentPosition();
			mCurrentTimeTextView.setText(formatTime(position));
			mTotalTimeTextView.setText(formatTime(Math.max(0, duration)));
			if (duration > 0) {
				mProgressBar.setProgress((int) (1000L * position / duration));
			}
		} catch (IllegalStateException ignored) {
		}
	}

	private void releasePlayer() {
		removeCallbacks(progressTask);
		MediaPlayer mp = player;
		player = null;
		pausedPosition = 0;
		if (mp != null) {
			try {
				mp.stop();
			} catch (IllegalStateException ignored) {
			}
			mp.release();
		}
	}

	private static String formatTime(int millis) {
		int total = millis / 1000;
		int h = total / 3600;
		int m = total % 3600 / 60;
		int s = total % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
