/*
 * Project list adapter that turns distance display off and builds its own multi-line project
 * description. Each line has the form label, delimiter, value. Top-level projects show only the
 * definition line; all other projects add current phase, type and a completed-over-required line.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

/**
 * 项目列表适配器
 * <p>
 *     关闭判断距离功能
 * </p>
 */
public class BJHGProjectListAdapter extends ProjectListCommonAdapter{

    public BJHGProjectListAdapter(Activity context) {
        super(context);
    }

    public BJHGProjectListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick);
    }

    /**
     * Always reports that distance is not displayed.
     */
    @Override
     public boolean isDisplayDistance(){
        return false;
    }


    @Override
    protected String getDescription(Project project){
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder stringBuilder = new StringBuilder();
        // A top project yields one line ending in a newline. Any other project yields four lines,
        // and the last one, the completed/required line, has no trailing newline.
        if(project.isTop()){
            stringBuilder.append(getContext().getString(R.string.project_definition));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getDefinition());
            stringBuilder.append("\n");
            return stringBuilder.toString();
        } else {
            stringBuilder.append(getContext().getString(R.string.project_definition));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getDefinition());
            stringBuilder.append("\n");
            stringBuilder.append("当前阶段");
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getCurrentPhase());
            stringBuilder.append("\n");
            stringBuilder.append(getContext().getString(R.string.project_type));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getType());
            stringBuilder.append("\n");
            stringBuilder.append("已完成/应完成");
            stringBuilder.append(delimeter);
            // The value is appended exactly as getPercent returns it, with no further formatting.
            stringBuilder.append(project.getPercent());
        }
        return stringBuilder.toString();
    }
}
