/* Stand-in for Huawei HMS ScanKit (scanner SDK, not served): starts the scan screen and decodes QR images with the served ZXing core. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码入口。startScan 打开扫码界面 ScanKitActivity（相机取景或从相册选图，ZXing 解码）；识别成功后以 RESULT_OK 返回，
 * Intent 中 RESULT 键下是 HmsScan。
 */
public final class ScanUtil {

	/** 结果 Intent 中 HmsScan 的键。 */
	public static final String RESULT = "SCAN_RESULT";
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_ACTIVITY = 1;

	static final String EXTRA_SCAN_TYPES = "com.huawei.hms.hmsscankit.SCAN_TYPES";

	private ScanUtil() {
	}

	public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
		if (activity == null) {
			return ERROR_NO_ACTIVITY;
		}
		Intent intent = new Intent(activity, ScanKitActivity.class);
		intent.putExtra(EXTRA_SCAN_TYPES,
				options == null ? new int[] { HmsScan.QRCODE_SCAN_TYPE } : options.getHmsScanTypes());
		activity.startActivityForResult(intent, requestCode);
		return SUCCESS;
	}

	/** 解码图片中的二维码；识别不到时返回 null。 */
	static HmsScan decodeBitmap(Bitmap bitmap) {
		if (bitmap == null) return null;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return decode(new RGBLuminanceSource(w, h, pixels));
	}

	/** 解码亮度数据中的二维码；识别不到时返回 null。 */
	static HmsScan decode(LuminanceSource source) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		MultiFormatReader reader = new MultiFormatReader();
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return new HmsScan(HmsScan.QRCODE_SCAN_TYPE, result.getText());
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}
}
