/*
 * Specializes the common project list adapter for procedure management by building each project's
 * description text and distance label.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

public class ProcedureManagementProjectAdapter extends ProjectListCommonAdapter {

    /**
     * This field is set only by the two-argument constructor, and getDistance passes it to
     * DistanceUtil.
     */
    private Context context;

    public ProcedureManagementProjectAdapter(Activity context) {
        super(context);
    }

    public ProcedureManagementProjectAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick, true);
        this.context = context;
    }

    @Override
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();

        //登记定义
        strBuilder.append(getContext().getString(R.string.project_definition));
        strBuilder.append(delimeter);
        strBuilder.append(project.getDefinition());
        strBuilder.append("\n");

        if (project.isTop()) {
            return strBuilder.toString();
        }
        //现场管理人员
        String xianchangguanlirenyuan = project.getPersonnelInfo().getXianChangGuanLiYuanFuZeRen();
        strBuilder.append(getContext().getString(R.string.project_xianchang_guanliyuan));
        strBuilder.append(delimeter);
        strBuilder.append(xianchangguanlirenyuan);
        strBuilder.append("\n");

        //监理
        strBuilder.append(getContext().getString(R.string.project_jianli));
        strBuilder.append(delimeter);
        strBuilder.append(project.getPersonnelInfo().getJianLi());

        return strBuilder.toString();
    }

    @Override
    public String getDistance(Project project) {
        // Formatting of the raw distance is delegated to DistanceUtil together with the stored
        // context.
        return DistanceUtil.autoFitDistance(project.getDistance(), context);
    }
}
