/*
 * Builds the rows of a multi-select list of project safety records by giving the
 * AMultiSelectionAdapter base class each record's name, distance, checked state and a multi-line
 * description. The description puts the project code, type, current phase and the crew leads
 * together with two counts. The crew leads come from the project's people list, and a record
 * counts as checked when its state is 1.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.ProjectInfo.ProjectMan;
import com.zenbetia.xinao2.network.response.model.ProjectSafe.ProjectSafeInfo;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.List;

public class ProjectSafeWuxiaoCheckAdapter extends AMultiSelectionAdapter<ProjectSafeInfo> {

    public ProjectSafeWuxiaoCheckAdapter(Activity context) {
        super(context);
    }

    @Override
    protected boolean isShowDistance(ProjectSafeInfo data) {
        // Every row in this list reports a distance.
        return true;
    }

    @Override
    protected String getName(ProjectSafeInfo data) {
        return data.getName();
    }

    @Override
    protected String getDescription(ProjectSafeInfo data) {
        // Each line is a localized label, the shared delimiter and a value. Every line but the
        // last ends with a newline.
        String delimeter = getContext().getString(R.string.title_content_delimeter);

        Activity ctx = getContext();
        StringBuilder sb = new StringBuilder();
        sb.append(ctx.getString(R.string.project_definition)).append(delimeter).append(data.getCode()).append("\n");
        sb.append(ctx.getString(R.string.project_type)).append(delimeter).append(data.getTypeName()).append("\n");
        sb.append(ctx.getString(R.string.project_current_phase)).append(delimeter).append(data.getProcessName()).append("\n");
        sb.append(ctx.getString(R.string.project_shigong_duizhang)).append(delimeter).append(getSgdz(data)).append("\n");
        int jdnum = data.getCountjd();
        // A negative count is shown as 0, so -3 becomes 0, while 5 stays 5.
        jdnum = jdnum < 0 ? 0 : jdnum;
        // Puts two labels and two values on one line, such as "label1/label2: 4/0" for wtype 4 and
        // jdnum 0.
        sb.append(ctx.getString(R.string.prj_safe_wxzy_num)).append("/").append(ctx.getString(R.string.prj_safe_jd_num)).append(delimeter).append(data.getWtype()).append('/').append(jdnum);

        return sb.toString();
    }

    @Override
    protected boolean isChecked(ProjectSafeInfo data) {
        // A state of 1 means checked, and any other value, 0 included, means unchecked.
        return data.getState() == 1;
    }

    @Override
    protected String getDistance(ProjectSafeInfo data) {
        return DistanceUtil.autoFitDistance(data.getDistance(), getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * Joins the usernames of the people whose type is "sgdz" with commas. For users A and B the
     * builder holds "A,B," and the method returns "A,B". With no match it returns "".
     */
    private String getSgdz(ProjectSafeInfo project) {
        StringBuilder sb = new StringBuilder();
        List<ProjectMan> men = project.getMen();
        for (ProjectMan man : men) {
            if (man.getType().equals("sgdz")) {
                sb.append(man.getUsername()).append(",");
            }
        }
        if (sb.length() == 0)
            return "";

        return sb.substring(0, sb.length() - 1);
    }
}
