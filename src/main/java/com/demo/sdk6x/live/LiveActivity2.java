/*
 * Plays a live camera stream on a TextureView through a HikVideoPlayer. It also offers start, stop
 * and snapshot buttons, a pinch-driven digital zoom, and press-and-release direction and zoom
 * buttons that send control requests over HTTP. Playback is started one second after creation by a
 * handler message, by the start button, or when the surface comes back after a stop. The player's
 * start call runs on a worker thread and its outcome comes back through onPlayerStatus, which
 * moves to the UI thread. The shared field mPlayerStatus decides whether a start, a snapshot or a
 * stop on surface loss may happen.
 */
package com.demo.sdk6x.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.demo.sdk6x.R;
import com.demo.sdk6x.openapi.PlayerStatus;
import com.demo.sdk6x.widget.AutoHideView;
import com.demo.sdk6x.widget.PlayWindowContainer;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;
import com.hikvision.open.hikvideoplayer.CustomRect;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.z3app.android.util.PreferencesUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * One object serves as the click, touch, player-status and surface listener, so every callback
 * reads and writes the same fields.
 */
public class LiveActivity2 extends Activity implements View.OnClickListener, View.OnTouchListener, HikVideoPlayerCallback,
		TextureView.SurfaceTextureListener {
	public static final String INTENT_FILED_KEY_USER = "intent_filed_key_user";
	private static final String TAG = "LiveActivity2";
	private HikVideoPlayer mPlayer;
	private Button mStartBtn;
	private Button mStopButton;
	private Button mLiveCaptureBtn;
	/**
	 * Flipped only by executeDigitalZoom; true while the scale listener is installed on the
	 * container.
	 */
	private boolean mDigitalZooming = false;
	/**
	 * Starts IDLE. It becomes LOADING when a start begins and STOPPING on a user stop or surface
	 * loss, and otherwise takes the outcome reported in onPlayerStatus.
	 */
	private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
	protected PlayWindowContainer frameLayout;
	protected TextureView textureView;
	protected ProgressBar progressBar;
	protected TextView playHintText;
	protected TextView digitalScaleText;
	protected AutoHideView autoHideView;
	private TextView tv_action;
	private ImageView imgBtnUp;
	private ImageView imgBtnDown;
	private ImageView imgBtnLeft;
	private ImageView imgBtnRight;
	private ImageButton imgBtnFar;
	private ImageButton imgBtnClose;
	private String url;
	private String indexcode;
	/**
	 * Created lazily on the first zoom toggle; the "0.0" pattern keeps one decimal, so a scale of
	 * 1.37 is shown as "1.4".
	 */
	private DecimalFormat decimalFormat;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mPlayerStatus != PlayerStatus.SUCCESS) {
				startRealPlay(textureView.getSurfaceTexture());

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.live_activity2);
		initUI();
		initPlayWindowContainer();
		initData();
		// Built after the views exist, because startRealPlay needs textureView's surface.
		mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
		mPlayer.setHardDecodePlay(false);
		mPlayer.setSmartDetect(true);
		mHandler.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * Either extra may be null when the intent lacks it; url goes to the player, and indexcode
	 * goes to every control request.
	 */
	private void initData() {
		url = getIntent().getStringExtra("url");
		indexcode = getIntent().getStringExtra("indexcode");
	}

	private void initUI() {
		tv_action = findViewById(R.id.tv_action);
		textureView = findViewById(R.id.texture_view);
		progressBar = findViewById(R.id.progress_bar);
		playHintText = findViewById(R.id.result_hint_text);
		digitalScaleText = findViewById(R.id.digital_scale_text);
		autoHideView = findViewById(R.id.auto_hide_view);

		imgBtnUp = findViewById(R.id.img_btn_up);
		imgBtnDown = findViewById(R.id.img_btn_down);
		imgBtnLeft = findViewById(R.id.img_btn_left);
		imgBtnRight = findViewById(R.id.img_btn_right);
		imgBtnFar = findViewById(R.id.img_btn_far);
		imgBtnClose = findViewById(R.id.img_btn_close);

		imgBtnUp.setOnTouchListener(this);
		imgBtnDown.setOnTouchListener(this);
		imgBtnLeft.setOnTouchListener(this);
		imgBtnRight.setOnTouchListener(this);
		imgBtnFar.setOnTouchListener(this);
		imgBtnClose.setOnTouchListener(this);

		mStartBtn = findViewById(R.id.liveStartBtn);
		mStartBtn.setOnClickListener(this);
		mStopButton = findViewById(R.id.liveStopBtn);
		mStopButton.setOnClickListener(this);
		mLiveCaptureBtn = findViewById(R.id.liveCaptureBtn);
		mLiveCaptureBtn.setOnClickListener(this);

		// Registers the surface callbacks that restart playback when the surface becomes available
		// and stop it when the surface is destroyed.
		textureView.setSurfaceTextureListener(this);
	}

	private void initPlayWindowContainer() {
		frameLayout = findViewById(R.id.frame_layout);
		// A single tap toggles the overlay controls.
		frameLayout.setOnClickListener(new PlayWindowContainer.OnClickListener() {
			@Override
			public void onSingleClick() {
				if (autoHideView.isVisible()) {
					autoHideView.hide();
				} else {
					autoHideView.show();
				}
			}
		});

		frameLayout.setOnDigitalListener(new PlayWindowContainer.OnDigitalZoomListener() {

			@Override
			public void onDigitalZoomOpen() {
				executeDigitalZoom();
			}

		});
	}

	/**
	 * Toggles digital zoom. Opening installs a scale listener that updates the label and forwards
	 * the zoom rectangles to the player. Closing removes that listener and calls closeDigitalZoom.
	 */
	private void executeDigitalZoom() {
		if (mPlayerStatus != PlayerStatus.SUCCESS) {
			ToastUtils.showShort("没有视频在播放");
		}
		if (decimalFormat == null) {
			decimalFormat = new DecimalFormat("0.0");
		}
		if (!mDigitalZooming) {
			frameLayout.setOnScaleChangeListener(new PlayWindowContainer.OnDigitalScaleChangeListener() {
				@Override
				public void onDigitalScaleChange(float scale) {
					Log.i(TAG, "onDigitalScaleChange scale = " + scale);
					// Pinching back below 1x, for example to 0.8, calls this method again, and
					// because mDigitalZooming is true that call switches zoom off.
					if (scale < 1 && mDigitalZooming) {
						executeDigitalZoom();
					}
					if (scale >= 1) {
						digitalScaleText.setText(MessageFormat.format("{0}X", decimalFormat.format(scale)));
					}

				}

				@Override
				public void onDigitalRectChange(CustomRect oRect, CustomRect curRect) {
					mPlayer.openDigitalZoom(oRect, curRect);
				}
			});
			ToastUtils.showShort("电子放大开启");
			mDigitalZooming = true;
			digitalScaleText.setVisibility(View.VISIBLE);
			// The label resets to "1.0X" each time zoom is opened.
			digitalScaleText.setText(MessageFormat.format("{0}X", decimalFormat.format(1d)));
		} else {
			ToastUtils.showShort("电子放大关闭");
			mDigitalZooming = false;
			digitalScaleText.setVisibility(View.GONE);
			frameLayout.setOnScaleChangeListener(null);
			mPlayer.closeDigitalZoom();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.liveStartBtn) {
			startBtnOnClick();
		}

		// STOPPING is set before stopPlay so that a later onSurfaceTextureAvailable restarts the
		// stream.
		if (v.getId() == R.id.liveStopBtn) {
			mPlayerStatus = PlayerStatus.STOPPING;
			mPlayer.stopPlay();
		}

		if (v.getId() == R.id.liveCaptureBtn) {
			// 抓拍功能
			if (mPlayerStatus == PlayerStatus.SUCCESS) {
				File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The file name is the public Pictures directory followed by "/EMP-", the current
				// epoch milliseconds and ".jpg", so two captures within the same millisecond share
				// a name.
				String name = file.getAbsolutePath() + "/EMP-" + System.currentTimeMillis() + ".jpg";
				if (mPlayer.capturePicture(name)) {
					Toast.makeText(this, "抓拍成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "抓拍失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	// 接口地址
	private String getReqUrl() {
		String protocol = PreferencesUtil.getString(this, "KEY_PROTOCOL", "");
		String ip = PreferencesUtil.getString(this, "KEY_SERVER_IP", "");
		return protocol + "://" + ip + "/ServiceEngine/rest/ennCameraService/controllCamera";
	}

	/**
	 * Sends one control request. Type 1 to 4 and 7 or 8 choose the command; any other type leaves
	 * the "command" key out. The action is "0" on press and "1" on release, and the speed is
	 * always "50".
	 */
	private void checkIsCanControl(int type, String action) {
		final Map<String, String> paramters = new HashMap<>();
		paramters.put("cameraIndexCode", indexcode);
		paramters.put("action", action);
		paramters.put("speed", "50");
		switch (type) {
		case 1:
			paramters.put("command", "UP");
			break;
		case 2:
			paramters.put("command", "DOWN");
			break;
		case 3:
			paramters.put("command", "LEFT");
			break;
		case 4:
			paramters.put("command", "RIGHT");
			break;
		case 7:
			paramters.put("command", "ZOOM_IN");
			break;
		case 8:
			paramters.put("command", "ZOOM_OUT");
			break;
		default:
			break;
		}

		// 开启子线程，防止网络堵塞
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpRequestJsonParse.executeFromMapToStringNew(getReqUrl(), paramters, false);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Prevents a second start while a stream is already playing.
	 */
	private void startBtnOnClick() {
		if (mPlayerStatus != PlayerStatus.SUCCESS) {
			startRealPlay(textureView.getSurfaceTexture());
		}
	}

	/**
	 * Sets LOADING and shows the spinner on the caller's thread, then binds the surface before
	 * starting. The start call itself runs on a worker thread.
	 */
	private void startRealPlay(SurfaceTexture surface) {
		mPlayerStatus = PlayerStatus.LOADING;
		progressBar.setVisibility(View.VISIBLE);
		playHintText.setVisibility(View.GONE);
		this.mPlayer.setSurfaceTexture(surface);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!mPlayer.startRealPlay(url, LiveActivity2.this)) {
					// A false return is reported through the same callback path the player uses,
					// so the UI update still happens on the main thread.
					onPlayerStatus(Status.FAILED, mPlayer.getLastError());
				}
			}
		}).start();

	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// Restarts only after a user stop or surface loss; the first start comes from the delayed
		// handler message.
		if (mPlayerStatus == PlayerStatus.STOPPING) {
			startRealPlay(textureView.getSurfaceTexture());
			Log.d(TAG, "onSurfaceTextureAvailable: startRealPlay");
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Stops only a running stream and marks it STOPPING, so the stream resumes when a surface
		// is available again.
		if (mPlayerStatus == PlayerStatus.SUCCESS) {
			mPlayerStatus = PlayerStatus.STOPPING;
			mPlayer.stopPlay();
			Log.d(TAG, "onSurfaceTextureDestroyed: stopPlay");
		}
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	/**
	 * May be called from player or worker threads, so all view and state changes are posted to the
	 * UI thread.
	 */
	@Override
	public void onPlayerStatus(final Status status, final int errorCode) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				// The container allows the zoom gesture only while the stream plays.
				frameLayout.setAllowOpenDigitalZoom(status == Status.SUCCESS);
				switch (status) {
				case SUCCESS:
					mPlayerStatus = PlayerStatus.SUCCESS;
					playHintText.setVisibility(View.GONE);
					textureView.setKeepScreenOn(true);
					break;
				case FAILED:
					mPlayerStatus = PlayerStatus.FAILED;
					playHintText.setVisibility(View.VISIBLE);
					// The error code is shown in hexadecimal, so 255 appears as "ff".
					playHintText.setText(MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
					break;
				case EXCEPTION:
					mPlayerStatus = PlayerStatus.EXCEPTION;
					// A stream exception also stops the player, leaving the state at EXCEPTION
					// rather than STOPPING, so a surface change will not restart it.
					mPlayer.stopPlay();
					playHintText.setVisibility(View.VISIBLE);
					playHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
					break;
				default:
					break;
				}
			}
		});
	}

	
	/**
	 * Press sends action "0" and release sends action "1" for the same command. The far button
	 * maps to type 8 (ZOOM_OUT) and the close button to type 7 (ZOOM_IN). Other events, such as
	 * move or cancel, send nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			int id = v.getId();
			if (id == R.id.img_btn_up) {
				checkIsCanControl(1, "0");
			} else if (id == R.id.img_btn_down) {
				checkIsCanControl(2, "0");
			} else if (id == R.id.img_btn_left) {
				checkIsCanControl(3, "0");
			} else if (id == R.id.img_btn_right) {
				checkIsCanControl(4, "0");
			} else if (id == R.id.img_btn_far) {
				checkIsCanControl(8, "0");
			} else if (id == R.id.img_btn_close) {
				checkIsCanControl(7, "0");
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			int id = v.getId();
			if (id == R.id.img_btn_up) {
				checkIsCanControl(1, "1");
			} else if (id == R.id.img_btn_down) {
				checkIsCanControl(2, "1");
			} else if (id == R.id.img_btn_left) {
				checkIsCanControl(3, "1");
			} else if (id == R.id.img_btn_right) {
				checkIsCanControl(4, "1");
			} else if (id == R.id.img_btn_far) {
				checkIsCanControl(8, "1");
			} else if (id == R.id.img_btn_close) {
				checkIsCanControl(7, "1");
			}
			break;
		}
		}
		// Consuming every event keeps the gesture on this view, so ACTION_UP arrives after
		// ACTION_DOWN.
		return true;
	}

	/**
	 * Closes the screen.
	 */
	public void onBackButtonClicked(View view) {
		finish();
	}

}
