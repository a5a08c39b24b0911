package com.zenbetia.xinao.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 照片水印：把多行文字画在图片左下角，并保存为 JPEG。
 * 文字自下而上排列：列表第一行在最下面，后面的行依次往上。
 */
public class WatermarkUtil {

	/**
	 * 在位图副本上画文字，返回新位图（原图不变）。texts 为空时返回原图。
	 */
	public static Bitmap drawTextsOnBitmap(Bitmap bitmap, List<String> texts) {
		if (bitmap == null || texts == null || texts.isEmpty()) {
			return bitmap;
		}
		Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
		Bitmap result = bitmap.copy(config, true);
		if (result == null) {
			return bitmap;
		}
		Canvas canvas = new Canvas(result);
		int width = result.getWidth();
		int height = result.getHeight();
		float textSize = Math.max(12f, Math.min(width, height) / 28f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
		float margin = textSize / 2f;
		float lineHeight = textSize * 1.3f;
		float y = height - margin;
		for (String text : texts) {
			if (text == null) {
				continue;
			}
			canvas.drawText(text, margin, y, paint);
			y -= lineHeight;
		}
		return result;
	}

	/**
	 * 把位图保存为 JPEG。overwrite 为 true 时覆盖已有文件，否则文件已存在就不写。
	 * 成功返回 true。
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, boolean overwrite) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.exists() && !overwrite) {
			return false;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
