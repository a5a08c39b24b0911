package com.zenbetia.xinao.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表条目上的操作浮层：盖在条目（根布局须为 FrameLayout）上的半透明层，带几个圆形按钮。
 * setRootFrameLayout 显示三个按钮（详情 / 记录 / 发起），setRootFrameLayout2 只显示前两个；
 * 点按钮回调 ItemMaskClickListener 后收起，点浮层空白处直接收起。同一时间只显示一个浮层。
 */
public class ItemLongClickMaskHelper {

	public interface ItemMaskClickListener {
		/** 左边按钮：详情 */
		void leftClick();

		/** 右边按钮：发起 */
		void rightClick();

		/** 中间按钮：记录 */
		void centerClick();
	}

	private final Context context;
	private ItemMaskClickListener listener;
	private FrameLayout rootFrameLayout;
	private View maskView;

	public ItemLongClickMaskHelper(Context context) {
		this.context = context;
	}

	public void setMaskItemListener(ItemMaskClickListener listener) {
		this.listener = listener;
	}

	/** 在 root 上显示三个按钮的浮层 */
	public void setRootFrameLayout(FrameLayout root) {
		show(root, true);
	}

	/** 在 root 上显示两个按钮（无“发起”）的浮层 */
	public void setRootFrameLayout2(FrameLayout root) {
		show(root, false);
	}

	public boolean isVisble() {
		return maskView != null && maskView.getParent() != null;
	}

	public void dismissMaskLayout() {
		if (rootFrameLayout != null && maskView != null) {
			rootFrameLayout.removeView(maskView);
		}
		maskView = null;
		rootFrameLayout = null;
	}

	private void show(FrameLayout root, boolean withRight) {
		dismissMaskLayout();
		if (root == null) {
			return;
		}
		LinearLayout mask = new LinearLayout(context);
		mask.setOrientation(LinearLayout.HORIZONTAL);
		mask.setGravity(Gravity.CENTER);
		mask.setBackgroundColor(Color.argb(150, 0, 0, 0));
		mask.setClickable(true);
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMaskLayout();
			}
		});
		mask.addView(button("详情", new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.leftClick();
				}
			}
		}));
		mask.addView(button("记录", new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.centerClick();
				}
			}
		}));
		if (withRight) {
			mask.addView(button("发起", new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.rightClick();
					}
				}
			}));
		}
		root.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootFrameLayout = root;
		maskView = mask;
	}

	private View button(String text, final Runnable action) {
		int size = dp(64);
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.parseColor("#068be8"));
		tv.setBackground(bg);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.leftMargin = dp(10);
		lp.rightMargin = dp(10);
		tv.setLayoutParams(lp);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMaskLayout();
				action.run();
			}
		});
		return tv;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
