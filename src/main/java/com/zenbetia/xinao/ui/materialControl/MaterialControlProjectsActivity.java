/*
 * Project list screen for material control, built on the shared project list base. It supplies the
 * title, issues paged project requests through WorkingSpotService, and converts responses into
 * Project items with MaterialControlProjectAdapter. It renders them with
 * MaterialControlProjectListAdapter, whose clicks go through the base's MyProjectItemClick to
 * onProjectClicked. A click starts the control detail screen with no extras attached.
 */
package com.zenbetia.xinao.ui.materialControl;

import android.content.Intent;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.MaterialControlProjectListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.MaterialControlProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialControlListModel;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

import java.util.List;

public class MaterialControlProjectsActivity extends
        AProjectListActivity<MaterialControlListModel> {
    @Override
    protected int getTitleId() {
        return R.string.material_control_title;
    }

    @Override
    protected void onProjectClicked(Project project) {

            // The intent carries no extras, so the clicked project is not handed to the detail
            // screen.
            Intent intent = new Intent(this,
                    MaterialControlDetailActivity.class);
            startActivity(intent);
    }

    @Override
    protected void requestProjects(User user, int pageNo, int pageSize,
                                   SearchProjectParameter searchProjectParamter) {
        // Returns nothing here; the paging values and search parameters are passed straight
        // through.
        WorkingSpotService.getInstance().getMaterialControlProList(user, pageNo, pageSize,
                searchProjectParamter);

    }

    @Override
    protected List<Project> adaptProjects(
            BaseGetProjectListResponse<MaterialControlListModel> response) {
        // Delegates conversion of a page of control list results to the shared adapter singleton.
        return MaterialControlProjectAdapter.getInstance().adaptProject(response);
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new MaterialControlProjectListAdapter(this,
                new MyProjectItemClick());
    }

}
