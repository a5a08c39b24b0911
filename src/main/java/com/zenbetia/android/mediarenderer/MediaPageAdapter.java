package com.zenbetia.android.mediarenderer;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体浏览的 ViewPager 适配器：每页一个已创建好的视图
 */
public class MediaPageAdapter extends PagerAdapter {

	private List<View> views;

	public MediaPageAdapter(List<View> views) {
		this.views = views == null ? new ArrayList<View>() : views;
	}

	public void setList(List<View> views) {
		this.views = views == null ? new ArrayList<View>() : views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 删除页面后重新定位，不在列表中的页面移除
		int index = views.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
