/*
 * Shows the project list for pressure testing by filling AProjectListActivity with projects from
 * WeldingWorkService, requested with the device's last known location. Tapping a project writes an
 * operation log, stores the project as the application's current project and opens
 * PressureTestListActivity.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.ralrovel.sop.position.service.PositionService;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 压力试验工程列表
 *
 */
public class PressureTestActivity extends AProjectListActivity<Project> {

	@Override
	protected boolean showActionButton() {
		return false;
	}

	@Override
	protected int getTitleId() {
		return R.string.pressure_test_list;
	}

	@Override
	protected void onProjectClicked(Project project) {
		// The log entry is written before the current project changes and before navigation.
		addOperLog(project);
		// The current project is set before startActivity, so it is already stored when
		// PressureTestListActivity starts.
		HostApplication.getApplication().setCurrentProject(project);
		Intent intent=new Intent();
		intent.setClass(this, PressureTestListActivity.class);
		startActivity(intent);
		
	}

	@Override
	protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
		// The last known location is passed to the service together with the paging and search
		// values.
		Location location = PositionService.getLastLocation();
		WeldingWorkService.getInstance().getProList(user, location, pageNo, pageSize, searchProjectParamter);
		
	}

	@Override
	public boolean needTop() {
		return true;
	}

    private void addOperLog(Project project) {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        // The log uses the welding_pro_list string as its category, and the memo is a format
        // string that receives the project name.
        String bigType = context.getString(R.string.welding_pro_list);
        String memo = context.getString(R.string.operation_log_my_project_clicked_project);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.getName()));
    }
}
