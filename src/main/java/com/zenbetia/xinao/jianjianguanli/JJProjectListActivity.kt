/*
 * Lists projects on an AProjectListActivity base. requestProjects asks ProjectService for one
 * page, filtered by the ecode extra. A tap stores the chosen project on HostApplication and then
 * opens JJGLHostActivity.
 */
package com.zenbetia.xinao.jianjianguanli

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

import org.jetbrains.anko.startActivity

class JJProjectListActivity : AProjectListActivity<Project>() {
    override fun getTitleId() = R.string.jianjianguanli

    override fun onProjectClicked(project: Project?) {
        // Stored before the next screen starts, so later reads of currentProject, such as the one
        // in the photo fragment's getAllImage, see this project.
        HostApplication.getApplication().currentProject = project
        startActivity<JJGLHostActivity>()
    }

    override fun requestProjects(user: User?, pageNo: Int, pageSize: Int,
        searchProjectParamter: SearchProjectParameter?) {
        // getStringExtra gives null when the launching intent lacks this key; the value is passed
        // on unchanged.
        val ecode = intent.getStringExtra("INTENT_KEY_ECODE")
        ProjectService.getInstance().getJJProList(user, pageNo, pageSize, searchProjectParamter, ecode, false)
    }

    /**
     * Items use BJHGProjectListAdapter with MyProjectItemClick as the click handler.
     */
    override fun initUIAdapter(): ArrayListAdapter<Project> = BJHGProjectListAdapter(this, MyProjectItemClick())

    private fun addOperLog(project: Project) {
        val user = HostApplication.getApplication().currentUser
        val bigType = "报建合规"
        val memo = getString(com.zenbetia.xinao.R.string.operation_log_my_project_clicked_project)
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, project.name))
    }
}
