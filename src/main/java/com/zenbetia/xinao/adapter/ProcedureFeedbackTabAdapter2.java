/*
 * Supplies the tabs and pages of an indicator view pager for procedure feedback. Each tab is a
 * text view labelled with the name from the menu list. Each page fragment is chosen by its
 * position and by the type flag, and for position 1 also by the second tab's name.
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
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureDetailFragment;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureDetailFragment2;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFormFragment2;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureFormFragment3;
import com.zenbetia.xinao.ui.procedureManagement.ProcedurePhotoFragment2;
import com.zenbetia.xinao.ui.procedureManagement.ProcedurePhotoFragmentNew;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class ProcedureFeedbackTabAdapter2 extends
		IndicatorViewPager.IndicatorFragmentPagerAdapter {

	private List<ProcedureFeedbackTabMenu> tabs = null;
	private LayoutInflater inflater;
	private int type;

	/**
	 * type 1 selects one family of fragments, and any other value selects the other.
	 */
	public ProcedureFeedbackTabAdapter2(Activity context,
			FragmentManager fragmentManager,
			List<ProcedureFeedbackTabMenu> tabs,int type) {
		super(fragmentManager);
		this.inflater = LayoutInflater.from(context.getApplicationContext());
		this.tabs = tabs;
		this.type = type;
	}

	@Override
	public int getCount() {
		return this.tabs.size();
	}

	@Override
	public View getViewForTab(int position, View convertView,
			ViewGroup container) {
		// A layout is inflated only when no recycled view is passed in, and its root is cast
		// directly to TextView.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.tab_bottom_text_only,
					container, false);
		}
		TextView textView = (TextView) convertView;
		textView.setText(this.tabs.get(position).getName());

		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		Fragment fragment = null;
		switch (position) {
		// Position 0 is always a photo fragment.
		case 0:
			if (this.type == 1) 
				fragment = new ProcedurePhotoFragment2();
			else
				fragment = new ProcedurePhotoFragmentNew();
			break;
		case 1:
			// Position 1 shows a detail fragment when the second tab is named "详情" and a form
			// fragment otherwise; tabs must therefore hold at least two entries.
			if (tabs.get(1).getName().equals("详情")) {
				if (this.type == 1)
					fragment = new ProcedureDetailFragment();
				else
					fragment = new ProcedureDetailFragment2();
			} else {
				if (this.type == 1)
					fragment = new ProcedureFormFragment3();
				else
					fragment = new ProcedureFormFragment2();
			}
			break;
		}
		// Only positions 0 and 1 produce a fragment; any other position returns null.
		return fragment;
	}

}
