/*
 * Pager adapter for the acceptance detail screen. It inflates one text tab view per ATabMenu and,
 * for each page position, creates a fragment the first time it is asked and returns the cached one
 * after that. The page count comes from the tab list.
 */
package com.zenbetia.xinao.ui.completionAccept;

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

public class YanShouDetailTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Cached fragment for position 1; fillFragment serves position 0.
     */
    private Fragment uploadFragment;
    private Fragment fillFragment;
    private LayoutInflater inflater;
    private List<ATabMenu> tabs;

    public YanShouDetailTabAdapter(Activity context, FragmentManager fragmentManager, List<ATabMenu> tabs) {
        super(fragmentManager);
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.tabs = tabs;

    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled view is reused and only its text is reset; the tab layout's root must be a
        // TextView because of the cast below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_top, container, false);

        }
        TextView textView = (TextView) convertView;
        textView.setText(tabs.get(position).getName());
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {

        Fragment fragment = null;
        // Only positions 0 and 1 return a fragment; any other position gives null, so the tab list
        // should hold at most two entries in this page order.
        switch (position) {
            case 0:
                if (fillFragment == null) {
                    fillFragment = new CompletionAcceptEventDetailFragmentNew();
                }
                fragment = fillFragment;
                break;
            case 1:
                if (uploadFragment == null) {
                    uploadFragment = new PingFenDetailFragment();
                }
                fragment = uploadFragment;
                break;
            default:
                break;

        }

        return fragment;

    }

}
