/*
 * Hosts the design-task project screen: a sliding-menu activity with a pager of project tabs,
 * built from a string array, and a search panel above it. onCreate sets the layouts, reads the
 * project and step id from the intent, builds the views and spinners, and then attaches the
 * listeners. The search form and the two spinner listeners write into the shared
 * searchProjectParameter. Pressing query, or finishing the simple search, builds a new tab adapter
 * from a DesignTaskRefreshModel and reopens the pager on the page that was showing, which is how
 * the tabs reload their lists.
 */
package com.zenbetia.xinao.ui.designTask;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.DesignTaskProjectTabAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.designTask.DesignTaskRefreshModel;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description <设计任务-项目主界面>
 */
public class DesignTaskProjectActivity extends SlidingFragmentActivity {

    private TextView tvAction;
    private LinearLayout llSearch;
    private EditText etSearch;
    private EditText etSearchName;
    private TextView gaojisousuo;
    private TextView chaxun;
    private EditText et_define;
    private EditText et_fszy_info;
    private EditText et_people_name;
    private SViewPager viewPager;
    /**
     * Pager index restored after each rebuild. It starts at 0 and is set to the visible page just
     * before a rebuild.
     */
    private int currentPage;
    private CustomSpinner spinnerProcess;
    public RelativeLayout search_content;
    private Project stepProject;// 当前步骤的项目信息
    private String stepId;
    private DesignTaskProjectTabAdapter adapter;
    /**
     * Carries the step id, the project and per-tab refresh flags into the tab adapter. It is
     * replaced by a new instance on each advanced query.
     */
    private DesignTaskRefreshModel refreshModel;
    // 查询输入项目搜索表单
    private SearchProjectParameter searchProjectParameter;
    // 搜索按钮是否被点击
    private boolean isClickSearch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // viewPager标签样式视图布局文件
        setContentView(R.layout.fragment_common_three_tabs);

       // The search bar in the shared three-tab layout is made visible on this screen.
       findViewById(R.id.search_bar).setVisibility(View.VISIBLE);

        // 左侧功能菜单布局
        setBehindContentView(R.layout.content_leftmenu);
        // The order matters: the intent must be read before initView, which copies stepId and
        // stepProject into the first refresh model. initListener runs last because it uses views
        // found in initView.
        initDateSource();
        initView();
        initListener();
    }

    private void initListener() {
        // Toggles the advanced search panel between shown and gone.
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }

            }
        });

        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same et_define text is written both as the project code and as the code. The
                // process value is the spinner's raw position, while the process listener
                // separately maps that position to a delegation status.
                searchProjectParameter.setFszyCode(et_fszy_info.getText().toString());
                tvAction.setText(R.string.my_projects_search);
                searchProjectParameter.setProName(etSearchName.getText().toString());
                searchProjectParameter.setProcode(et_define.getText().toString());
                searchProjectParameter.setCode(et_define.getText().toString());
                searchProjectParameter.setPeopleName(et_people_name.getText().toString());
                searchProjectParameter.setProProcess(spinnerProcess.getSelectedPosition());
                isClickSearch = true;
                search_content.setVisibility(View.GONE);

                // Tab 0 rebuilds through initViewPager, which uses the searchProjectParameter
                // field, and tab 1 goes through initViewPager2 with that same object passed
                // explicitly. Any other index leaves the pager as it is.
                int item = viewPager.getCurrentItem();
                // 获取当前页
                switch (item) {
                    case 0:
                        refreshModel.setTab1Refresh(false);
                        refreshModel.setTab2Refresh(true);
                        currentPage = item;
                        refreshModel = new DesignTaskRefreshModel();
                        refreshModel.setStepId(stepId);
                        refreshModel.setStepProject(stepProject);
                        initViewPager(refreshModel);
                        break;
                    case 1:
                        refreshModel.setTab1Refresh(true);
                        refreshModel.setTab2Refresh(false);
                        currentPage = item;
                        refreshModel = new DesignTaskRefreshModel();
                        refreshModel.setStepId(stepId);
                        refreshModel.setStepProject(stepProject);
                        initViewPager2(refreshModel,searchProjectParameter);
                        break;
                }
            }
        });
    }

    /**
     * @description 读取传入的项目和步骤id
     */
    private void initDateSource() {
        // The project is null when the extra is absent. initViewPager checks for null before
        // reading its id.
        stepProject = (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");// 获取项目对象
        stepId = getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
    }

    /**
     * @description <初始化视图控件>
     */
    private void initView() {
        // The resource array is copied into an ArrayList because that is what CustomSpinner takes.
        String[] projectTypes = getResources().getStringArray(R.array.project_type);
        ArrayList<String> arrayType = new ArrayList<String>();
        for (String type : projectTypes) {
            arrayType.add(type);
        }
        TextView title = findViewById(com.tallalix.zxing.R.id.tv_title);
        title.setText(R.string.design_task_title);

        // spinner布局视图
        LinearLayout llSpinnerType = findViewById(R.id.spinner_type);
        TextView tvType = findViewById(R.id.tv_type);
        // The type spinner is not kept in a field. It starts at index 0 and reports changes only
        // through its listener.
        new CustomSpinner(this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(),
                arrayType, 0);
        LinearLayout spinner_process = findViewById(R.id.spinner_process);
        TextView tvProcess = findViewById(R.id.tv_process);
        TextView tv_process_hint = findViewById(R.id.tv_process_hint);
        tv_process_hint.setText("委任状态");
        // The order of these entries fixes the positions the process listener maps: position 0
        // means all, and every other position stands for status position minus 1.
        ArrayList<String> arrayProcess = new ArrayList<String>();
        arrayProcess.add("全部");
        arrayProcess.add("未委派");
        arrayProcess.add("已委派");
        arrayProcess.add("设计中");
        arrayProcess.add("图纸已提交");
        arrayProcess.add("已完成");
        arrayProcess.add("已驳回");
        spinnerProcess = new CustomSpinner(this, spinner_process, tvProcess, new MySpinnerProcessOnSpinnerListener(),
                arrayProcess, 0);
        // The status and start-time filters of the shared search form are hidden on this screen.
        findViewById(R.id.ll_status).setVisibility(View.GONE);
        findViewById(R.id.ll_start_time).setVisibility(View.GONE);
        et_people_name = findViewById(R.id.et_people_name);
        et_fszy_info = findViewById(R.id.et_fszy_info);
        etSearchName = findViewById(R.id.xiangmumingcheng);
        gaojisousuo = findViewById(R.id.gaojisousuo);
        chaxun = findViewById(R.id.chaxun);
        search_content = findViewById(R.id.content);
        // 搜索按钮
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(R.string.my_projects_search);
        tvAction.setVisibility(View.GONE);

        // 搜索功能模块
        llSearch = findViewById(R.id.ll_search);
        // 按项目名称搜索
        etSearch = findViewById(R.id.et_search_name);

        et_define = findViewById(R.id.et_define);

        // A single parameter object shared by both spinners, the query button and every tab
        // adapter built later.
        searchProjectParameter = new SearchProjectParameter();

        // 底下动态加载的视图
        viewPager = findViewById(R.id.view_pager_content);
        // The first refresh model carries only the step id and project, with no refresh flags set.
        refreshModel = new DesignTaskRefreshModel();
        refreshModel.setStepId(stepId);
        refreshModel.setStepProject(stepProject);
        initViewPager(refreshModel);
        ServiceKeys.OperationRoles.getRoles("sjrw_faqi");
        HostApplication.getApplication().getCurrentUser();

    }


    /**
     * Stores the raw position as the project type, so the first entry of project_type becomes type
     * 0.
     */
    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
        @Override
        public void back(int position) {
            // 设置项目类型
            searchProjectParameter.setProType(position);
        }
    }

    /**
     * For example, choosing "设计中" (position 3) stores "2", and choosing "全部" (position 0) stores
     * null.
     */
    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
        @Override
        public void back(int position) {
            if (position != 0) {
                searchProjectParameter.setDelegatestatus(String.valueOf(position - 1));
            } else {
                searchProjectParameter.setDelegatestatus(null);
            }
        }
    }

    /**
     * Builds a new adapter on every call and passes it, with the indicator and pager, to
     * TopIndicatorViewPager. It runs on first load and after each search.
     */
    private void initViewPager(DesignTaskRefreshModel refreshModel) {
        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(com.zenbetia.xinao.R.color.yiqueren), 2,
                ScrollBar.Gravity.BOTTOM));

        // 项目列表
        adapter = new DesignTaskProjectTabAdapter(this, getSupportFragmentManager(), getTabMenus(),
                searchProjectParameter, refreshModel);
        new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        viewPager.setCanScroll(true);
        // 防止fragment被回收
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // 2：禁止滑动打开侧边菜单
        getSlidingMenu().setTouchModeAbove(2);
        // The saved page is restored first, and the project check below may then override it.
        viewPager.setCurrentItem(currentPage);

        if (stepProject != null && stepProject.getId().equals("-1")) {// 项目id为-1时切换到第二页
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Same steps as initViewPager, but the adapter gets the search parameter passed as an
     * argument, which hides the field of the same name.
     */
    private void initViewPager2(DesignTaskRefreshModel refreshModel, SearchProjectParameter searchProjectParameter) {
        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(com.zenbetia.xinao.R.color.yiqueren), 2,
                ScrollBar.Gravity.BOTTOM));

        // 项目列表
        adapter = new DesignTaskProjectTabAdapter(this, getSupportFragmentManager(), getTabMenus(),
                searchProjectParameter, refreshModel);
        new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        viewPager.setCanScroll(true);
        // 防止fragment被回收
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // 2：禁止滑动打开侧边菜单
        getSlidingMenu().setTouchModeAbove(2);
        viewPager.setCurrentItem(currentPage);

        if (stepProject != null && stepProject.getId().equals("-1")) {// 项目id为-1时切换到第二页
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Back first closes the simple search bar, and finishes the activity only when the bar is
     * already hidden.
     */
    public void onBackButtonClicked(View view) {
        if (llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
        } else {
            finish();
        }
    }

    /**
     * A two-state toggle driven by isClickSearch. The first press opens the bar and shows the
     * finish label, and the second press closes it and rebuilds the pager on the current page.
     */
    public void onActionButtonClicked(View view) {
        if (isClickSearch) {
            llSearch.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
            isClickSearch = true;
            SearchProjectParameter searchProjectParameter = new SearchProjectParameter();
            searchProjectParameter.setProName(etSearch.getText().toString());
            int item = viewPager.getCurrentItem();
            // 获取当前页
            switch (item) {
                case 0:

                    // The flags are set on the current refreshModel, which is then passed
                    // unchanged to initViewPager.
                    refreshModel.setTab1Refresh(false);
                    refreshModel.setTab2Refresh(true);
                    break;
                case 1:
                    refreshModel.setTab1Refresh(true);
                    refreshModel.setTab2Refresh(false);
                    break;
            }
            currentPage = item;
            initViewPager(refreshModel);
        }
    }


    /**
     * @return 标签菜单集合
     */
    private List<ATabMenu> getTabMenus() {
        // Each tab name becomes a ProcedureFeedbackTabMenu with -1 as its second argument, in the
        // order of the resource array.
        List<ATabMenu> tabs = new ArrayList<ATabMenu>();
        List<String> names = getTabNames();
        for (String tabName : names) {
            ProcedureFeedbackTabMenu menu = new ProcedureFeedbackTabMenu(tabName, -1);
            tabs.add(menu);
        }
        return tabs;
    }

    /**
     * @return 从资源数组加载的标签名
     */

    private List<String> getTabNames() {
        List<String> tabNamesId = new ArrayList<String>();
        // The length of this array sets the tab count, which also sets the pager's offscreen page
        // limit.
        String[] ids = getResources().getStringArray(R.array.design_task_project_tab);
        tabNamesId.addAll(Arrays.asList(ids));
        return tabNamesId;
    }
}
