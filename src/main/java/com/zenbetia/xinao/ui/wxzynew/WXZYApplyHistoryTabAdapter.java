/*
 * Pager adapter for a tabbed indicator view. Each tab header is a TextView inflated from tab_top
 * and labelled with the matching ATabMenu name. Each page is a WXZYListFragment created with
 * argument 1 for position 0 and 2 for position 1. getCount follows the size of the tabs list, and
 * positions above 1 get a null fragment.
 */
package com.zenbetia.xinao.ui.wxzynew;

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

public class WXZYApplyHistoryTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private LayoutInflater inflater;
    private List<ATabMenu> tabs;


    public WXZYApplyHistoryTabAdapter(Activity context, FragmentManager fragmentManager,
                                      List<ATabMenu> tabs)
    {
        super(fragmentManager);
        // The inflater is built from the application context, so the adapter keeps no reference to
        // the activity itself.
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container)
    {
        // Reuses convertView when the indicator supplies one. The cast requires the root of
        // tab_top to be a TextView.
        TextView textView = (TextView) (convertView == null ? inflater.inflate(
                R.layout.tab_top, container, false) : convertView);
        textView.setText(tabs.get(position).getName());
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position)
    {
        Fragment fragment = null;
        // A page's fragment depends only on its position, not on the contents of tabs.
        switch (position) {
            case 0:
                fragment = new WXZYListFragment(1);
                break;
            case 1:
                fragment = new WXZYListFragment(2);
                break;
        }
        return fragment;
    }

}
