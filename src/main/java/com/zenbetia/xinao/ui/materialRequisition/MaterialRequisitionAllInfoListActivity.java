package com.zenbetia.xinao.ui.materialRequisition;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MaterialRequisitionGroupListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.service.WorkingOffSiteService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

/**
 * Shows the requisition details passed in by the caller in an expandable list.
 */
public class MaterialRequisitionAllInfoListActivity extends
        BaseActivity {
    private MaterialRequisitionGroupListAdapter adapter;
    private MaterialRequisitionInfoContainer infoContainer;

    private TextView tvTitle;
    private ExpandableListView elvMaterialRequisitionItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_requisition_all_detail_info);
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        // 弹出进度提示，请求系统数据
        LoadingDialogUtil.show(this, R.string.get_material_requisition_detail_info_prompt);

        Project project = HostApplication.getApplication().getCurrentProject();

        WorkingOffSiteService.getInstance().getMeterialRequistitionPlanAllInfo(project);
    }

    private void initDataSource() {
        // Read once; the list shows this container until the activity is recreated.
        infoContainer = (MaterialRequisitionInfoContainer) getIntent().getSerializableExtra("INTENT_KEY_INFO_CONTAINER");
    }

    private void initUI() {
        tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.material_requisition_detail_title);

        // 获取任务子项列表视图
        elvMaterialRequisitionItems = findView(R.id.elv_material_requisition_detail);
        // The adapter is built once from the intent's container with its last two arguments null.
        adapter = new MaterialRequisitionGroupListAdapter(this, this.infoContainer, null, null);
        elvMaterialRequisitionItems.setAdapter(adapter);

    }

}
