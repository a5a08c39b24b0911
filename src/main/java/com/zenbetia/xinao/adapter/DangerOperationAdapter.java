/*
 * Lists strings for a dangerous-operation form, one form row per string. Data arrives through
 * setDataList after construction. Until then getCount returns 0, so no rows are requested before
 * data is set. Each row reuses a FormFieldView holder kept in the view tag.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.FormFieldView;

import java.util.List;

public class DangerOperationAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater layoutInflater;
    private List<String> condionInfo;

    public DangerOperationAdapter(Activity context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<String> conditionInfo) {
        // Replaces the list reference; nothing in this method refreshes the attached view.
        condionInfo = conditionInfo;
    }

    @Override
    public int getCount() {
        return condionInfo == null ? 0 : condionInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return condionInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FormFieldView<View> holder;
        if (convertView == null) {
            // Inflated only when no row is recycled. The title and value views are then found once
            // and cached in the holder.
            convertView = layoutInflater.inflate(R.layout.lv_form_item_text, null);
            holder = new FormFieldView<View>();
            holder.tvTitle = convertView.findViewById(com.tallalix.zxing.R.id.tv_title);
            holder.viewValue = convertView.findViewById(R.id.view_value);
            convertView.setTag(holder);
        } else {
            holder = (FormFieldView<View>) convertView.getTag();
        }
        // The same string fills both the title and the value.
        holder.tvTitle.setText(condionInfo.get(position));
        holder.setValue(condionInfo.get(position));
        return convertView;
    }
}
