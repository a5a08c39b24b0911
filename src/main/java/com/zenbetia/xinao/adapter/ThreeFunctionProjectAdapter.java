/*
 * Builds project row descriptions for three related functions in a list whose row handling comes
 * from ProjectListCommonAdapter. functionType, fixed at construction, picks the time and state
 * labels through two lookup methods, and type 1 also hides the distance. Top projects show only
 * the definition line. Other rows add a time line and a state line read from the project's
 * three-function info.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

public class ThreeFunctionProjectAdapter extends ProjectListCommonAdapter {

    /**
     * 1, 2 or 3 select the label set. It stays 0 when the one-argument constructor is used.
     */
    private int  functionType;

    public ThreeFunctionProjectAdapter(Activity context) {
        super(context);
    }

    public ThreeFunctionProjectAdapter(Activity context, int functionType){
        super(context);
        this.functionType = functionType;
    }


    /**
     * The listener, and canswip in the next constructor, are written into fields inherited from
     * the base class after super(context) runs.
     */
    public ThreeFunctionProjectAdapter(Activity context, int functionType, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context);
        this.functionType = functionType;
        this.onProjectItemClick = onProjectItemClick;
    }

    public ThreeFunctionProjectAdapter(Activity context, int functionType, AProjectListActivity.onProjectItemClick onProjectItemClick, boolean canswip) {
        super(context);
        this.functionType = functionType;
        this.onProjectItemClick = onProjectItemClick;
        this.canswip = canswip;
    }

    @Override
    public boolean isDisplayDistance() {
        // Type 1 always hides distance; every other type defers to the base decision.
        if(functionType ==1){
            return false;
        }
        return super.isDisplayDistance();
    }

    @Override
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);

        StringBuilder strBuilder = new StringBuilder();
        // 项目定义
        strBuilder.append(getContext().getString(R.string.project_definition));
        strBuilder.append(delimeter);
        strBuilder.append(project.getDefinition());
        strBuilder.append("\n");

        // Top-level projects get only the definition line, with its trailing newline.
        if (project.isTop()) {
            return strBuilder.toString();
        }


        // 时间
        strBuilder.append(getContext().getString(getEventTimeTitle()));
        strBuilder.append(delimeter);
        strBuilder.append(project.getThreeFunctionProjectInfo().getTime());
        strBuilder.append("\n");


        // The stored state code is turned into a string resource id by ThreeFunctionEvent and then
        // resolved. The state line is last and has no trailing newline.
        String status = getContext().getString(ThreeFunctionEvent.getStateTextId(project.getThreeFunctionProjectInfo().getState()));
        // 状态
        strBuilder.append(getContext().getString(getEventStateTitle()));
        strBuilder.append(delimeter);
        strBuilder.append(status);


        return strBuilder.toString();
    }

    /**
     * Returns 0 for any functionType other than 1 to 3, including the default 0 left by the
     * one-argument constructor.
     */
    private int getEventTimeTitle() {
        switch (functionType) {
            case 1:
                return R.string.chart_checkup_time;

            case 2:
                return R.string.review_commit_time;

            case 3:
                return R.string.completion_accept_time;
        }
        return 0;
    }

    /**
     * Uses the same 1 to 3 mapping as getEventTimeTitle, but with the state label resources.
     */
    private int getEventStateTitle() {
        switch (functionType) {
            case 1:
                return R.string.chart_checkup_status_des;

            case 2:
                return R.string.review_commit_status_des;

            case 3:
                return R.string.completion_accept_status_des;
        }
        return 0;
    }

}
