/*
 * Adapter for the material requisition project list that turns off the distance display and shows
 * a short description for each project row.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

public class MaterialRequisitionAdapter extends ProjectListCommonAdapter {

    public MaterialRequisitionAdapter(Activity context) {
        super(context);
    }

    public MaterialRequisitionAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick, true);
    }

    /**
     * Overrides the base adapter so that it reports false for the distance display.
     */
    @Override
    public boolean isDisplayDistance() {
        return false;
    }

    /**
     * A top project gets only its definition line, which ends in a newline. Any other project also
     * gets a type line after it, giving two lines, definition and then type, with no newline at
     * the end.
     */
    @Override
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getContext().getString(R.string.project_definition)).append(delimeter)
                .append(project.getDefinition()).append("\n");

        if (project.isTop()) {
            return strBuilder.toString();
        }

        strBuilder.append(getContext().getString(R.string.project_type)).append(delimeter)
                .append(project.getType()).append("");
        return strBuilder.toString();
    }


}
