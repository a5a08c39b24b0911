/*
 * Supplies a tab indicator with one text tab per ATabMenu and creates a page fragment for each
 * position: 0 gives ProgressFragment, 1 gives QualityFragment and 2 gives SafeFragment, while tab
 * titles come from the tabs list.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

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

public class DSTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<ATabMenu> tabs;

    private LayoutInflater inflater;

    public DSTabAdapter(Activity context, FragmentManager fragmentManager, List<ATabMenu> tabs) {
        super(fragmentManager);
        // Inflating through the application context keeps the inflater from holding a reference to
        // the activity.
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView mTv;
        // Reuses the recycled view when the indicator passes one back and inflates tab_top only
        // when it does not; the root of that layout must be a TextView for the casts to succeed.
        if (convertView == null) {
            mTv = (TextView) inflater.inflate(R.layout.tab_top, container, false);
        } else {
            mTv = (TextView) convertView;
        }
        mTv.setText(tabs.get(position).getName());
        return mTv;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;

        // Pages are chosen by position alone, not by the tabs list, and each call returns a new
        // instance; any position above 2 yields null.
        switch (position) {
            case 0:
                fragment = new ProgressFragment();
                break;
            case 1:
                fragment =new QualityFragment();
                break;
            case 2:
                fragment =new SafeFragment();
                break;

        }
        return fragment;
    }
}
