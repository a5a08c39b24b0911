/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a point symbol drawn from a Drawable. */
package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

/**
 * 图片点符号。宽高取图片的固有尺寸（没有固有尺寸时取其 bounds）。
 */
public class PictureMarkerSymbol extends MarkerSymbol {
	private static final long serialVersionUID = 1L;

	private final transient Drawable drawable;

	public PictureMarkerSymbol(Drawable drawable) {
		this.drawable = drawable;
		if (drawable != null) {
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
			setWidth(w);
			setHeight(h);
		}
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
