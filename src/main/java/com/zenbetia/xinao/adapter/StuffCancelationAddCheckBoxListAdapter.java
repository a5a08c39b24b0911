/*
 * Shows StuffCancelationAddModel rows for selection. Each row has two texts: the material code on
 * one line, and a block with description, before-code, use count, lyAddHx total and unit. getView
 * builds each position's view once, keeps it in a position-keyed map and rebinds both texts on
 * every call. The count and item accessors read the same list.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuffCancelationAddCheckBoxListAdapter extends BaseAdapter {
    private Activity activity;
/**
 * Row views keyed by list position. getView returns the stored view for a position instead of
 * recycling convertView, so each position keeps the view and holder made for it first. Entries are
 * never removed.
 */
private Map<Integer, View> map = new HashMap<Integer, View>();
    private List<StuffCancelationAddModel> listItem = new ArrayList<StuffCancelationAddModel>();
    /**
     * Keeps the caller's list object, so changes the caller makes to it show once the list view
     * redraws. The empty list from the field initializer is replaced here.
     */
    public StuffCancelationAddCheckBoxListAdapter(List<StuffCancelationAddModel> list,Activity activity) {

        listItem = list;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        // On the first request for a position, the row is inflated without a parent and its three
        // child views are found once and stored. Later requests for the same position take the
        // view from the map and the holder from its tag.
        if (map.get(position) == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_stuff_cancelation_add_item, null);
            holder = new ViewHolder();
            holder.tvFirst = view.findViewById(R.id.tv_first);
            holder.tvSecond = view.findViewById(R.id.tv_second);
            holder.cb_stuff_cancelation = view.findViewById(R.id.cb_stuff_cancelation);
            map.put(position, view);
            view.setTag(holder);

        } else {
            view = map.get(position);
            holder = (ViewHolder) view.getTag();

        }
        // Both texts are rebuilt on every call, so a changed model at this position shows on the
        // next redraw even though the view is reused. Each value follows its label and the
        // delimiter, and StringBuilder.append writes a null value as "null".
        StuffCancelationAddModel project = listItem.get(position);
         String delimeter = activity.getString(R.string.title_content_delimeter);
         StringBuilder builder1 = new StringBuilder();
         StringBuilder builder2 = new StringBuilder();
         builder1.append(activity.getString(R.string.stuff_cancelation_material_code))
                 .append(delimeter).append(project.getCode()) ;

         builder2.append(activity.getString(R.string.material_requisition_name))
                 .append(delimeter).append(project.getDes()).append("\n")

                 .append(activity.getString(R.string.stuff_cancelation_before_code))
                 .append(delimeter).append(project.getYlnumber()).append("\n")

                 .append(activity.getString(R.string.stuff_cancelation_number_use))
                 .append(delimeter).append(project.getTcount()).append("\n")
                 .append(activity.getString(R.string.stuff_cancelation_number_lyaddhx))
                 .append(delimeter).append(project.getLyAddHxTotal()).append("\n")
                 .append(activity.getString(R.string.stuff_cancelation_operator_count))
                 .append(delimeter).append(project.getUnitname());

         holder.tvFirst.setText(builder1);
         holder.tvSecond.setText(builder2);
        return view;
    }
    static class ViewHolder {
        private TextView tvFirst;
        private TextView tvSecond;
        private SmoothCheckBox cb_stuff_cancelation;
    }


}
