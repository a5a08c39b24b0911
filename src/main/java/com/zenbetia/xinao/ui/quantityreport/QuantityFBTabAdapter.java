/*
 * Supplies the three tabs of the quantity screen: tab labels come from the given menu list, and
 * pages are new QuantityFBFragment instances. Positions 0, 1 and 2 map to types 1, 2 and 3.
 */
package com.zenbetia.xinao.ui.quantityreport;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class QuantityFBTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private LayoutInflater inflater;
	private List<ATabMenu> tabs;

	public QuantityFBTabAdapter(Activity context, FragmentManager fragmentManager, List<ATabMenu> tabs) {
		super(fragmentManager);
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		// A recycled tab view is reused and only its text is replaced; a new one is inflated from
		// tab_top only when none is passed in.
		TextView textView = (TextView) convertView;
		if (convertView == null) {
			textView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
		}
		textView.setText(tabs.get(position).getName());
		return textView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		Fragment fragment = null;
		// Any position beyond 2 yields null, so the tab list must have no more than three entries
		// for every page to get a fragment.
		switch (position) {
		case 0:
			fragment = new QuantityFBFragment(1);
			break;
		case 1:
			fragment = new QuantityFBFragment(2);
			break;
		case 2:
			fragment = new QuantityFBFragment(3);
			break;
		}
		return fragment;
	}
}
