/*
 * Shows a paged list of welding projects, fetched from WeldingWorkService together with the
 * device's last known location. Tapping a project writes an operation-log entry, stores the
 * project as the host application's current project and opens WeldingCheckInfoActivity. The header
 * action text is relabelled and shown directly in onCreate, and tapping it opens
 * DiconnectWeldingActivity.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project;
import com.zenbetia.xinao.pre.R;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.widget.ReasonDialog;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.ralrovel.sop.position.service.PositionService;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class WeldingRecordsActivity extends AProjectListActivity<Project>{
	
	public static final int DISCONNEC_BARCODE = 23;
	private ReasonDialog reasonDialog;
	/**
	 * Dismisses reasonDialog only when the callback reports false; a true result leaves the dialog
	 * open.
	 */
	ReasonDialog.OnCustomDialogListener dialogListener = new ReasonDialog.OnCustomDialogListener() {

		@Override
		public void back(boolean reason) {
			if(!reason){
				reasonDialog.dismiss();
			}
		}
	};
	@Override
	protected boolean showActionButton() {
		return false;
	}
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Runs after super.onCreate so the inherited layout, which holds tv_action, is already
		// inflated; the view is made visible here explicitly, apart from showActionButton.
		TextView tvaction = findViewById(R.id.tv_action);
		tvaction.setText("取消关联");
		tvaction.setVisibility(View.VISIBLE);
	}
	@Override
	public void onActionButtonClicked(View pView) {
		Intent intent = new Intent();
		intent.setClass(this, DiconnectWeldingActivity.class);
		startActivity(intent);
	}

    @Override
    protected int getTitleId() {
        return com.zenbetia.xinao.R.string.welding_pro_list;
    }

    @Override
    protected void onProjectClicked(com.zenbetia.xinao.model.business.Project pProject) {
        // The log entry is written before the current project is switched, using the clicked
        // project's name.
        addOperLog(pProject);
		// The project travels through the host application rather than the Intent, which carries
		// no extras, so WeldingCheckInfoActivity must read it from there.
		HostApplication.getApplication().setCurrentProject(pProject);
        Intent intent = new Intent();
        intent.setClass(this, WeldingCheckInfoActivity.class);
        startActivity(intent);
    }

    @Override
    protected void requestProjects(User pUser, int pPageNo, int pPageSize, SearchProjectParameter pSearchProjectParamter) {
        Location ll = PositionService.getLastLocation();
        // A missing fix only produces a toast; the request below still goes out, with a null
        // location.
        if (ll == null) {
            Toast.makeText(this, getString(com.zenbetia.xinao.R.string.map_locate_fail), Toast.LENGTH_SHORT).show();
        }
        WeldingWorkService.getInstance().getProList(pUser, ll, pPageNo, pPageSize, pSearchProjectParamter);
    }

    private void addOperLog(com.zenbetia.xinao.model.business.Project project) {
        User ur = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String type = context.getString(com.zenbetia.xinao.R.string.welding_pro_list);
        String content = context.getString(com.zenbetia.xinao.R.string.operation_log_my_project_clicked_project);
        // The localized template takes the project name as its single format argument.
        String msg = String.format(content, project.getName());
        LogService.getInstance().addOperLog(ur, type, msg);
    }
}
