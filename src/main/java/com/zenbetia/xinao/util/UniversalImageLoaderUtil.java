package com.zenbetia.xinao.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenbetia.xinao.HostApplication;

/**
 * 图片加载（网络地址或本地路径），用 Glide 实现。
 */
public class UniversalImageLoaderUtil {

	public static void loadImage(Context context, String url, ImageView imageView) {
		if (context == null || imageView == null) {
			return;
		}
		Glide.with(context).load(url).into(imageView);
	}

	/**
	 * 加载时显示 progressBar，完成（成功或失败）后隐藏；sampleSize 大于 1 时按 1/sampleSize 缩小解码（缩略图）。
	 */
	public static void loadImage(Context context, String url, ImageView imageView, final ProgressBar progressBar, int sampleSize) {
		if (context == null || imageView == null) {
			return;
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		float multiplier = sampleSize > 1 ? 1f / sampleSize : 1f;
		Glide.with(context).load(url).sizeMultiplier(multiplier).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				hide(progressBar);
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				hide(progressBar);
				return false;
			}
		}).into(imageView);
	}

	private static void hide(ProgressBar progressBar) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/** 清除图片内存缓存与磁盘缓存 */
	public static void cleanImagCache() {
		final Context context = HostApplication.getApplication();
		if (context == null) {
			return;
		}
		Glide.get(context).clearMemory();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(context).clearDiskCache();
			}
		}).start();
	}
}
