/*
 * Builds project row descriptions for three related functions, like the
 * ProjectListCommonAdapter-based adapter, but on ProjectListCommonAdapter3 and with
 * AProjectListActivity1's click listener. functionType, fixed at construction, picks the time and
 * state labels. For type 3, rows whose project typeid passes gettype get an extra
 * before-cover-measurement line between the time and state lines. Top projects show only the
 * definition line.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.ui.common.AProjectListActivity1;

public class ThreeFunctionProjectAdapter1 extends ProjectListCommonAdapter3 {

    /**
     * 1, 2 or 3 select the labels and whether the measurement line can appear. It stays 0 with the
     * one-argument constructor.
     */
    private int  functionType;

    public ThreeFunctionProjectAdapter1(Activity context) {
        super(context);
    }

    public ThreeFunctionProjectAdapter1(Activity context, int functionType){
        super(context);
        this.functionType = functionType;
    }


    public ThreeFunctionProjectAdapter1(Activity context, int functionType, AProjectListActivity1.onProjectItemClick onProjectItemClick) {
        super(context);
        this.functionType = functionType;
        this.onProjectItemClick = onProjectItemClick;
    }

    public ThreeFunctionProjectAdapter1(Activity context, int functionType, AProjectListActivity1.onProjectItemClick onProjectItemClick, boolean canswip) {
        super(context);
        this.functionType = functionType;
        this.onProjectItemClick = onProjectItemClick;
        this.canswip = canswip;
    }

    @Override
    public boolean isDisplayDistance() {
        // Type 1 always hides distance; every other type defers to ProjectListCommonAdapter3.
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

        // Top-level projects stop here, so their text is one line plus a newline.
        if (project.isTop()) {
            return strBuilder.toString();
        }


        // 时间
        strBuilder.append(getContext().getString(getEventTimeTitle()));
        strBuilder.append(delimeter);
        strBuilder.append(project.getThreeFunctionProjectInfo().getTime());
        strBuilder.append("\n");

        // 覆土前测量
        if(functionType==3&&gettype(project.getTypeid())){
            strBuilder.append("覆土前测量:");
            strBuilder.append(getMeasureBeforeCoverState(project));
            strBuilder.append("\n");
        }

        // The state code is mapped to a string resource id by ThreeFunctionEvent, then resolved.
        // It is the last line and has no trailing newline.
        String status = getContext().getString(ThreeFunctionEvent.getStateTextId(project.getThreeFunctionProjectInfo().getState()));
        // 状态
        strBuilder.append(getContext().getString(getEventStateTitle()));
        strBuilder.append(delimeter);
        strBuilder.append(status);

        return strBuilder.toString();
    }

    /**
     * 类型为 1、2、3、4、10 时返回 true
     */
    public boolean gettype(String typeid) {
          // Matching is exact string equality, so "01" or " 1" return false. typeid must be
          // non-null, since a switch on a null String throws NullPointerException.
          boolean matched = false;
          switch (typeid) {
                case "1":
                    matched = true;
                      break;
                case "2":
                    matched = true;
                  break;
                case "3":
                    matched = true;
                  break;
                case "4":
                    matched =true;
                  break;
                case "10":
                    matched = true;
                  break;
              }
          return matched;
      }

    private String getMeasureBeforeCoverState(Project project) {
        // "1" gives the not-completed text and "2" the completed text. Any other code gives an
        // empty string, leaving the label with nothing after it. A null state throws
        // NullPointerException in the switch.
        switch (project.getMeasureBeforeCoverState()) {
            case "1":
                return "未完成";
            case "2":
                return "已完成";
        }
        return "";
    }

    /**
     * Returns 0 for any functionType other than 1 to 3.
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
