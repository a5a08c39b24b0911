/*
 * Shows a flat list of ProjectOnSignDetailModel items, one row each, with the procedure name and
 * last time on the first line; the second text line is hidden. A row view is reused only when its
 * key tag equals the item being bound, otherwise a new row is inflated and tagged with that item.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;

public class ProjectSignCountsListsAdapter extends ArrayListAdapter<ProjectOnSignDetailModel> {
    private LayoutInflater inflater;

    public ProjectSignCountsListsAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProjectOnSignDetailModel projectItem = getList().get(position);
        ViewHolder holder;

        // Reuse is decided by the model's equals against the stored tag; a null or different tag
        // causes a fresh inflate and a new tag.
        if (null == convertView || !projectItem.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, projectItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = null;
        // Three spaces separate the name and the time; a null field appears as "null" through
        // string concatenation.
        title = projectItem.getGxname() + "   " + projectItem.getLasttime();
        // 第一行，工序名称和最后时间
        holder.tvFirst.setText(title);

        //第二行隐藏
        holder.tvSecond.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById; it is stored as the view's
     * default tag, apart from the key tag, and the arrow image is looked up but not changed here.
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
