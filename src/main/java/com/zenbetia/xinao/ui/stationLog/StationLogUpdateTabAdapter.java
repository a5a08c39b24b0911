/*
 * Supplies the station-log editor's tabs and pages. Each tab is a plain text label taken from the
 * menu list. Each page is a fragment built around the caller's StationLogModel, so both pages work
 * on the same instance the activity later submits.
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
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class StationLogUpdateTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private LayoutInflater inflater;
    private List<CompleteCheckOrderEditTabMenu> tabs;
    private StationLogModel submitData;

    public StationLogUpdateTabAdapter(Activity context, FragmentManager fragmentManager, List<CompleteCheckOrderEditTabMenu> tabs, StationLogModel submitData) {
        super(fragmentManager);
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.tabs = tabs;
        this.submitData = submitData;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled view when one is given; the root of tab_bottom_text_only must be a
        // TextView for the cast below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_bottom_text_only, container, false);
        }
        TextView textView = (TextView) convertView;

        textView.setText(tabs.get(position).getName());
        textView.setTextSize(16);
        return convertView;
    }


    /**
     * 页面内容
     */
    @Override
    public Fragment getFragmentForPage(int position) {
        // Position 0 is the content page and position 1 the check-item page; any other position
        // returns null, so the tab list should hold no more than two entries.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new StationLogContentUpdateFragment(submitData);
                break;
            case 1:
                fragment = new StationLogCheckUpdateFragment(submitData);
                break;
        }
        return fragment;
    }



}
