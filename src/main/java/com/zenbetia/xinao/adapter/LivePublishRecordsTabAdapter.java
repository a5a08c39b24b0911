/*
 * Supplies the pager with one tab label and one LivePublishRecordsFragment per TabMenu, and sets
 * up each page fragment from lists indexed by the tab position. Either the caller passes the tab
 * list with matching id lists, or the short constructor builds four fixed tabs from string
 * resources and leaves the id lists empty. getCount and getViewForTab read tabMenus, while
 * getFragmentForPage joins the ids at the same index with the shared typeId.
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
import com.zenbetia.xinao.model.view.tab.TabMenu;
import com.zenbetia.xinao.ui.livepublish.LivePublishRecordsFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class LivePublishRecordsTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<TabMenu> tabMenus;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Page type given to every fragment; it stays "1" unless the seven-argument constructor passes
     * another value.
     */
    private String typeId = "1";
    /**
     * Indexed like tabMenus, so entry i goes to the fragment of tab i; this list and the two below
     * may be shorter than the tab list, and a tab with no matching entry simply gets no value.
     */
    private List<String> parentProcedureIds = new ArrayList<>();
    private List<Integer> projectRequestIds = new ArrayList<>();
    private List<Integer> recordRequestIds = new ArrayList<>();

    public LivePublishRecordsTabAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());

        // Only this constructor fills tabMenus itself, so getCount has a list without one from the
        // caller; the id lists stay empty and typeId stays "1".
        initTabMenus();
    }

    public LivePublishRecordsTabAdapter(Context context, FragmentManager fragmentManager,
                                        List<TabMenu> tabMenus, List<String> parentProcedureIds, List<Integer> projectRequestIds,
                                        List<Integer> recordRequestIds) {
        super(fragmentManager);
        this.tabMenus = tabMenus;
        this.parentProcedureIds = parentProcedureIds;
        this.projectRequestIds = projectRequestIds;
        this.recordRequestIds = recordRequestIds;
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    public LivePublishRecordsTabAdapter(Context context, FragmentManager fragmentManager,
                                        List<TabMenu> tabMenus, List<String> parentProcedureIds, List<Integer> projectRequestIds,
                                        List<Integer> recordRequestIds, String typeId) {
        super(fragmentManager);
        this.tabMenus = tabMenus;
        this.parentProcedureIds = parentProcedureIds;
        this.projectRequestIds = projectRequestIds;
        this.recordRequestIds = recordRequestIds;
        this.context = context;
        this.typeId = typeId;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return tabMenus.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is kept as it is, and only its label text is written again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_bottom, container, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_tab_name);
        textView.setText(tabMenus.get(position).getName());
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is built for each request. Each id setter runs only when its list reaches
        // this position; for example, with three parentProcedureIds the tab at position 3 gets no
        // parent procedure id, while its typeId is still set.
        LivePublishRecordsFragment fragment = new LivePublishRecordsFragment();
        if (position < parentProcedureIds.size()) {
            fragment.setParentProcedureId(parentProcedureIds.get(position));
        }
        if (position < projectRequestIds.size()) {
            fragment.setProjectRequestId(projectRequestIds.get(position));
        }
        if (position < recordRequestIds.size()) {
            fragment.setRecordRequestId(recordRequestIds.get(position));
        }
        fragment.setTypeId(typeId);
        return fragment;
    }

    /**
     * Builds the four fixed tabs in display order, each made from a string resource with a null
     * second argument and false as the third argument.
     */
    private void initTabMenus() {
        tabMenus = new ArrayList<>();

        TabMenu tabMenu;

        tabMenu = new TabMenu(context.getString(R.string.live_publish_guan_gou_kai_wa), null, false);
        tabMenus.add(tabMenu);

        tabMenu = new TabMenu(context.getString(R.string.live_publish_cai_liao_jin_chang), null, false);
        tabMenus.add(tabMenu);

        tabMenu = new TabMenu(context.getString(R.string.live_publish_guan_dao_an_zhuang), null, false);
        tabMenus.add(tabMenu);

        tabMenu = new TabMenu(context.getString(R.string.live_publish_guan_gou_hui_tian), null, false);
        tabMenus.add(tabMenu);
    }
}
