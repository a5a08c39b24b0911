package com.zenbetia.xinao2.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * 节点为图片的时间线：drawableRes 按数据项给出节点图片（drawable 或 mipmap 资源 id）；
 * 取不到图片时画默认圆点。
 */
public class PicTimeline<T> extends ThirdVerTimeline<T> {

	private final Context context;
	private Function1<? super T, Integer> drawableRes;

	public PicTimeline(Context context) {
		this.context = context;
	}

	public void setDrawableRes(Function1<? super T, Integer> drawableRes) {
		this.drawableRes = drawableRes;
	}

	@Override
	protected void drawNode(Canvas c, RecyclerView parent, RecyclerView.State state, float xPosition, T item,
			View itemView, int adapterPosition) {
		Drawable drawable = null;
		if (drawableRes != null && item != null) {
			Integer resId = drawableRes.invoke(item);
			if (resId != null && resId != 0) {
				try {
					drawable = ContextCompat.getDrawable(context, resId);
				} catch (RuntimeException e) {
					drawable = null;
				}
			}
		}
		if (drawable == null) {
			super.drawNode(c, parent, state, xPosition, item, itemView, adapterPosition);
			return;
		}
		int left = (int) (xPosition - nodeWidth / 2f);
		int top = (int) (itemView.getTop() + offset);
		drawable.setBounds(left, top, (int) (left + nodeWidth), (int) (top + nodeHeight));
		drawable.draw(c);
	}
}
