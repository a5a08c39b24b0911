/*
 * Shows a construction task's detail as tabs. The detail response and task id passed by
 * ConstructTaskUnitListActivity are read in onCreate and exposed through public getters. Tabs are
 * built from a string-array resource, and each page is supplied by
 * ConstructTaskDetailViewTabAdapter, which is given this activity. Extras are read before the view
 * is set up, so data and taskid are already set when the adapter is created.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ConstructTaskDetailViewTabAdapter;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstructTaskViewDetailActivity extends BaseFragmentActivity {
    private TopIndicatorViewPager indicatorViewPager;
    private ConstructTaskDetailViewTabAdapter adapter;
    private GetSGRWDetailResponse data;
    private String taskid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construct_task_view);

        initDateSource();
        initView();
    }

    @Override
    public void onDestroy() {
        // Any exception thrown by the base class teardown is printed and swallowed, so it does not
        // crash the app.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    private void initDateSource() {
        data = (GetSGRWDetailResponse) getIntent().getSerializableExtra(ConstructTaskUnitListActivity.INTENT_KEY_TASK_DETAIL);
        taskid = getIntent().getStringExtra(ConstructTaskUnitListActivity.INTENT_KEY_TASK_ID);
    }

    public String getTaskid() {
        return taskid;
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.construct_task_detail_title);

        TextView tvDone = findViewById(R.id.tv_action);
        // The shared title bar's action button is hidden on this screen; its text is set but never
        // shown.
        tvDone.setVisibility(View.GONE);
        tvDone.setText(R.string.check_order_screen);

        initTabs();
    }
    //初始化选项卡
    private void initTabs() {
        SViewPager viewPager = findViewById(R.id.view_pager_content);
        List<CompleteCheckOrderEditTabMenu> menuList = getTabMenus();
        Indicator indicator = findViewById(R.id.indicator_tabs);
        adapter = new ConstructTaskDetailViewTabAdapter(this, getSupportFragmentManager(), menuList);
        indicatorViewPager = new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        // Swiping between pages is turned off.
        viewPager.setCanScroll(false);
        // The offscreen limit equals the tab count, so every page is kept loaded. For example,
        // three tabs give a limit of 3.
        viewPager.setOffscreenPageLimit(menuList.size());
    }

    private List<CompleteCheckOrderEditTabMenu> getTabMenus() {
        List<CompleteCheckOrderEditTabMenu> menuList = new ArrayList<CompleteCheckOrderEditTabMenu>();
        List<String> list = getTabNames();
        for (String item : list) {
            // Each resource name becomes one tab, in array order, and all tabs use the same
            // launcher icon.
            CompleteCheckOrderEditTabMenu menu = new CompleteCheckOrderEditTabMenu(item, R.drawable.ic_launcher);
            menuList.add(menu);
        }

        return menuList;
    }

    private List<String> getTabNames() {
        List<String> nameList = new ArrayList<String>();

        String[] names = this.getResources().getStringArray(R.array.contruct_task_view_detail);
        nameList.addAll(Arrays.asList(names));

        return nameList;
    }

    /**
     * Returns the detail read from the intent, or a value replaced later through setData.
     */
    public GetSGRWDetailResponse getData() {
        return data;
    }

    public void setData(GetSGRWDetailResponse data) {
        this.data = data;
    }
}
