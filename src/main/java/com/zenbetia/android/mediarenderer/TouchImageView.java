package com.zenbetia.android.mediarenderer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 媒体浏览页的图片视图：基础库可缩放 ImageView 的本包名称
 */
public class TouchImageView extends com.melvelin.ecity.android.applibrary.view.TouchImageView {

	public TouchImageView(Context context) {
		super(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
