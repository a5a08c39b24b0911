/*
 * Renders each Project as a two-text list row built from its stuff-cancelation info. The first
 * text is the count put into a format resource. The second text stacks unit name, creator, create
 * time, check time and a state label chosen from the numeric check state. Row views are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;

public class StuffCancelationHistoryListAdapter extends ArrayListAdapter<Project> {
    /**
     * Created once in the constructor from the activity and used for every row that has to be
     * inflated.
     */
    private LayoutInflater inflater;

    public StuffCancelationHistoryListAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Project p = getList().get(position);
        ViewHolder holder;
        // A row is inflated only when the list has no view to recycle. The holder goes into the
        // view tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field read below comes from this info object, so each Project in the list must
        // carry one.
        StuffCancelationProjectInfo info = p.getStuffCancelationProjectInfo();

        // 第一项单独处理
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder firstItem = new StringBuilder();
        // Must be non-null. An empty count is shown as "0", so the formatted text never has a
        // blank where the number goes.
        String icount = info.getIcount();
        if (icount.isEmpty()) {
            icount = "0";
        }
        // With icount "3", the resource's placeholder is filled with 3.
        firstItem.append(String.format(getContext().getString(R.string.stuff_cancelation_fommat_times), icount));
        holder.tvFirst.setText(firstItem.toString());
        // 显示状态信息
        String sState = info.getCheckstate();
        // The check state must be a numeric string; Integer.valueOf throws NumberFormatException
        // otherwise.
        int state = Integer.valueOf(sState);
        String hxstate = null;
        // Only -1 through 3 have labels. Any other value leaves hxstate null, and
        // StringBuilder.append then writes the text "null".
        switch (state) {
            case -1:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_item_0_before);
                break;
            case 0:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_item_0);
                break;
            case 1:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_item_1);
                break;
            case 2:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_item_2);
                break;
            case 3:
                hxstate = getContext().getString(R.string.stuff_cancelation_status_item_3);
                break;
        }
        // 第二项单独处理
        StringBuilder secondItem = new StringBuilder();
        // Five label/value lines joined by "\n", with the delimiter resource between each label
        // and its value. The state line comes last with no trailing newline.
        secondItem.append(getContext().getString(R.string.stuff_cancelation_create_unit));
        secondItem.append(delimeter);
        secondItem.append(info.getUnitname());

        secondItem.append("\n");
        secondItem.append(getContext().getString(R.string.stuff_cancelation_creater));
        secondItem.append(delimeter);
        secondItem.append(info.getCreater());

        secondItem.append("\n");
        secondItem.append(getContext().getString(R.string.stuff_cancelation_create_time));
        secondItem.append(delimeter);
        secondItem.append(info.getCreatetime());

        secondItem.append("\n");
        secondItem.append(getContext().getString(R.string.stuff_cancelation_check_time));
        secondItem.append(delimeter);
        secondItem.append(info.getChecktime());

        secondItem.append("\n");
        secondItem.append(getContext().getString(R.string.stuff_cancelation_state_current));

        secondItem.append(delimeter);
        secondItem.append(hxstate);
        holder.tvSecond.setText(secondItem.toString());

        return convertView;
    }

    /**
     * The view holder
     */
    static class ViewHolder {
        private TextView tvFirst, tvSecond;

        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
        }
    }

}
