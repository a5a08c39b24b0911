/*
 * Supplies the tab labels and page fragments for the site log detail screen's pager. Labels come
 * from the tab menu list, and the page count equals that list's size.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Tab适配器
 * 
 */
public class StationLogDetailTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private List<CompleteCheckOrderEditTabMenu> tabs;
	private LayoutInflater inflater;

	public StationLogDetailTabAdapter(Activity activity, FragmentManager fragmentManager,
			List<CompleteCheckOrderEditTabMenu> tabs) {
		super(fragmentManager);
		inflater = LayoutInflater.from(activity.getApplicationContext());
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// An existing tab view is reused when one is passed in. Otherwise a text-only tab is
			// inflated, and its root must be a TextView for the cast below.
			convertView = inflater.inflate(R.layout.tab_bottom_text_only, container, false);
		}
		TextView textView = (TextView) convertView;
		// setTextSize with a single argument uses scaled pixels, so 16 follows the user's
		// font-size setting.
		textView.setTextSize(16);
		textView.setText(tabs.get(position).getName());
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		Fragment fragment = null;
		// Position 0 is the content page and 1 the check page. Any other position returns null.
		switch (position) {
		case 0:
			fragment=new StationLogContentFragment();
				
			break;
		case 1:
			fragment=new StationLogCheckFragment();
			break;
		}
		return fragment;
	}

}
