/*
 * Lists Project entries from the ArrayListAdapter base, and each row shows the project name and
 * its live count from getHaiKangLiveProjectInfo. Each row has a live button and a history button.
 * Their clicks go to the OnLivePublishActionButtonClickListener given at construction, carrying
 * that row's Project. A recycled row is reused only if it was last bound to the same project id.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;

public class LiveCameraProjectAdapter extends ArrayListAdapter<Project> {
    private LayoutInflater inflater;
    private OnLivePublishActionButtonClickListener actionButtonClickListener;

    public LiveCameraProjectAdapter(Activity context, OnLivePublishActionButtonClickListener actionButtonClickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.actionButtonClickListener = actionButtonClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Project project = getList().get(position);

        ViewHolder holder;
        // Reuse needs a non-null view and an id tag equal to this project's id. For example, a
        // view last used for id "A" is inflated anew when this position now holds "B". The project
        // id must be non-null, since equals is called on it.
        if (convertView == null || !project.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_live_publish_project, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, project.getId());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvFirst.setText(project.getName());

        holder.tvSecond.setText(getDescription(project));

        // New listeners on each bind capture the current project, so the buttons report the
        // project this row shows now.
        holder.btnLive.setOnClickListener(new OnActionButtonClickListener(true, project));
        holder.btnHistory.setOnClickListener(new OnActionButtonClickListener(false, project));

        return convertView;
    }

    /**
     * Joins the live label, the delimiter string, the live count and a trailing newline;
     * getHaiKangLiveProjectInfo must not return null.
     */
    private String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        String description = getContext().getString(R.string.live_publish_live) + delimeter
                + project.getHaiKangLiveProjectInfo().getLiveCount() + "\n";
        return description;
    }

    static class ViewHolder {
        private TextView tvFirst;
        private TextView tvSecond;
        private ImageView ivRightArrow;
        private Button btnLive;
        private Button btnHistory;

        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
            btnLive = view.findViewById(R.id.btn_live);
            btnHistory = view.findViewById(R.id.btn_history);
        }
    }

    /**
     * Non-static so it can reach the adapter's actionButtonClickListener; the flag picks which of
     * the two callbacks runs.
     */
    private class OnActionButtonClickListener implements View.OnClickListener {
        private boolean isLive;
        private Project project;

        public OnActionButtonClickListener(boolean isLive, Project project) {
            this.isLive = isLive;
            this.project = project;
        }

        @Override
        public void onClick(View v) {
            if (isLive) {
                actionButtonClickListener.onLiveButtonClicked(project);
            } else {
                actionButtonClickListener.onHistoryButtonClicked(project);
            }
        }
    }

    /**
     * Both buttons report through this; the listener passed to the constructor must be non-null
     * before any click.
     */
    public interface OnLivePublishActionButtonClickListener {
        void onLiveButtonClicked(Project bean);

        void onHistoryButtonClicked(Project bean);
    }
}
