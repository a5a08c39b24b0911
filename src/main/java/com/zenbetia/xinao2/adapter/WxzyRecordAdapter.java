/*
 * Provides the tabs and pages of an indicator view pager. Each tab is a TextView labelled from the
 * names array. Page 0 and page 1 are DangerOperationRecordFragment instances built with false and
 * true respectively.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.fragment.DangerOperationRecordFragment;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProModel;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class WxzyRecordAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final String[] menus;
    private final LayoutInflater mInflater;
    
    private boolean isLunched;
    private WxzyProModel model;
    private String funid;
	
	/**
	 * Only the context, for the inflater, and the names, for the tab labels, come from the
	 * arguments.
	 */
	public WxzyRecordAdapter(Context mcontext, FragmentManager fm, String[] names) {
	    super(fm);
	    mInflater = LayoutInflater.from(mcontext);
	    this.menus = names;
	    this.isLunched = isLunched;
	    this.model = model;
	    this.funid = funid;
	}

	@Override
	public int getCount() {
		// The tab count follows the names array, but only positions 0 and 1 produce a fragment;
		// any other position gets null from getFragmentForPage.
		return menus.length;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		 if (convertView == null) {
             // The root of tab_top is cast straight to TextView below, so that layout must be a
             // single TextView.
             convertView = mInflater.inflate(R.layout.tab_top, container, false);
         }
         TextView textView = (TextView) convertView;
         textView.setText(menus[position]);
         return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		Fragment fragment = null;

        switch (position) {
            case 0:
            	// The boolean passed to DangerOperationRecordFragment is the only difference
            	// between the two pages.
            	fragment = new DangerOperationRecordFragment(false);
                break;
            case 1:
            	fragment = new DangerOperationRecordFragment(true);
                break;
        }
        return fragment;
	}

}
