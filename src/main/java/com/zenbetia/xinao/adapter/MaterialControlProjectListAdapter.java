/*
 * Builds the description text of each project row in the material-control project list; everything
 * else comes from ProjectListCommonAdapter.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

public class MaterialControlProjectListAdapter extends ProjectListCommonAdapter {

    public MaterialControlProjectListAdapter(Activity context) {
        super(context);
    }

    public MaterialControlProjectListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick);
    }

    /**
     * Each line is a label, the delimiter resource and a value. A top project gets only its
     * definition line, which ends in a newline. Any other project adds its type, current phase,
     * YuSuanRenYuan value and update time, five lines in all, with no newline after the last.
     */
    @Override
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getContext().getString(R.string.project_definition)).append(delimeter)
                .append(project.getDefinition()).append("\n");

        if (project.isTop()) {
            return stringBuilder.toString();
        }

        stringBuilder.append(getContext().getString(R.string.project_type)).append(delimeter)
                .append(project.getType()).append("\n");
        stringBuilder.append(getContext().getString(R.string.project_process_hint)).append(delimeter)
                .append(project.getCurrentPhase()).append("\n");

        // For every non-top project, getPersonnelInfo() must return a value here.
        stringBuilder.append(getContext().getString(R.string.construct_task_ysry)).append(delimeter)
                .append(project.getPersonnelInfo().getYuSuanRenYuan()).append("\n");

        stringBuilder.append(getContext().getString(R.string.material_control_update_time)).append(delimeter)
                .append(project.getUpdateTime());

        return stringBuilder.toString();
    }

}
