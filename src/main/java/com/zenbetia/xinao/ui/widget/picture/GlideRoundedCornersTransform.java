package com.zenbetia.xinao.ui.widget.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换：先居中裁剪，再把指定的角裁成半径为 radius（px）的圆角。
 */
public class GlideRoundedCornersTransform extends CenterCrop {

	public enum CornerType {
		ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
	}

	private static final String ID = "com.zenbetia.xinao.ui.widget.picture.GlideRoundedCornersTransform";

	private final float radius;
	private final CornerType cornerType;

	public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
		this.radius = radius;
		this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
		int width = cropped.getWidth();
		int height = cropped.getHeight();
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		result.setHasAlpha(true);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Path path = new Path();
		path.addRoundRect(new RectF(0, 0, width, height), radii(), Path.Direction.CW);
		canvas.drawPath(path, paint);
		return result;
	}

	/** 四个角（左上、右上、右下、左下）各自的 x/y 半径 */
	private float[] radii() {
		boolean tl = false;
		boolean tr = false;
		boolean br = false;
		boolean bl = false;
		switch (cornerType) {
			case TOP_LEFT:
				tl = true;
				break;
			case TOP_RIGHT:
				tr = true;
				break;
			case BOTTOM_LEFT:
				bl = true;
				break;
			case BOTTOM_RIGHT:
				br = true;
				break;
			case TOP:
				tl = tr = true;
				break;
			case BOTTOM:
				bl = br = true;
				break;
			case LEFT:
				tl = bl = true;
				break;
			case RIGHT:
				tr = br = true;
				break;
			default:
				tl = tr = br = bl = true;
				break;
		}
		float a = tl ? radius : 0;
		float b = tr ? radius : 0;
		float c = br ? radius : 0;
		float d = bl ? radius : 0;
		return new float[]{a, a, b, b, c, c, d, d};
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GlideRoundedCornersTransform)) {
			return false;
		}
		GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
		return other.radius == radius && other.cornerType == cornerType;
	}

	@Override
	public int hashCode() {
		return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 7 + cornerType.ordinal();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
	}
}
