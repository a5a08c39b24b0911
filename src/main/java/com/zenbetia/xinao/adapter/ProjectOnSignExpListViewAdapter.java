/*
 * Expandable list adapter whose groups are titled from a list of strings and whose children are
 * ProjectOnSignDetailModel records, each titled by its sign date and time. The base class does the
 * view work and calls the two title methods defined here. getProcedureStatus maps a numeric status
 * to a localized label.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;

import java.util.List;

public class ProjectOnSignExpListViewAdapter extends AbsTwoLevelExpListViewAdapter<ProjectOnSignDetailModel> {

    private List<String> groupTitles;
    private List<List<ProjectOnSignDetailModel>> childrenData;

    public ProjectOnSignExpListViewAdapter(Activity activity, List<String> groupTitles, List<List<ProjectOnSignDetailModel>> childrenData) {
        super(activity,groupTitles,childrenData);
        // The same lists are also kept here so that the title methods can index them by position.
        this.groupTitles = groupTitles;
        this.childrenData = childrenData;
    }

    @Override
    public String getGroupTitle(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    protected String getChildTitle(int groupPosition, int childPosition) {
        // Date and time are joined with a single space, and the child is looked up twice, once for
        // each part.
        return getChild(groupPosition, childPosition).getSign_date()+" "+getChild(groupPosition, childPosition).getSign_time();
    }

    /**
     * 0, 1 and 2 map to their own string resources; any other value, including negatives, gets the
     * unknown label.
     */
    public String getProcedureStatus(int status) {
        // 状态(0 未开始 1已完成 2进行中)
        String statusText = "";
        if (status == 0) {
            statusText = HostApplication.getApplication().getString(R.string.procedure_state_not_begin);
        } else if (1 == status) {
            statusText = HostApplication.getApplication().getString(R.string.procedure_state_finished);
        } else if (2 == status) {
            statusText = HostApplication.getApplication().getString(R.string.procedure_state_underway);
        } else {
            statusText = HostApplication.getApplication().getString(R.string.procedure_state_unknown);
        }
        return statusText;
    }
}
