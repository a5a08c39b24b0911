/*
 * Shows the SZJL_ZL dictionary in an expandable list: each ConfigBean from zl_configBeans becomes
 * one group with its display name, a checked-count caption and its child list. Tapping a child
 * stores it as currentZLConfigbean, keeps a Gson copy as cleanZLConfigbean, and opens the segment
 * list screen. The dictionary is requested again on every resume.
 */
package com.zenbetia.xinao.ui.digitalsupervisor;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.ConfigBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量控制资料
 */
public class QualityFragment extends BaseNavigationFragment {

    private ExpandableListView lvQuality;
    private List<String> groupTitles = new ArrayList<>();
    private List<String> groupTitlesExtra = new ArrayList<>();
    private List<List<ConfigBean>> childrenData = new ArrayList<>();
    private DSQualityTabExpListViewAdapter adapter;
    private DSViewMode dsViewMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ds_quality;
    }

    @Override
    protected void initView(View parent) {

        dsViewMode = ViewModelProviders.of(getActivity()).get(DSViewMode.class);

        lvQuality = parent.findViewById(R.id.lv_exp);
        lvQuality.setGroupIndicator(null);

        dsViewMode.zl_configBeans.observe(this, new Observer<List<ConfigBean>>() {
            @Override
            public void onChanged(List<ConfigBean> list) {
                // The adapter receives the same list objects that are cleared and refilled below,
                // so it shows their new contents. A new adapter is set on every change.
                adapter = new DSQualityTabExpListViewAdapter(getActivity(), groupTitles, groupTitlesExtra, childrenData);
                lvQuality.setAdapter(adapter);
                groupTitlesExtra.clear();
                groupTitles.clear();
                childrenData.clear();

                // The three lists are filled in the same loop, so index i in each one describes
                // the same group. For example, the second bean supplies the second title, the
                // second caption and the second child list.
                for (ConfigBean item : list) {
                    groupTitlesExtra.add("已检查（项）：" + item.getSegmentCount());
                    groupTitles.add(item.getColdisname());
                    childrenData.add(item.getList());
                    adapter.notifyDataSetChanged();
                }

                // The child is looked up by group and child position in childrenData, which
                // matches the adapter's order.
                lvQuality.setOnChildClickListener((ExpandableListView listView, View v, int groupPosition, int childPosition, long id) -> {
                    ConfigBean configBean = childrenData.get(groupPosition).get(childPosition);
                    dsViewMode.currentZLConfigbean = configBean;

                    Gson gson = new Gson();
                    String json = gson.toJson(configBean);
                    // The copy is built from new objects, so editing currentZLConfigbean leaves it
                    // unchanged. ProdunceListFragment clones it again whenever a new segment is
                    // added.
                    dsViewMode.cleanZLConfigbean = gson.fromJson(json, ConfigBean.class);

                    Navigation.findNavController(getActivity(), R.id.frame_layout).navigate(R.id.action_table_to_producefragmentlist);
                    // Returning true marks the child click as handled.
                    return true;
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the checked counts after returning from the segment
        // list.
        dsViewMode.getDicByCode(getActivity(), "SZJL_ZL");
    }
}
