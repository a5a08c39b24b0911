/*
 * Supplies tabs and pages for a detail screen with either two pages, invite detail then spot event
 * detail, or three, with a check order detail page placed first. The layout depends only on
 * whether a check order fragment was passed in. The caller creates the fragments and hands them
 * over, so the adapter returns the same instances on every call. Tab titles come from the given
 * name list, whose size sets the page count.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.completionAccept.CheckOrderDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.AInviteDetailFragment;
import com.zenbetia.xinao.ui.threeFunction.ASpotEventDetailFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class SpotEventDetailTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private LayoutInflater inflater;
	private ASpotEventDetailFragment rightFragment;
	private AInviteDetailFragment leftFragment;
	private CheckOrderDetailFragment checkOrderDetailFragment;
	
	private List<String> tabNames;

	/**
	 * Sets only the fragment manager; this constructor stores no tab names, inflater or fragments.
	 */
	public SpotEventDetailTabAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public SpotEventDetailTabAdapter(Context conetext,
                                     FragmentManager fragmentManager,List<String> tabNames,
			AInviteDetailFragment leftFragment, ASpotEventDetailFragment rightFragment) {
		// Passes null as the check order fragment, which selects the two-page layout in
		// getFragmentForPage.
		this(conetext,fragmentManager,tabNames,leftFragment,rightFragment,null);
	}
	
	public SpotEventDetailTabAdapter(Context conetext,
                                     FragmentManager fragmentManager,List<String> tabNames,
			AInviteDetailFragment leftFragment, ASpotEventDetailFragment rightFragment,CheckOrderDetailFragment checkOrderDetailFragment) {
		super(fragmentManager);
		inflater = LayoutInflater.from(conetext);
		this.tabNames =tabNames;
		this.leftFragment = leftFragment;
		this.rightFragment = rightFragment;
		this.checkOrderDetailFragment=checkOrderDetailFragment;
	}

	@Override
	public int getCount() {
		return tabNames.size();
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		LazyFragment fragment=null;
		// Without a check order page, 0 is left and 1 is right; with one, 0 is check order, 1 is
		// left and 2 is right. Other positions give null, so the length of tabNames has to match
		// the chosen layout.
		if(checkOrderDetailFragment==null){
			switch (position) {
			case 0:
				fragment=leftFragment;
				break;
			case 1:
				fragment=rightFragment;
				break;
			}
		}else{
			switch (position) {
			case 0:
				fragment=checkOrderDetailFragment;
				break;
			case 1:
				fragment=leftFragment;
				break;
			case 2:
				fragment=rightFragment;
				break;
			}
		}
		return fragment;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tab_top, container, false);
		}
		TextView tvTabName = (TextView) convertView;
		// setTextSize with one argument uses scaled pixels, so the tab text follows the user's
		// font size setting.
		tvTabName.setTextSize(16);
		tvTabName.setText(tabNames.get(position));
		return convertView;
	}

}
