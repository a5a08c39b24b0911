/*
 * Builds the multi-line description text for each item in the general project list, on top of
 * ProjectListCommonAdapter1.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

public class ProjectListAdapter extends ProjectListCommonAdapter1 {

    public ProjectListAdapter(Activity context) {
        super(context);
    }

    public ProjectListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick);
    }
    @Override
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder stringBuilder = new StringBuilder();
        if (project.isTop()) {
            stringBuilder.append(getContext().getString(R.string.project_definition));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getDefinition());
            stringBuilder.append("\n");
            return stringBuilder.toString();
        }
        //公司代码
        stringBuilder.append(getContext().getString(R.string.project_gsdm));
        stringBuilder.append(delimeter);
        stringBuilder.append(project.getCcode());
        stringBuilder.append("\n");

        //登记定义
        stringBuilder.append(getContext().getString(R.string.project_definition));
        stringBuilder.append(delimeter);
        stringBuilder.append(project.getDefinition());
        stringBuilder.append("\n");

        // This check is always true here, because top projects already returned above.
        if (!project.isTop()) {
            //同步时间
            stringBuilder.append(getContext().getString(R.string.project_syn_time));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getCreatedOn());
            stringBuilder.append("\n");

            //工程类别
            if (project.getTypeid().equals("1") && project.getIssmallbusiness().equals("1")) {
                stringBuilder.append(getContext().getString(R.string.project_type));
                stringBuilder.append(delimeter);
                stringBuilder.append(project.getType() + "-五小");
                stringBuilder.append("\n");
            } else {
                stringBuilder.append(getContext().getString(R.string.project_type));
                stringBuilder.append(delimeter);
                stringBuilder.append(project.getType());
                stringBuilder.append("\n");
            }

            //当前阶段
            stringBuilder.append(getContext().getString(R.string.project_current_phase));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getCurrentPhase());
            stringBuilder.append("\n");

            //现场管理人员
            stringBuilder.append(getContext().getString(R.string.project_xianchang_guanliyuan));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getPersonnelInfo().getXianChangGuanLiYuanFuZeRen());
            stringBuilder.append("\n");

            //施工队长
            stringBuilder.append(getContext().getString(R.string.project_shigong_duizhang));
            stringBuilder.append(delimeter);
            stringBuilder.append(project.getPersonnelInfo().getShiGongDuiZhang());
            stringBuilder.append("\n");

            //是否发包
            String givenText;
            // A given flag of "1" shows "是", and any other value shows "否".
            if (project.getIsgiven().equals("1")) {
                givenText = "是";
            } else {
                givenText = "否";
            }
            stringBuilder.append(getContext().getString(R.string.project_is_given));
            stringBuilder.append(delimeter);
            stringBuilder.append(givenText);
        }

        // Non-top descriptions end on the given-out line with no trailing newline.
        return stringBuilder.toString();
    }

}
