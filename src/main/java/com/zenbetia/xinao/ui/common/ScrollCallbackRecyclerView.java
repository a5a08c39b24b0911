package com.zenbetia.xinao.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动时通知监听器的 RecyclerView（列表滚动时用来收起条目上的浮层）。
 */
public class ScrollCallbackRecyclerView extends RecyclerView {

	public interface ScrollCallbackListener {
		void scrollChanged();
	}

	private ScrollCallbackListener scrollCallbackListener;

	public ScrollCallbackRecyclerView(Context context) {
		super(context);
	}

	public ScrollCallbackRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollCallbackListener(ScrollCallbackListener listener) {
		this.scrollCallbackListener = listener;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		if (scrollCallbackListener != null && (dx != 0 || dy != 0)) {
			scrollCallbackListener.scrollChanged();
		}
	}
}
