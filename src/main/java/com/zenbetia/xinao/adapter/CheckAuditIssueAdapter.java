/*
 * Binds a list of CheckAuditIssue records to list rows, reading each record from the base
 * adapter's getList(). The first text line shows the issue description and the second shows a
 * four-line summary of status, who raised it, creation date and source device. getView reuses a
 * recycled row only when that row's id tag equals the record's id, and otherwise inflates a new
 * one.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.util.DateUtil;

public class CheckAuditIssueAdapter extends ArrayListAdapter<CheckAuditIssue> {

    private LayoutInflater inflater;

    public CheckAuditIssueAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        CheckAuditIssue record = getList().get(position);
        // A recycled view is reused only if it was last bound to a record with the same id, so
        // recycling helps only when a record comes back to a row it used before. record.getId()
        // must be non-null, or the equals call throws.
        if (view == null
                || !record.getId().equals(
                view.getTag(R.id.lv_item_view_tag_key))) {
            view = inflater.inflate(
                    R.layout.lv_item_single_selection_nofengexian_arrow, null);
            holder = new ViewHolder(view);
            // The view holds two tags: the keyed tag stores the record id checked above, and the
            // plain tag stores the ViewHolder read back in the else branch.
            view.setTag(R.id.lv_item_view_tag_key, record.getId());
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvFirst.setText(record.getDescription());
        holder.tvSecond.setText(getDescription(record));
        return view;
    }

    /**
     * Builds four "label + delimiter + value" lines joined by "\n", with each label and the
     * delimiter taken from string resources. For example, the first line is the spot-check-state
     * label, the delimiter, then getStatus(). getRaisedBy() must be non-null, and the creation
     * time is formatted by DateUtil.getDate.
     */
    private String getDescription(CheckAuditIssue record) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder builder = new StringBuilder("");
        builder.append(getContext().getString(R.string.spot_check_state)).append(delimeter).append(record.getStatus()).append("\n")
                .append(getContext().getString(R.string.spot_check_raised_by)).append(delimeter).append(
                record.getRaisedBy().getRealName()).append("\n")
                .append(getContext().getString(R.string.spot_check_created_on)).append(delimeter).append(
                        DateUtil.getDate(record.getCreatedOn())).append("\n")
                .append(getContext().getString(R.string.spot_check_from_device)).append(delimeter).append(record.getFromDevice());
        return builder.toString();
    }


    static class ViewHolder {

        private ImageView ivRightArrow;

        private TextView tvFirst;

        private TextView tvSecond;

        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        }
    }
}
