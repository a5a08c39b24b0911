/*
 * Pager adapter for an IndicatorViewPager with one tab per name. Each tab is the TextView inflated
 * from tab_top and shows that name. Each page is a new CertificateDetailInfoFragment built from
 * its position and the baseUrl shared by all pages.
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
import com.zenbetia.xinao.ui.workerInfo.CertificateDetailInfoFragment;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 用来与证章对应的 FragmentViewpage 的佩页适配器
 *
 */
public class CertificateInfoTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<String> tabNames;
    private LayoutInflater inflater;
    private String baseUrl;

    public CertificateInfoTabAdapter(Context context, FragmentManager fragmentManager, List<String> tabNames,String baseUrl) {
        super(fragmentManager);
        inflater = LayoutInflater.from(context);
        this.tabNames = tabNames;
        this.baseUrl = baseUrl;
    }

    @Override
    public int getCount() {
        // tabNames must not be null; it sets both the tab count and the page count.
        return tabNames.size();
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        LazyFragment certificateInfoFragment = null;
        // A position at or past the end of tabNames yields null instead of a fragment.
        if (position < tabNames.size()){
        // A new fragment is created on every call, built with the page index and the shared base
        // URL.
        certificateInfoFragment = new CertificateDetailInfoFragment(position,baseUrl);
        }

        return certificateInfoFragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_top, container, false);
        }
        // The root of tab_top must be a TextView, or this cast throws.
        TextView textView = (TextView) convertView;
        textView.setText(tabNames.get(position));

        return convertView;
    }

}
