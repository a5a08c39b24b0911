/*
 * Shows multi-selection items as single-line rows: the item's text, and a check image visible only
 * for checked items. The second text view is hidden when each holder is made. A recycled row is
 * reused only if the item stored under the tag key equals the current item; otherwise a new row is
 * inflated and tagged with both its holder and the item.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.MultiSelectionItem;

public class PersonalSettingCleanCacheAdapter<T> extends ArrayListAdapter<MultiSelectionItem<T>> {

    private LayoutInflater inflater;

    public PersonalSettingCleanCacheAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the text and the checked flag are read, so the cast's type argument has no effect
        // on binding.
        MultiSelectionItem<String> item = (MultiSelectionItem<String>) getList().get(position);

        ViewHolder holder = null;
        if ((convertView != null) && item.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_item_multi_selection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setTag(R.id.lv_item_view_tag_key, item);
        }

        holder.tvFirst.setText(item.getText());
        if (item.isChecked()) {
            holder.imgViewCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgViewCheck.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {

        private TextView tvFirst;
        private TextView tvSecond;
        private ImageView imgViewCheck;

        /**
         * Hiding the second text view once at construction is enough, because this adapter never
         * sets its text or visibility again.
         */
        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            tvSecond.setVisibility(View.GONE);
            imgViewCheck = view.findViewById(R.id.iv_check);
        }

    }

}
