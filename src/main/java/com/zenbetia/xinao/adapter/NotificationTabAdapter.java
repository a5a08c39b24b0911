/*
 * Supplies the notification center's tab bar and pages to an indicator view pager. Each tab is a
 * text view inflated from the tab layout and labelled with its menu's name. Pages are two
 * fragments: position 0 maps to the left fragment and every other position to the right one,
 * although the tab count comes from the tab list.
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
import com.zenbetia.xinao.ui.notification.NotificationLeftFragment;
import com.zenbetia.xinao.ui.notification.NotificationRightFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 通知中心的Tab adaper
 */
public class NotificationTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter
{
	private List<ATabMenu> tabs;
	private LayoutInflater inflater;
	/**
	 * Both fragments are created together on the first page request, and the same instances are
	 * returned afterwards.
	 */
	private NotificationLeftFragment leftFragment = null;
	private NotificationRightFragment rightFragment = null;

	public NotificationTabAdapter(Activity context, FragmentManager fragmentManager,
			List<ATabMenu> tabs)
	{
		super(fragmentManager);
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.tabs = tabs;
	}

	@Override
	public int getCount()
	{
		return tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container)
	{
		TextView textView;
		// A recycled tab view is cast straight to the TextView inflated earlier, and only its
		// label is updated.
		if (convertView == null)
		{
			textView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
		}
		else
		{
			textView = (TextView) convertView;
		}

		textView.setText(tabs.get(position).getName());

		return textView;
	}

	@Override
	public Fragment getFragmentForPage(int position)
	{
		if (leftFragment == null)
		{
			leftFragment = new NotificationLeftFragment();
		}
		
		if (rightFragment == null)
		{
			rightFragment = new NotificationRightFragment();
		}
		
		if (position == 0) {
			return leftFragment;
		}
		
		return rightFragment;
	}
}
