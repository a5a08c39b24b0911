/*
 * Expandable list adapter for procedures: each group title gets a checked or unchecked suffix from
 * checkedGroupList, each child shows its name, and each child's detail shows how many checks
 * gxNameToCountsMap records for that name. The base class renders the views and calls these
 * overrides. getProcedureStatus turns a numeric status into a localized label.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;

import java.util.List;
import java.util.Map;

public class ProjectSignProcedureViewAdapter extends AbsTwoLevelExpListViewAdapter<ProjectOnSignCountsModel> {

    private List<String> groupTitles;
    private List<List<ProjectOnSignCountsModel>> childrenData;
    private Map<String, Integer> gxNameToCountsMap;
    /**
     * Names of groups that count as checked; matched with contains, so by String equality.
     */
    List<String> checkedGroupList;

    public ProjectSignProcedureViewAdapter(Activity activity, List<String> groupTitles, List<List<ProjectOnSignCountsModel>> childrenData, Map<String, Integer> gxNameToCountsMap, List<String> checkedGroupList) {
        super(activity,groupTitles,childrenData);
        this.groupTitles = groupTitles;
        this.childrenData = childrenData;
        this.gxNameToCountsMap = gxNameToCountsMap;
        this.checkedGroupList = checkedGroupList;
    }

    /**
     * This constructor sets only the titles and children; the count map and the checked list are
     * assigned only by the five-argument constructor.
     */
    public ProjectSignProcedureViewAdapter(Activity activity, List<String> groupTitles, List<List<ProjectOnSignCountsModel>> childrenData) {
        super(activity,groupTitles,childrenData);
        this.groupTitles = groupTitles;
        this.childrenData = childrenData;
    }

    @Override
    public String getGroupTitle(int groupPosition) {
        String groupName = groupTitles.get(groupPosition);

        // For example, a group "A" present in checkedGroupList gives "A     已检查", with five spaces
        // before the suffix.
        if (checkedGroupList.contains(groupName)) {

            return groupName + "     已检查";
        } else {
            return groupName + "     未检查";
        }
    }

    @Override
    protected String getChildTitle(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition).getName();
    }

    @Override
    protected String getChildDetail(int groupPosition, int childPosition) {
        String childName = childrenData.get(groupPosition).get(childPosition).getName();
        // A name absent from the map reads as null; checking first avoids unboxing null into the
        // int below and shows a count of 0 instead.
        if (null == gxNameToCountsMap.get(childName)) {
            return "检查次数：0";
        }
        // For example, a map holding "A" to 3 and a child named "A" yield "检查次数：3".
        int count = gxNameToCountsMap.get(childName);
        return "检查次数：" + String.valueOf(count);
    }

    /**
     * 0, 1 and 2 map to their string resources; any other value gets the unknown label.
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
