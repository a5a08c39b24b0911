/*
 * Shows a spot file as a zoomable full-screen image loaded by Glide, and closes the hosting
 * activity when the image is tapped.
 */
package com.zenbetia.android.mediarenderer;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

public class ImageRenderer extends AbsMediaRenderer{

	private View.OnClickListener onImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			context.finish();
		}
	};


	@Override
	protected View inflateView() {
		return new TouchImageView(context);
	}

	@Override
	protected void setup(View contentView) {
		TouchImageView imageView = (TouchImageView)contentView;
		// Zoom is capped at four times, and the view fills its parent on a black background.
		imageView.setMaxZoom(4);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		));
		// ic_error is drawn when Glide fails to load the path.
		Glide.with(context)
				.load(spotFile.getPath())
				.error(R.drawable.ic_error).into(imageView);

		imageView.setOnClickListener(onImageClickListener);
	}

	@Override
	protected void release() {
		this.spotFile = null;
		this.context = null;
	}
}
