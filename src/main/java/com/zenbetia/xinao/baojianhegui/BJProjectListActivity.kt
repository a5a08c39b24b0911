/*
 * Lists projects page by page for the screen titled by R.string.baojianhegui, filtered by a
 * department code taken from the launching Intent. Tapping a project makes it the application's
 * current project and opens BJHGHostActivity. Rows are drawn by BJHGProjectListAdapter, with
 * clicks handled by MyProjectItemClick.
 */
package com.zenbetia.xinao.baojianhegui

import com.zenbetia.xinao.HostApplication
import com.zenbetia.xinao.R
import com.zenbetia.xinao.adapter.ArrayListAdapter
import com.zenbetia.xinao.adapter.BJHGProjectListAdapter
import com.zenbetia.xinao.model.business.Project
import com.zenbetia.xinao.model.business.User
import com.zenbetia.xinao.network.request.SearchProjectParameter
import com.zenbetia.xinao.service.LogService
import com.zenbetia.xinao.service.ProjectService
import com.zenbetia.xinao.ui.common.AProjectListActivity

import org.jetbrains.anko.intentFor

class BJProjectListActivity : AProjectListActivity<Project>() {

    override fun getTitleId(): Int {
        return R.string.baojianhegui
    }

    override fun onProjectClicked(project: Project?) {
        // This must be set before the next screen starts, because screens such as
        // BJHGPhotoActivity read currentProject from the application when they are created.
        HostApplication.getApplication().currentProject = project;
        startActivity(intentFor<BJHGHostActivity>());
    }


    override fun requestProjects(user: User?, pageNo: Int, pageSize: Int,
                                 searchProjectParamter: SearchProjectParameter?) {
        // The extra may be absent, in which case null is passed as departCode.
        val departCode = intent.getStringExtra("INTENT_KEY_ECODE")
        ProjectService.getInstance().getBJProList(user, pageNo, pageSize,
                searchProjectParamter, departCode, false)
    }

    /**
     * Writes an operation log under a fixed catalog, with the detail string formatted from a
     * resource and the project's name.
     */
    private fun addOperLog(project: Project) {
        val currentUser = HostApplication.getApplication().currentUser
        val catalog = "报建合规"
        val detail = String.format(getString(R.string.operation_log_my_project_clicked_project),
                project.name
        )
        LogService.getInstance().addOperLog(currentUser, catalog, detail)
    }

    override fun initUIAdapter(): ArrayListAdapter<Project> {
        return BJHGProjectListAdapter(this, MyProjectItemClick())
    }


}
