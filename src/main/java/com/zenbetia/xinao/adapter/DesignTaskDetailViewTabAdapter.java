/*
 * Backs the design task detail screen's top indicator pager with three pages. Tab labels come from
 * the ATabMenu list and are shown in the tab_top layout, whose root must be a TextView. Pages 0, 1
 * and 2 create the SJRW, TJSJ and JQXQ detail fragments.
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
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.ui.designTask.DesignTaskDetailJQXQFragment;
import com.zenbetia.xinao.ui.designTask.DesignTaskDetailSJRWFragment;
import com.zenbetia.xinao.ui.designTask.DesignTaskDetailTJSJFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 设计任务的详情页面
 * 
 *
 */
public class DesignTaskDetailViewTabAdapter extends
		IndicatorViewPager.IndicatorFragmentPagerAdapter {
	private LayoutInflater inflater;
	/**
	 * Its size sets the tab count, so it needs three entries to match the three pages.
	 */
	private List<ATabMenu> tabs;

	public DesignTaskDetailViewTabAdapter(Activity mActivity,
                                          FragmentManager fm,
                                          List<ATabMenu> menus) {
		super(fm);
		// Built from the application context, so the inflater keeps no activity reference.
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
			// Reuses the old tab view when the indicator passes one in.
			convertView = inflater.inflate(R.layout.tab_top, container, false);
		}

		TextView textView = (TextView) convertView;
		textView.setText(tabs.get(position).getName());
		return textView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		LazyFragment fragment = null;
		// Each call builds a new fragment instance for the requested index.
		switch (position) {
		case 0: {
			fragment = new DesignTaskDetailSJRWFragment();
		}
			break;

		case 1: {
			fragment = new DesignTaskDetailTJSJFragment();
		}

			break;

		case 2: {
			fragment = new DesignTaskDetailJQXQFragment();
		}

			break;

		}
		return fragment;
	}

}
