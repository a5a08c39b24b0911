/*
 * Adapts the shared project-list adapter to stuff cancelation. It turns off distance display and
 * supplies each project's description text. The description always opens with the project
 * definition line. Top projects stop there. Others also get the joined names of the pending audit
 * units and a label for the numeric cancelation state.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.response.model.GetWLHXProlist.StuffCancelationHxInfo;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class StuffCancelationProjectListAdapter extends ProjectListCommonAdapter {

    public StuffCancelationProjectListAdapter(Activity context) {
        super(context);
    }

    /**
     * Forwards the item-click callback to the base class together with a fixed true flag.
     */
    public StuffCancelationProjectListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        super(context, onProjectItemClick, true);
    }


    @Override
    public boolean isDisplayDistance() {
        return false;
    }

    @Override
    protected String getDescription(Project project) {
        // The delimiter resource sits between each label and its value on every line.
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(getContext().getString(R.string.project_definition));
        strBuilder.append(delimeter);
        strBuilder.append(project.getDefinition());
        strBuilder.append("\n");
        // Top projects get only the definition line, trailing newline included, and skip the state
        // lookup entirely.
        if (project.isTop()) {
            return strBuilder.toString();
        }

        String state = project.getStuffCancelationProjectInfo().getHxstate();
        String hxstate = null;
        // hxstate must be a numeric string. Only 0, 1 and 2 map to labels; any other value appends
        // the text "null" as the state.
        int iState = Integer.valueOf(state);
        switch (iState) {
            case 0:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_0);
                break;
            case 1:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_1);
                break;
            case 2:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_2);
                break;
        }
        // 显示待办事项审核单位
        List<StuffCancelationHxInfo> hxinfo = project.getStuffCancelationProjectInfo().getHxinfo();
        List<String> unitNameList = new ArrayList<String>();
        // Names are collected in list order, so the joined text keeps the server's ordering.
        for (StuffCancelationHxInfo hx : hxinfo) {
            String unitname = hx.getUnitname();
            unitNameList.add(unitname);
        }
        String unitName = StringUtil.listConvertStr(unitNameList);

        //显示审核单位
        strBuilder.append(getContext().getString(R.string.stuff_cancelation_company));
        strBuilder.append(delimeter);
        strBuilder.append(unitName);

        strBuilder.append("\n");
        strBuilder.append(getContext().getString(R.string.stuff_cancelation_state_current));
        strBuilder.append(delimeter);
        strBuilder.append(hxstate);
        return strBuilder.toString();
    }

}
