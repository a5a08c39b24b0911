/*
 * Lists CheckAudit records read from the inherited list. Each row shows the record's name and a
 * five-line description: state, creator, executors, creation time and designated time. Each line
 * is a label, a delimiter and a value. A row view is reused only when its keyed tag equals the
 * record's id; otherwise a new row is inflated.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAudit;
import com.zenbetia.xinao.util.DateUtil;

import java.util.List;

public class CheckAuditAdapter extends ArrayListAdapter<CheckAudit> {
    private LayoutInflater inflater;

    public CheckAuditAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckAudit record = getList().get(position);
        ViewHolder holder;
        // getId must not be null, since equals is called on it. The id is stored as the keyed tag
        // so that a later bind can compare against it.
        if (convertView == null || !record.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, record.getId());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFirst.setText(record.getName());
        holder.tvSecond.setText(getDescription(record));
        // The divider is hidden on every bind, including freshly inflated rows.
        holder.fegexian.setVisibility(View.GONE);

        return convertView;

    }

    /**
     * getCreatedBy and getExecutedBy must not be null. Both dates pass through DateUtil.getDate,
     * and only the last line has no trailing newline.
     */
    private String getDescription(CheckAudit record) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        return getContext().getString(R.string.spot_check_state)
                + delimeter
                + record.getStateDesc()
                + "\n"
                + getContext().getString(R.string.spot_check_raised_by)
                + delimeter
                + record.getCreatedBy().getRealName() //巡检人
                + "\n"
                + getContext().getString(R.string.spot_check_excuted_by)
                + delimeter
                + getCreatedByNames(record.getExecutedBy()) //执行人
                + "\n"
                + getContext().getString(R.string.spot_check_created_on)
                + delimeter
                + DateUtil.getDate(record.getCreatedOn()) //创建时间
                + "\n"
                + getContext().getString(R.string.spot_check_designated_time)
                + delimeter
                + DateUtil.getDate(record.getDesignatedTime()); //巡查时间
    }

    static class ViewHolder {
        private TextView tvFirst;
        private TextView tvSecond;
        private ImageView ivRightArrow;
        private View fegexian;

        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
            fegexian = view.findViewById(R.id.fengexian);
        }
    }
    /**
     * Joins the real names with commas and adds no trailing comma. For example, users named A and
     * B give "A,B", and an empty list gives "". users must not be null.
     */
    private String getCreatedByNames(List<User> users){
        String names = "";
        for (User user : users){
            if (names.length() != 0){
                names = names + ",";
            }
            names = names + user.getRealName();
        }
        return names;
    }
}
