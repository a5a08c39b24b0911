/*
 * Lists Project entries with their name and the live and history counts from
 * getLivePublishProjectInfo. The live and history buttons are enabled only when their own count is
 * not zero. Clicks go to the supplied OnLivePublishActionButtonClickListener with that row's
 * Project. Rows are reused only when tagged with the same project id, which must be non-null.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;

public class LivePublishProjectListAdapter extends ArrayListAdapter<Project> {
    private OnLivePublishActionButtonClickListener actionButtonClickListener;
    private LayoutInflater inflater;

    public LivePublishProjectListAdapter(Activity context, OnLivePublishActionButtonClickListener actionButtonClickListener) {
        super(context);
        this.actionButtonClickListener = actionButtonClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Project project = getList().get(position);

        ViewHolder holder;
        // A view last bound to a different project id, or none, is inflated anew rather than
        // rebound.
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

        // The enabled state is set in both branches because a reused view may have been disabled
        // before. A disabled button delivers no clicks, so a zero count needs no listener. For
        // example, live 0 and history 4 give a disabled live button and an enabled history button.
        if (project.getLivePublishProjectInfo().getLiveCount() == 0) {
            holder.btnLive.setEnabled(false);
        } else {
            holder.btnLive.setEnabled(true);
            holder.btnLive.setOnClickListener(new OnActionButtonClickListener(true, project));
        }

        if (project.getLivePublishProjectInfo().getHistoryCount() == 0) {
            holder.btnHistory.setEnabled(false);
        } else {
            holder.btnHistory.setEnabled(true);
            holder.btnHistory.setOnClickListener(new OnActionButtonClickListener(false, project));
        }

        return convertView;
    }

    /**
     * Gives two lines. For example, with 2 live and 5 history it yields the live label, delimiter,
     * 2 and a newline, then the history label, delimiter, 5 and a newline.
     */
    private String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        String description = getContext().getString(R.string.live_publish_live) + delimeter
                + project.getLivePublishProjectInfo().getLiveCount() + "\n"
                + getContext().getString(R.string.live_publish_history) + delimeter
                + project.getLivePublishProjectInfo().getHistoryCount() + "\n";
        return description;
    }

    static class ViewHolder {
        private TextView tvFirst;
        private TextView tvSecond;
        private Button btnLive;
        private Button btnHistory;

        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            btnLive = view.findViewById(R.id.btn_live);
            btnHistory = view.findViewById(R.id.btn_history);
        }
    }

    /**
     * Non-static to reach actionButtonClickListener; isLive chooses onLiveButtonClicked over
     * onHistoryButtonClicked.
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
     * Receives the row's Project from enabled buttons only; it must be non-null before any click.
     */
    public interface OnLivePublishActionButtonClickListener {
        void onLiveButtonClicked(Project bean);

        void onHistoryButtonClicked(Project bean);
    }
}
