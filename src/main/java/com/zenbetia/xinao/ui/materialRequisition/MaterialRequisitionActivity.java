/*
 * Project list screen for material requisition. A project click shows a loading dialog and
 * requests that project's requisition plan list through WorkingOffSiteService, then writes an
 * operation log entry. The answer comes back as a ResponseEvent on the main thread, and the
 * activity listens on the event bus from onCreate until onDestroy. A failed event closes the
 * dialog and shows its message. A plan list event becomes an info container that decides whether
 * the sponsor screen or the requisition list screen opens. Any other successful event goes to the
 * base class.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.MaterialRequisitionAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.MaterialRequisitionInfoAdapter;
import com.zenbetia.xinao.network.response.adapter.MaterialRequisitionProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.MaterialRequisitionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.MaterialRequisitionProject;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingOffSiteService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;

import java.util.List;

public class MaterialRequisitionActivity extends
        AProjectListActivity<MaterialRequisitionProject> {
    /**
     * Rebuilt for each plan list response; holds the most recent one.
     */
    private MaterialRequisitionInfoContainer infoContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so events stop reaching this activity once it is
        // destroyed.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getTitleId() {
        return R.string.material_requisition_title;
    }

    @Override
    protected void onProjectClicked(Project project) {

        // The dialog stays up until a response event arrives; both the failure branch and the plan
        // list handler dismiss it.
        LoadingDialogUtil.show(this,R.string.get_material_requisition_info_prompt);
        User user = HostApplication.getApplication().getCurrentUser();
        WorkingOffSiteService.getInstance().getMaterialRequisitionPlanList(project,user);
        // The log is written as soon as the request is issued, without waiting for its result.
        addOperLog(project);
    }
    /** 添加日志 **/
    private void addOperLog(Project project){
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_material_requisition);
        String memo = getString(R.string.operation_log_material_requisition_click_project);
        // The memo format takes the project name and its requisition count, so the clicked project
        // must carry requisition project info.
        LogService.getInstance().addOperLog(
                user,
                bigType,
                String.format(memo, project.getName(), project.getMaterialRequisitionProjectInfo().getRequisitionCounts()));
    }
    @Override
    protected void requestProjects(User user, int pageNo, int pageSize,
                                   SearchProjectParameter searchProjectParamer) {
        ProjectService.getInstance().getMaterialRequisitionProjectList(user,
                pageNo, pageSize, searchProjectParamer);
    }

    @Override
    protected List<Project> adaptProjects(
            BaseGetProjectListResponse<MaterialRequisitionProject> response) {
        // The base passes the generic response type; this assumes it is the requisition subclass
        // and throws ClassCastException otherwise.
        MaterialRequisitionGetProjectListResponse response1 = (MaterialRequisitionGetProjectListResponse) response;
        return MaterialRequisitionProjectAdapter.getInstance().adaptProjects(response1);
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new MaterialRequisitionAdapter(this, new MyProjectItemClick());
    }

    private void handleGetMaterialRequisitionListDoneEvent(ResponseEvent event){
        LoadingDialogUtil.dismiss();
        GetMaterialRequisitionListResponse response = (GetMaterialRequisitionListResponse)event.getData();
        infoContainer = new MaterialRequisitionInfoContainer();
        MaterialRequisitionInfoAdapter.getInstance().adaptInfoContainer(infoContainer, response);
        // Permission is read only when the item list is empty. Example: no items and canMake true
        // opens the sponsor screen. No items and canMake false, or one or more items, opens the
        // list screen. Both screens receive the container under the same key.
        if (ListUtil.isEmpty(infoContainer.getMaterialRequisitionItems())&&infoContainer.getMaterialRequisitionPermission().isCanMake()){
            Intent intent = new Intent(this, MaterialRequisitionSponsorActivity.class);
            intent.putExtra("INTENT_KEY_INFO_CONTAINER",infoContainer);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, MaterialRequisitionListActivity.class);
            intent.putExtra("INTENT_KEY_INFO_CONTAINER",infoContainer);
            startActivity(intent);
        }
    }


    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Checked before the id, so a failure of any request, including the base's project list
        // loads, ends here.
        if(!event.isOK()){//除了自定义的处理事件之外，其他处理，全部是异常处理
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            // 领用计划列表获取完成
            case ResponseEventStatus.GET_MATERIAL_REQUISITION_LIST:
                handleGetMaterialRequisitionListDoneEvent(event);
                break;
            default:
                // Project list paging events and any other ids go to the base handler.
                super.onEventMainThread(event);
        }
    }

    @Override
    public boolean needTop(){
        return true;
    }
}
