package com.tallalix.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tallalix.zxing.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码页：用摄像头预览帧识别二维码/条形码，也可以从相册选一张图片识别。
 * 识别成功后以 RESULT_OK 返回，结果文本在 extra "INTENT_KEY_BARCODE" 中。界面用代码构建。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final String INTENT_KEY_BARCODE = "INTENT_KEY_BARCODE";
	private static final int REQUEST_PICK_IMAGE = 1;

	private Camera camera;
	private SurfaceView preview;
	private TextView tvHint;
	private MultiFormatReader reader;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean decoding = false;
	private volatile boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		formats.add(BarcodeFormat.QR_CODE);
		formats.add(BarcodeFormat.DATA_MATRIX);
		formats.add(BarcodeFormat.CODE_128);
		formats.add(BarcodeFormat.CODE_39);
		formats.add(BarcodeFormat.EAN_13);
		formats.add(BarcodeFormat.EAN_8);
		formats.add(BarcodeFormat.UPC_A);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
		setContentView(buildContent());
	}

	private View buildContent() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setId(R.id.img_btn_back);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		bar.addView(back);
		TextView title = new TextView(this);
		title.setId(R.id.tv_title);
		title.setText("扫一扫");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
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
		bar.addView(album);
		root.addView(bar);

		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.capture_container);
		preview = new SurfaceView(this);
		preview.setId(R.id.capture_preview);
		container.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tvHint = new TextView(this);
		tvHint.setId(R.id.result_text);
		tvHint.setText("将二维码/条码放入框内，即可自动扫描");
		tvHint.setTextColor(Color.WHITE);
		tvHint.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		hintLp.bottomMargin = 48;
		container.addView(tvHint, hintLp);
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	@Override
	protected void onResume() {
		super.onResume();
		decodeThread = new HandlerThread("capture-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		preview.getHolder().addCallback(this);
		if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
			openCamera(preview.getHolder());
		}
	}

	@Override
	protected void onPause() {
		preview.getHolder().removeCallback(this);
		closeCamera();
		if (decodeThread != null) {
			decodeThread.quit();
			decodeThread = null;
			decodeHandler = null;
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	private void openCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				tvHint.setText("未找到摄像头，请从相册选择图片");
				return;
			}
			camera.setDisplayOrientation(90);
			Camera.Parameters params = camera.getParameters();
			List<String> focusModes = params.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(params);
			}
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			closeCamera();
			tvHint.setText("摄像头不可用，请从相册选择图片");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			try {
				camera.setPreviewCallback(null);
				camera.stopPreview();
			} catch (Exception ignored) {
				// 预览未开始
			}
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decoding || finished || decodeHandler == null || data == null) {
			return;
		}
		Camera.Size size;
		try {
			size = cam.getParameters().getPreviewSize();
		} catch (Exception e) {
			return;
		}
		if (size == null) {
			return;
		}
		final int width = size.width;
		final int height = size.height;
		decoding = true;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
					String text = decode(source);
					if (text == null) {
						// 竖屏拿着条码时画面是横的，再试一次旋转 90 度后的画面（只转亮度平面）
						byte[] rotated = rotateLuminance(data, width, height);
						text = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
					}
					if (text != null) {
						deliver(text);
					}
				} catch (Exception e) {
					// 本帧识别失败，继续下一帧
				} finally {
					decoding = false;
				}
			}
		});
	}

	/**
	 * 亮度平面顺时针旋转 90 度
	 */
	private static byte[] rotateLuminance(byte[] data, int width, int height) {
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + (height - 1 - y)] = data[y * width + x];
			}
		}
		return rotated;
	}

	private String decode(LuminanceSource source) {
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	/**
	 * 识别一张图片；识别不到时返回 null
	 */
	private String decodeBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return decode(new RGBLuminanceSource(width, height, pixels));
	}

	private void deliver(final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (finished) {
					return;
				}
				finished = true;
				Intent data = new Intent();
				data.putExtra(INTENT_KEY_BARCODE, text);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			if (in != null) {
				in.close();
			}
			int sample = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1600) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
			bitmap = null;
		}
		String text = bitmap == null ? null : decodeBitmap(bitmap);
		if (text == null) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
			return;
		}
		deliver(text);
	}
}
