package com.zenbetia.xinao.ui.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * 顶部标签 + ViewPager：把标签栏与页面绑在一起，选中标签下方显示主题色的滑块。
 */
public class TopIndicatorViewPager extends IndicatorViewPager {

	/** 滑块颜色（主题蓝） */
	private static final int BAR_COLOR = Color.parseColor("#068be8");

	public TopIndicatorViewPager(Context context, Indicator indicator, ViewPager viewPager,
			IndicatorPagerAdapter adapter) {
		super(indicator, viewPager);
		float density = context.getResources().getDisplayMetrics().density;
		indicator.setScrollBar(new ColorBar(context, BAR_COLOR, (int) (2 * density + 0.5f), ScrollBar.Gravity.BOTTOM));
		setAdapter(adapter);
	}
}
