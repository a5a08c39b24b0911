/*
 * Shows the danger-operation records of one project model in tabs, and lets permitted users start
 * a new application. The model comes from the "wxzyModel" serializable extra. The tab titles come
 * from the danger_record_state array, and WxzyRecordAdapter builds the pages with this activity
 * passed in. The action button is made visible only when the model exists and isfq() is true. The
 * click handler checks that permission again before opening the type selection with the model's
 * gid.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao2.adapter.WxzyRecordAdapter;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProModel;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

/**
 * 危险作业记录列表
 *
 */
public class DangerOperationRecordsListActivity2 extends BaseFragmentActivity {

    public static final String PROJECT_EVENT_INFO = "projectEventInfo";
    private TextView tvAction;
    public boolean isLunched;
    public WxzyProModel model;
    public String funid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danger_operation_records_list2);
        // This order is required: initUI calls initActionButton, which reads model.
        initDataSouce();
        initUI();
    }

    public void onActionButtonClicked(View view) {
        // Without apply permission the click only shows a toast and opens nothing.
        if(!model.isfq()){
            Toast.makeText(this,getString(R.string.no_permission_apply_wxzy),Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(DangerOperationRecordsListActivity2.this, DnagerOperationSelectionActivity.class);
        // DangerOperationProActivity's key is used because DnagerOperationSelectionActivity reads
        // the project id under that name.
        intent.putExtra(DangerOperationProActivity.PROJECT_EVENT_INFO, model.getGid());
        startActivity(intent);
    }

    private void initUI() {
        AutofitTextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.danger_operation_record);
        // tvAction must be assigned before initActionButton changes its visibility.
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(R.string.fq);
        this.initActionButton();
        initTabs();
    }

    private void initTabs() {
        SViewPager viewpager = findViewById(R.id.view_pager_content);
        Indicator indicator = findViewById(R.id.indicator_tabs);
        IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = new WxzyRecordAdapter(this, getSupportFragmentManager(), getTabMenus());
        // The constructed object links the indicator, the pager and the adapter; no reference to
        // it is kept.
        new TopIndicatorViewPager(this, indicator, viewpager, adapter);
    }

    public WxzyProModel getModel() {
        return model;
    }

    private String[] getTabMenus() {
        return getResources().getStringArray(R.array.danger_record_state);
    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    private void initActionButton() {
        if (null != model && model.isfq()) {
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    private void initDataSouce() {
        model = (WxzyProModel) getIntent().getSerializableExtra("wxzyModel");
    }

}
