/*
 * Feeds a two-level expandable list in which each group shows a title and an extra title, taken by
 * position from two parallel lists, and each child is a ConfigBean shown with its display name and
 * its segment count; groupTitlesExtra needs at least as many entries as groupTitles.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.app.Activity;

import com.zenbetia.xinao.adapter.AbsTwoLevelExpListViewAdapter;
import com.zenbetia.xinao.network.response.ConfigBean;

import java.util.List;

public class DSQualityTabExpListViewAdapter extends AbsTwoLevelExpListViewAdapter<ConfigBean> {
    private List<String> groupTitles;
    private List<String> groupTitlesExtra;
    private List<List<ConfigBean>> childrenData;


    public DSQualityTabExpListViewAdapter(Activity context, List<String> groupTitles, List<String> groupTitlesExtra, List<List<ConfigBean>> childrenData) {
        super(context, groupTitles, childrenData);
        this.groupTitlesExtra = groupTitlesExtra;
        this.groupTitles = groupTitles;
        this.childrenData = childrenData;
    }

    @Override
    public String getGroupTitleExtra(int groupPos) {
        return groupTitlesExtra.get(groupPos);
    }

    @Override
    public String getGroupTitle(int groupPos) {
        return groupTitles.get(groupPos);
    }

    @Override
    protected String getChildTitle(int groupPos, int childPos) {
        ConfigBean linkColumnTableInfo = getChild(groupPos, childPos);
        return linkColumnTableInfo.getColdisname();
    }

    @Override
    protected String getChildDetail(int groupPos, int childPos) {
        ConfigBean linkColumnTableInfo = getChild(groupPos, childPos);
        // The detail is a fixed label followed by the count; for example, a segment count of 3
        // gives "检查（段）：3".
        return "检查（段）：" + linkColumnTableInfo.getSegmentCount();

    }
}
