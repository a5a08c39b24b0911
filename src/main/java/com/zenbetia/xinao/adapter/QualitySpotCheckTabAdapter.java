/*
 * Feeds a tabbed pager: each entry of the tab list becomes a text-only tab, and positions 0 and 1
 * each get a fresh ProcedureFormFragment2 page. The tab count comes only from the list size.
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
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFormFragment2;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class QualitySpotCheckTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private LayoutInflater inflater;
	private List<String> tabs;

	public QualitySpotCheckTabAdapter(Activity context,
			FragmentManager fragmentManager, List<String> tabs) {
		super(fragmentManager);
		// The inflater is taken from the application context, so the tab views do not hold on to
		// the activity passed in.
		inflater = LayoutInflater.from(context.getApplicationContext());
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// The inflated layout's root is cast to TextView below, so it must be a TextView.
			convertView = inflater.inflate(R.layout.tab_bottom_text_only, container, false);
		}
		TextView textView = (TextView) convertView;
		textView.setText(tabs.get(position));
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		LazyFragment fragment = null;
		// Only positions 0 and 1 are mapped, and each call builds a new fragment; if the tab list
		// is longer than two, the extra tabs have no page.
		switch (position) {
		case 0:
			fragment=new ProcedureFormFragment2();
			break;
		case 1:
			fragment=new ProcedureFormFragment2();
			break;
		}
		return fragment;
	}

}
