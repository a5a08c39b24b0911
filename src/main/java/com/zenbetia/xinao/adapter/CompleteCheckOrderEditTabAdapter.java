/*
 * Supplies a two-page indicator pager for editing a completion check order. Each tab label is a
 * text-only view named from the menu list. Pages 0 and 1 are the head and body form fragments. The
 * tab count comes from the list while the pages come from a fixed switch, so the list must hold as
 * many entries as there are cases.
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
import com.zenbetia.xinao.ui.completionAccept.CheckOrderFormBodyFragment;
import com.zenbetia.xinao.ui.completionAccept.CheckOrderFormHeadFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 交底二次验收状态编辑TabAdapter
 * 
 */
public class CompleteCheckOrderEditTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
	private LayoutInflater inflater;
	/**
	 * Menu list is held by reference, and its size sets the number of tabs.
	 */
	private List<CompleteCheckOrderEditTabMenu> tabs;

	public CompleteCheckOrderEditTabAdapter(Activity mActivity, FragmentManager fm, List<CompleteCheckOrderEditTabMenu> menus) {
		super(fm);
		// The inflater is built from the application context, so it holds no reference to the
		// activity.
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
			// Inflates only when the indicator has no recycled tab view to reuse. The layout's
			// root must be a TextView for the cast below.
			convertView = inflater.inflate(R.layout.tab_bottom_text_only, container, false);
		}

		TextView textView = (TextView) convertView;
		textView.setText(tabs.get(position).getName());
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		// Each call builds a new fragment for the requested index: 0 is the form head and 1 is the
		// form body.
		LazyFragment fragment = null;
		switch (position) {
			case 0: {
				fragment = new CheckOrderFormHeadFragment();
			}
				break;
			case 1:
				fragment = new CheckOrderFormBodyFragment();
				break;

		}
		return fragment;
	}

}
