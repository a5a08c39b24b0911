package com.tallalix.zxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码、条形码图片（zxing core）
 */
public class BitmapUtils {

	/**
	 * 生成边长为 size 的二维码（默认留白边）
	 */
	public static Bitmap createQRCode(String content, int size) throws WriterException {
		return encodeQR(content, size, 4);
	}

	/**
	 * 生成边长为 size、留白最窄（1 个模块）的二维码
	 */
	public static Bitmap createQRCode2(String content, int size) throws WriterException {
		return encodeQR(content, size, 1);
	}

	private static Bitmap encodeQR(String content, int size, int margin) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		hints.put(EncodeHintType.MARGIN, margin);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		return toBitmap(matrix);
	}

	/**
	 * 生成 Code128 条形码
	 *
	 * @param displayCode 是否在条码下方显示内容文字
	 */
	public static Bitmap creatBarcode2(Context context, String content, int width, int height, boolean displayCode)
			throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height, hints);
		Bitmap barcode = toBitmap(matrix);
		if (!displayCode) {
			return barcode;
		}
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics());
		int textHeight = (int) (textSize * 1.6f);
		Bitmap result = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(barcode, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(content, barcode.getWidth() / 2f, barcode.getHeight() + textSize * 1.2f, paint);
		return result;
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
