/*
 * Shows a requisition's full detail as an expandable list, first from a container passed in the
 * intent, then refreshed on demand. The action button asks the server for all info on the current
 * project. The reply comes back through the event bus to onEventMainThread. There a code-to-type
 * map is built from the WBS state list, MaterialRequisitionInfoAdapter fills the same container,
 * and the list adapter is rebuilt over it.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MaterialRequisitionGroupListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.network.response.adapter.MaterialRequisitionInfoAdapter;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionDetailInfoResponse;
import com.zenbetia.xinao.service.WorkingOffSiteService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MaterialRequisitionAllInfoListActivity extends
        BaseActivity {
    private MaterialRequisitionGroupListAdapter adapter;
    /**
     * The single container shown by both adapters built here; onEventMainThread refills it through
     * MaterialRequisitionInfoAdapter.
     */
    private MaterialRequisitionInfoContainer infoContainer;

    private TextView tvTitle;
    private ExpandableListView elvMaterialRequisitionItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before setup so the reply to a later action-button request is delivered;
        // onDestroy unregisters.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_material_requisition_all_detail_info);
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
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

    public void onEventMainThread(ResponseEvent event) {
        // Replies to other requests are ignored and leave the dialog showing.
        if (event.getId() != ResponseEventStatus.GET_MATERIAL_REQUISITION_ALL_INFO) {
            return;
        }
        // Dismissed before the status check, so the dialog closes whether or not the request
        // succeeded.
        LoadingDialogUtil.dismiss();
        if (!event.isOK()) {
            ToastUtil.showLong(this, event.getMessage());
            return;
        }
        GetMaterialRequisitionDetailInfoResponse response = (GetMaterialRequisitionDetailInfoResponse) event.getData();
        // 按 code 映射 type，同 MaterialRequisitionListActivity
        Map<String, String> mapNameToCode = new HashMap<String, String>();
        for (StuffCancelWBSControl i : response.getWbsState()) {
            mapNameToCode.put(i.getCode(), i.getType());
        }
        // Fills the intent's container from the response using the map; the map is not kept after
        // this call.
        MaterialRequisitionInfoAdapter.getInstance().adaptInfoContainer(infoContainer, response, mapNameToCode);
        // The container now holds new lists, so the adapter is built again from it.
        adapter = new MaterialRequisitionGroupListAdapter(this, this.infoContainer, null, null);
        elvMaterialRequisitionItems.setAdapter(adapter);
    }

    private void initDataSource() {
        // Read once; the action button's reply refills this container.
        infoContainer = (MaterialRequisitionInfoContainer) getIntent().getSerializableExtra("INTENT_KEY_INFO_CONTAINER");
    }

    private void initUI() {
        tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.material_requisition_detail_title);

        // 获取任务子项列表视图
        elvMaterialRequisitionItems = findView(R.id.elv_material_requisition_detail);
        // The adapter is built from the intent's container with its last two arguments null.
        adapter = new MaterialRequisitionGroupListAdapter(this, this.infoContainer, null, null);
        elvMaterialRequisitionItems.setAdapter(adapter);

    }

}
