/*
 * Provides tab headers and pages for the two-step form pager, pairing the ATabMenu names with the
 * older fill-in form fragment on page 0 and the older image-upload fragment on page 1. The count
 * follows the menu list while pages are fixed by index, so more than two menu entries would leave
 * pages without a fragment.
 */
package com.zenbetia.xinao.ui.landcompensate;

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

public class CLFAApplyTabAdapterOld extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<ATabMenu> tabs;
    private LayoutInflater inflater;
    /**
     * Created on the first request for a page and then reused, so each index always yields the
     * same fragment instance.
     */
    private Fragment fillFragment, uploadFragment;

    public CLFAApplyTabAdapterOld(Activity context, FragmentManager fragmentManager, List<ATabMenu> tabs) {
        super(fragmentManager);
        // Inflating through the application context keeps the activity out of the adapter; the
        // passed tabs list is stored as-is.
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView;
        // Recycled headers are relabelled; a new one is inflated from tab_top only when none is
        // supplied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_top, container, false);
        }
        // tab_top must have a TextView as its root for this cast to succeed.
        textView = (TextView) convertView;

        textView.setText(tabs.get(position).getName());

        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                if (fillFragment == null) {
                    fillFragment = new FillCLFAInfoFragmentOld();
                }
                fragment = fillFragment;
                break;
            case 1:
                if (uploadFragment == null) {
                    uploadFragment = new UploadCLFAImgFragmentOld();
                }
                fragment = uploadFragment;
                break;

        }
        // Indexes outside 0 and 1 match no case and yield null.
        return fragment;
    }
}
