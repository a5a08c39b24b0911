package com.melvelin.ecity.android.applibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片工具：保存当前选中的照片（路径与位图按下标一一对应），提供图片的缩小与方向校正
 */
public class BitmapUtils {

	/** 读取图片时长边的最大像素 */
	public static final int MAX_SIDE = 1280;

	/** 选中照片的路径 */
	public static List<String> selectedPhotoPaths = Collections.synchronizedList(new ArrayList<String>());

	/** 选中照片的位图，与 selectedPhotoPaths 下标对应 */
	public static List<Bitmap> selectedPhotos = Collections.synchronizedList(new ArrayList<Bitmap>());

	/** 选图页面的一次性标志，由使用方置位和复位 */
	public static boolean act_bool = false;

	/**
	 * 清空选中的照片
	 */
	public static void clear() {
		selectedPhotoPaths.clear();
		selectedPhotos.clear();
	}

	/**
	 * 读入图片并按长边不超过 MAX_SIDE 缩小
	 */
	public static Bitmap reduceImageSize(String path) throws IOException {
		if (path == null || !new File(path).exists()) {
			throw new FileNotFoundException(String.valueOf(path));
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("cannot decode image: " + path);
		}
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longSide > MAX_SIDE) {
			float scale = (float) MAX_SIDE / longSide;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * 读入图片、缩小，并按照片的 EXIF 方向转正
	 */
	public static Bitmap transImage(String path) throws IOException {
		Bitmap bitmap = reduceImageSize(path);
		int degree = readPictureDegree(path);
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 照片 EXIF 中记录的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
