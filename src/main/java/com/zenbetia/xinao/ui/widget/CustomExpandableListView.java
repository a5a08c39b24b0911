package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可展开列表：放在可滚动的容器中时高度随内容全部展开；可一次展开全部分组。
 */
public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context) {
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 展开全部分组 */
	public void expandAll() {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandGroup(i);
		}
	}

	/** 父布局不限高度（如在 ScrollView 中）时按内容全部展开，否则按给定高度正常滚动 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
