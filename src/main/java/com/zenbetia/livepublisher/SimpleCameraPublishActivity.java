package com.zenbetia.livepublisher;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;

import java.io.File;

/**
 * 现场录像页（界面用代码构建）。extra：INTENT_KEY_LIVE_SERVER 直播服务器根地址，
 * INTENT_KEY_RECORD_DIRECTORY 录像文件目录。
 * <p>
 * 按“开始”用摄像头录像到录像目录，并发出 LIVE_PUBLISH_CLICK_START；按“停止”结束录像，
 * 发出 LIVE_PUBLISH_CLICK_STOP 后关闭（录像文件由 LiveVideoHelper 收集）。
 * 收到 LIVE_PUBLISH_REQUEST_START_LIVE / STOP_LIVE 时：本应用没有 RTMP 推流编码器，
 * 只在界面上提示有人观看，不发出 LIVE_STARTED，录像照常进行。
 */
public class SimpleCameraPublishActivity extends Activity implements SurfaceHolder.Callback {

	private static final String TAG = "CameraPublish";

	private String liveServer;
	private String recordDirectory;

	private SurfaceView preview;
	private Button btnStartStop;
	private TextView tvStatus;

	private Camera camera;
	private MediaRecorder recorder;
	private boolean recording = false;
	private boolean surfaceReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveServer = getIntent().getStringExtra("INTENT_KEY_LIVE_SERVER");
		recordDirectory = getIntent().getStringExtra("INTENT_KEY_RECORD_DIRECTORY");
		setContentView(buildContent());
		preview.getHolder().addCallback(this);
		EventBusUtil.register(this);
	}

	private View buildContent() {
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		preview = new SurfaceView(this);
		root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.VERTICAL);
		bar.setGravity(Gravity.CENTER_HORIZONTAL);
		tvStatus = new TextView(this);
		tvStatus.setTextColor(Color.WHITE);
		tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvStatus.setText("未开始");
		bar.addView(tvStatus);
		btnStartStop = new Button(this);
		btnStartStop.setText("开始");
		btnStartStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recording) {
					stopRecording();
				} else {
					startRecording();
				}
			}
		});
		bar.addView(btnStartStop);
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (recording) {
			stopRecording();
		}
		releaseCamera();
	}

	private void openCamera() {
		if (camera != null || !surfaceReady) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				tvStatus.setText("未找到摄像头");
				return;
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(preview.getHolder());
			camera.startPreview();
		} catch (Exception e) {
			Log.e(TAG, "open camera failed", e);
			releaseCamera();
			tvStatus.setText("摄像头不可用");
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
			} catch (Exception ignored) {
				// 预览未开始
			}
			camera.release();
			camera = null;
		}
	}

	private void startRecording() {
		if (camera == null) {
			openCamera();
		}
		if (camera == null || recordDirectory == null) {
			Toast.makeText(this, "无法录像", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(recordDirectory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File out = new File(dir, System.currentTimeMillis() + ".mp4");
		try {
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
			recorder.setOrientationHint(90);
			recorder.setOutputFile(out.getAbsolutePath());
			recorder.setPreviewDisplay(preview.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Log.e(TAG, "start recording failed", e);
			releaseRecorder();
			out.delete();
			Toast.makeText(this, "录像启动失败", Toast.LENGTH_SHORT).show();
			return;
		}
		recording = true;
		btnStartStop.setText("停止");
		tvStatus.setText("录像中");
		EventBusUtil.post(new LivePublishUIEvent(LivePublishUIEvent.LIVE_PUBLISH_CLICK_START));
	}

	private void stopRecording() {
		if (!recording) {
			return;
		}
		recording = false;
		try {
			recorder.stop();
		} catch (Exception e) {
			Log.e(TAG, "stop recording failed", e);
		}
		releaseRecorder();
		btnStartStop.setText("开始");
		tvStatus.setText("已停止");
		EventBusUtil.post(new LivePublishUIEvent(LivePublishUIEvent.LIVE_PUBLISH_CLICK_STOP));
		finish();
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			try {
				camera.lock();
			} catch (Exception ignored) {
				// 摄像头已释放
			}
		}
	}

	/**
	 * LiveVideoHelper 发出的直播请求
	 */
	public void onEventMainThread(LivePublishUIEvent event) {
		switch (event.getId()) {
			case LivePublishUIEvent.LIVE_PUBLISH_REQUEST_START_LIVE:
				if (recording) {
					Log.i(TAG, "viewer present, live id=" + event.getData() + ", server=" + liveServer
							+ ": no RTMP encoder in this build, recording only");
					tvStatus.setText("录像中（有人观看，直播推流不可用）");
				}
				break;
			case LivePublishUIEvent.LIVE_PUBLISH_REQUEST_STOP_LIVE:
				if (recording) {
					tvStatus.setText("录像中");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		if (recording) {
			recording = false;
			try {
				recorder.stop();
			} catch (Exception ignored) {
				// 未录到数据
			}
			releaseRecorder();
			EventBusUtil.post(new LivePublishUIEvent(LivePublishUIEvent.LIVE_PUBLISH_CLICK_STOP));
		}
		releaseCamera();
		super.onDestroy();
	}
}
