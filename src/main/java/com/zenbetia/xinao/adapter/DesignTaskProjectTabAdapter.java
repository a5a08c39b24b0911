/*
 * Supplies the three project-list tabs of the design task screen to an indicator pager. Every page
 * is a DesignTaskProjectFragment built with its tab index and the same shared refresh model. For
 * tabs 0 and 1, the refresh flags in that model decide whether the fragment gets the current
 * search parameter or null.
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
import com.zenbetia.xinao.model.business.designTask.DesignTaskRefreshModel;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.ui.designTask.DesignTaskProjectFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 各项目列表的tab切换
 * 
 *
 */
public class DesignTaskProjectTabAdapter extends
		IndicatorViewPager.IndicatorFragmentPagerAdapter {
	private LayoutInflater inflater;
	private List<ATabMenu> tabs;
	/**
	 * Search parameter handed to tabs 0 and 1 unless their refresh flag is set.
	 */
	private SearchProjectParameter search;
	/**
	 * One model instance is shared by the adapter and all three fragments it creates.
	 */
	private DesignTaskRefreshModel refreshModel;
	
	public DesignTaskProjectTabAdapter(Activity activity,
			FragmentManager fm,List<ATabMenu> menus,SearchProjectParameter search,DesignTaskRefreshModel designTaskRefreshModel) {
		super(fm);
		inflater = LayoutInflater.from(activity.getApplicationContext());
		this.tabs = menus;
		this.search = search;
		refreshModel = designTaskRefreshModel;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView,
			ViewGroup container) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tab_top, container, false);
		}

		TextView textView = (TextView) convertView;
		textView.setText(tabs.get(position).getName());
		return textView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		DesignTaskProjectFragment fragment = null;
		switch (position) {
		case 0:
			// Example: with isTab1Refresh true, tab 0 is built as (0, null, refreshModel); with it
			// false, it gets (0, search, refreshModel). Tab 1 follows isTab2Refresh the same way.
			fragment = refreshModel.isTab1Refresh() ? new DesignTaskProjectFragment(0, null, refreshModel) : new DesignTaskProjectFragment(0, search, refreshModel);
			break;
		case 1:
			fragment = refreshModel.isTab2Refresh() ? new DesignTaskProjectFragment(1, null, refreshModel) : new DesignTaskProjectFragment(1, search, refreshModel);
			break;
		case 2:
			// Tab 2 never receives the search parameter.
			fragment = new DesignTaskProjectFragment(2, null, refreshModel);
			break;

		}
		return fragment;
	}

}
