/*
 * Drives the construct task detail screen's indicator pager, with one tab for task appointment and
 * one for task acceptance. Tab labels come from the menu list and are drawn in a text-only layout
 * at a larger font. Pages 0 and 1 create the appoint and accept fragments through a fixed switch.
 * The tab count follows the list size, so the list and the switch must agree.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskAcceptFragment;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskAppointFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 施工任务的详情页面：第一个tab：任务指派，第二个：任务受理
 * 
 *
 */
public class ConstructTaskDetailViewTabAdapter extends
		IndicatorViewPager.IndicatorFragmentPagerAdapter {
	private LayoutInflater inflater;
	private List<CompleteCheckOrderEditTabMenu> tabs;

	public ConstructTaskDetailViewTabAdapter(Activity mActivity,
                                             FragmentManager fm,
                                             List<CompleteCheckOrderEditTabMenu> menus) {
		super(fm);
		// Application context keeps the inflater from holding the activity.
		inflater = LayoutInflater.from(mActivity.getApplicationContext());
		this.tabs = menus;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {

		if (convertView == null) {
			// A recycled tab view is reused, and only a missing one is inflated. The layout root
			// has to be a TextView.
			convertView = inflater.inflate(R.layout.tab_bottom_text_only,
					container, false);
		}

		TextView textView = (TextView) convertView;
		// setTextSize(float) takes scaled pixels, so labels render at 16sp whatever size the
		// layout set.
		textView.setTextSize(16);
		textView.setText(tabs.get(position).getName());
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		LazyFragment fragment = null;
		switch (position) {
		case 0: {
			fragment = new ConstructTaskAppointFragment();
		}
			break;
		case 1:
			fragment = new ConstructTaskAcceptFragment();
			break;

		}
		return fragment;
	}

}
