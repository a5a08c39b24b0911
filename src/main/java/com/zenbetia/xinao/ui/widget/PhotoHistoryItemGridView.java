package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.GridView;

/**
 * 照片缩略图网格：高度随内容全部展开（可放在 ScrollView / ListView 中），
 * 布局未指定列数时每行 4 张。
 */
public class PhotoHistoryItemGridView extends GridView {

	private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

	public PhotoHistoryItemGridView(Context context) {
		this(context, null);
	}

	public PhotoHistoryItemGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs == null || attrs.getAttributeValue(NS_ANDROID, "numColumns") == null) {
			setNumColumns(4);
			int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
					getResources().getDisplayMetrics());
			setHorizontalSpacing(spacing);
			setVerticalSpacing(spacing);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
