/*
 * Lists sign summaries, one row per project: the first line is the project name and the second
 * joins the project definition with a formatted sign count. Row reuse is keyed by the project's
 * id, and the description is rebuilt on every bind.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary;

public class ProjectSignSummaryAdapter extends ArrayListAdapter<ProjectSignSummary> {
    private LayoutInflater inflater;

    public ProjectSignSummaryAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProjectSignSummary projectSummay = getList().get(position);
        ViewHolder holder;

        // getProject and its id must be non-null; the row is reused only when the stored key
        // equals this project's id, otherwise a new row is inflated and keyed by that id.
        if (null == convertView || !projectSummay.getProject().getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection_nofengexian_arrow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, projectSummay.getProject().getId());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 第一行，项目名称
        holder.tvFirst.setText(projectSummay.getProject().getName());

        //第二行，项目定义和签到次数
        holder.tvSecond.setText(getDescription(projectSummay));

        return convertView;
    }
    /**
     * Produces two lines: the definition title, delimiter and definition, then the sign-count
     * string resource filled with the count.
     */
    private String getDescription(ProjectSignSummary projectSummay) {
        String title = null;
        Project project = projectSummay.getProject();
        String delimeter = getContext().getString(R.string.title_content_delimeter);

        //项目定义
        title = getContext().getString(R.string.project_definition);
        String definition = title + delimeter + project.getDefinition();



        // The count is passed as a String, so the resource's placeholder must accept a string such
        // as %s, because a numeric one like %d would make String.format throw; a count of 5 is
        // inserted as "5".
        return new StringBuilder().append(definition).append("\n")
                .append(String.format(getContext().getString(R.string.project_sign_sign_count), String.valueOf(projectSummay.getSignCount()))).toString();

    }
    /**
     * Caches the row's views; the arrow image is looked up but left as inflated.
     */
    static class ViewHolder {

        private TextView tvFirst;
        private TextView tvSecond;
        private ImageView ivRightArrow;

        public ViewHolder(View view) {

            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        }

    }

}
