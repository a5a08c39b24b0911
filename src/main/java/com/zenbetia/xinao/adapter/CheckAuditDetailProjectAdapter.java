/*
 * Project list adapter for the expert audit detail screen, with a shorter description. Top
 * projects show the definition line followed by a newline; all other projects show only the type
 * line, with no newline.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

/**
 * 专家审核详情页面
 */
public class CheckAuditDetailProjectAdapter extends ProjectListCommonAdapter {
    public CheckAuditDetailProjectAdapter(Activity context) {
        super(context);
    }

    public CheckAuditDetailProjectAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick);
    }

    @Override
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();
        // For a top project the result is label, delimiter, definition and "\n". For any other
        // project it is label, delimiter and type, with no newline.
        if (project.isTop()) {
            strBuilder.append(getContext().getString(R.string.project_definition));
            strBuilder.append(delimeter);
            strBuilder.append(project.getDefinition());
            strBuilder.append("\n");
            return strBuilder.toString();
        } else {
            strBuilder.append(getContext().getString(R.string.project_type));
            strBuilder.append(delimeter);
            strBuilder.append(project.getType());
        }
        return strBuilder.toString();
    }

}
