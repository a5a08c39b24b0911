/*
 * Hosts the quantity review screen: reads the project id, starting tab, unit id and check flag
 * from the launching Intent, then builds a three-tab pager of QuantityFBFragment pages. The
 * fragments call getUnitid on this activity when they query their lists, and the check flag
 * chooses the screen title.
 */
package com.zenbetia.xinao.ui.quantityreport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工程量反馈页面
 *
 */
public class QuantityFeedbackActivity extends SlidingFragmentActivity {

    private SViewPager viewPager;

    private QuantityFBTabAdapter adapter;

    //proid工程项目，currentPage当前页码，unitid施工组织id
    private String proid;
    private int currentPage;
    private String unitid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_three_tabs);
        setBehindContentView(R.layout.content_leftmenu);
        // A missing "currentPage" opens the first tab, and a missing "cancheck" selects view-only
        // mode.
        proid = getIntent().getStringExtra("proid");
        currentPage = getIntent().getIntExtra("currentPage", 0);
        unitid = getIntent().getStringExtra("unitid");
        isCancheck = getIntent().getBooleanExtra("cancheck", false);
        // When a project id is passed in, a new Project is created if none is current. In both
        // cases the current project's id is overwritten with the passed id, so the fragments'
        // requests use it.
        if (!TextUtils.isEmpty(proid)) {
            Project project = HostApplication.getApplication().getCurrentProject();
            if (project == null) { // 如果没有设置当前工程
                project = new Project();
                project.setId(proid);
                HostApplication.getApplication().setCurrentProject(project);;
            }
            project.setId(proid);
        }
        initView();
    }


    public String getUnitid() {
        return unitid;
    }

    private boolean isCancheck;


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The title reads "工程量审核" (quantity review) in check mode and "工程量查看" (quantity view)
        // otherwise.
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        if (isCancheck)
            tv_title.setText("工程量审核");
        else
            tv_title.setText("工程量查看");
        viewPager = findViewById(R.id.view_pager_content);

        Indicator indicator = findViewById(R.id.indicator_tabs);
        // 设置indicator的内容
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.yiqueren), 2, ScrollBar.Gravity.BOTTOM));

        adapter = new QuantityFBTabAdapter(this, getSupportFragmentManager(), this.getTabMenus());
        new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        viewPager.setCanScroll(true);
        // The offscreen limit equals the tab count, so all three pages are kept alive and do not
        // reload when the user swipes between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Swiping on the main content no longer opens the sliding side menu.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        viewPager.setCurrentItem(currentPage);
    }

    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<ATabMenu>();

        List<String> tabNames = this.getTabNames();
        for (String tabName : tabNames) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(tabName, -1);
            tabs.add(tabMenu);
        }

        return tabs;
    }

    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();

        // The order must match QuantityFBTabAdapter, which gives tab 0 type 1, tab 1 type 2 and
        // tab 2 type 3; these names are also the fragments' titles.
        String[] myTabsName = {"管道管件", "土方", "穿越"};

        tabNames.addAll(Arrays.asList(myTabsName));

        return tabNames;
    }

    /**
     * handler onBackButtonClicked event.
     *
     * @param view
     */
    public void onBackButtonClicked(View view) {
        finish();
    }

}
