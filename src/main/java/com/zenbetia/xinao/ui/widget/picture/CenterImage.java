package com.zenbetia.xinao.ui.widget.picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视频缩略图上的覆盖层：setCenterImgShow(true) 时在中间画一个播放图标（带半透明底）。
 */
public class CenterImage extends ImageView {

	private boolean centerImgShow;
	private final Drawable playIcon;

	public CenterImage(Context context) {
		this(context, null);
	}

	public CenterImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		playIcon = context.getResources().getDrawable(android.R.drawable.ic_media_play);
	}

	public void setCenterImgShow(boolean show) {
		this.centerImgShow = show;
		invalidate();
	}

	public boolean isCenterImgShow() {
		return centerImgShow;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!centerImgShow || playIcon == null) {
			return;
		}
		canvas.drawColor(Color.argb(60, 0, 0, 0));
		int size = Math.min(getWidth(), getHeight()) / 3;
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		playIcon.setBounds(left, top, left + size, top + size);
		playIcon.draw(canvas);
	}
}
