/* Stand-in for Huawei HMS ScanKit (scanner SDK, not served): the scan screen (camera preview or a picked image, decoded with the served ZXing core). */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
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

import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码界面（界面在代码里搭建）：相机取景，逐帧用 ZXing 识别二维码；也可以从相册选一张图片识别。识别成功后以 RESULT_OK
 * 返回（ScanUtil.RESULT 键下是 HmsScan）；取消返回 RESULT_CANCELED。需要在清单中声明本 Activity。
 */
public class ScanKitActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final int REQUEST_PICK_IMAGE = 0x5343;
	private static final int MAX_IMAGE_SIDE = 1600;

	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private SurfaceView preview;
	private TextView hint;
	private Camera camera;
	private boolean surfaceReady;
	private volatile boolean finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		int pad = Math.round(16 * density);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		hint = new TextView(this);
		hint.setText("将二维码放入取景框内，即可自动扫描");
		hint.setTextColor(Color.WHITE);
		hint.setGravity(Gravity.CENTER);
		hint.setPadding(pad, pad, pad, pad);
		root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(pad, pad, pad, pad);
		Button album = new Button(this);
		album.setText("相册");
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, REQUEST_PICK_IMAGE);
			}
		});
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		buttons.addView(album);
		buttons.addView(cancel);
		root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (surfaceReady) {
			openCamera(preview.getHolder());
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		finished = true;
		decoder.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		releaseCamera();
	}

	private void openCamera(SurfaceHolder holder) {
		if (camera != null) return;
		try {
			camera = Camera.open();
			if (camera == null) {
				hint.setText("无法打开相机，请从相册选择二维码图片");
				return;
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setOneShotPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			releaseCamera();
			hint.setText("无法打开相机，请从相册选择二维码图片");
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.setPreviewCallback(null);
				camera.stopPreview();
			} catch (RuntimeException ignored) {
			}
			camera.release();
			camera = null;
		}
	}

	/** 每次取一帧在后台识别；没识别到再要下一帧。 */
	@Override
	public void onPreviewFrame(final byte[] data, final Camera cam) {
		if (finished || data == null) return;
		final Camera.Size size;
		try {
			size = cam.getParameters().getPreviewSize();
		} catch (RuntimeException e) {
			return;
		}
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				HmsScan scan = null;
				try {
					scan = ScanUtil.decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width,
							size.height, false));
				} catch (RuntimeException ignored) {
				}
				final HmsScan result = scan;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							deliver(result);
						} else if (camera != null && !finished) {
							camera.setOneShotPreviewCallback(ScanKitActivity.this);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		HmsScan scan = ScanUtil.decodeBitmap(loadImage(data.getData()));
		if (scan != null) {
			deliver(scan);
		} else {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap loadImage(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				if (in != null) in.close();
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_IMAGE_SIDE) {
				opts.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, opts);
			} finally {
				if (in != null) in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private void deliver(HmsScan scan) {
		if (finished) return;
		finished = true;
		Intent result = new Intent();
		result.putExtra(ScanUtil.RESULT, scan);
		setResult(RESULT_OK, result);
		finish();
	}
}
