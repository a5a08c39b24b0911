/*
 * Shows a paged project list on top of AProjectListActivity, fetches each page through
 * ProjectService and opens a detail screen when a project is tapped. The launching Intent steers
 * all of this: an INTENT_FROM value of 1 switches the title to the user menu and is passed on to
 * the detail screen, while the "INTENT_KEY_ECODE" and "groupId" extras decide which service call
 * runs and which code it gets. Each tap writes an operation log entry before the detail activity
 * starts.
 */
package com.zenbetia.xinao.ui.myProject;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ProjectListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.List;

public class ProjectsActivity extends AProjectListActivity<Project> {
	public static final String INTENT_FROM = "intent_from";
    @Override
    protected int getTitleId() {
		// A missing extra reads as 0, so only an explicit 1 selects the user-menu title.
		int intent_from=getIntent().getIntExtra(INTENT_FROM, 0);
		if(intent_from==1){
			return R.string.menu_name_user;
		}else{
			return R.string.menu_name_project;
		}
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, so the status and ccode rows are visible again whenever the screen
    	// comes back.
    	ll_status.setVisibility(View.VISIBLE);
    	ll_ccode.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onProjectClicked(Project project) {
    	// 添加日志
    	this.addOperLog(project);
    	
    	Intent intent = new Intent(ProjectsActivity.this, MyProjectDetailInfoActivity.class);
    	
    	// The ecode is forwarded only when the caller supplied one; otherwise the detail screen
    	// gets no ecode extra at all.
    	String ecode = this.getIntent().getStringExtra("INTENT_KEY_ECODE");
    	if (getIntent().getIntExtra(INTENT_FROM, 0)==1) {
    		intent.putExtra("intent_from", 1);
		}
    	if (ecode != null) {
    		intent.putExtra("INTENT_KEY_ECODE", ecode);
    	}
    	startActivity(intent);
    }
    /**
     * Always logs under the project menu name, even when the screen was opened with INTENT_FROM 1.
     * The project name is formatted into the operation-log string resource, which must therefore
     * contain a matching format specifier.
     */
    private void addOperLog(Project project) {
    	// 添加操作日志
    	User currentUser = HostApplication.getApplication()
				.getCurrentUser(); // 当前用户
    	
    	Context context = MyApplication.getApplication().getApplicationContext();
    	String menuName = context.getString(R.string.menu_name_project); // 大类
    	String memo = context.getString(R.string.operation_log_my_project_clicked_project); // 内容
    	memo = String.format(memo, project.getName()); // 填充格式
    	LogService.getInstance().addOperLog(currentUser, menuName, memo);
    }

    @Override
    protected void requestProjects(User currentUser, int currentPage,
            int countPerPage, SearchProjectParameter searchProjectParamer) {
    	
    	String ecode = this.getIntent().getStringExtra("INTENT_KEY_ECODE");
    	String groupId=getIntent().getStringExtra("groupId");
		// Mutates the caller's parameter object, so distance is requested on every page load,
		// whichever branch runs below.
		searchProjectParamer.setNeedDistance("1");
    	// Three cases: with a groupId, getProList2 gets the ecode extra, which may be null.
    	// Without one, getProList uses the ecode extra if present and otherwise the current user's
    	// own ecode. For example, no extras at all means a request scoped to
    	// currentUser.getEcode().
    	if (groupId!=null) {
    		ProjectService.getInstance().getProList2(currentUser, currentPage, countPerPage,
    				searchProjectParamer, ecode, false,groupId);
			
		}else{
    	if (ecode != null) {
    		
    		ProjectService.getInstance().getProList(currentUser, currentPage, countPerPage,
    				searchProjectParamer, ecode, false);
    	}else {
    		ProjectService.getInstance().getProList(currentUser, currentPage, countPerPage,
    				searchProjectParamer, currentUser.getEcode(), false);
		}
		}
    }

    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
    	return new ProjectListAdapter(this, new MyProjectItemClick());
    }

    @Override
    protected List<Project> adaptProjects(
            com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse<Project> response) {
        // Adds nothing over the base conversion.
        return super.adaptProjects(response);
    }
}
