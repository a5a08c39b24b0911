/*
 * Lists ProjectSignDetailItem entries, one per row, showing only the sign time from getDatetime,
 * with the second text line hidden. A row view is reused only when its key tag equals the item
 * being bound; otherwise a new row from the no-divider layout is inflated and tagged with the
 * item.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;

public class ProjectSignDetailItemAdapter extends ArrayListAdapter<ProjectSignDetailItem> {

    private LayoutInflater inflater;

    public ProjectSignDetailItemAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProjectSignDetailItem projectItem = getList().get(position);
        ViewHolder holder;

        // Reuse depends on ProjectSignDetailItem.equals against the stored tag; a null or
        // different tag gives a fresh inflate.
        if (null == convertView || !projectItem.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection_nofengexian, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, projectItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 第一行，签到时间
        holder.tvFirst.setText(projectItem.getDatetime());

        //第二行隐藏
        holder.tvSecond.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds the view lookups done once per inflated row; the holder sits in the view's default
     * tag, separate from the key tag used for reuse.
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
