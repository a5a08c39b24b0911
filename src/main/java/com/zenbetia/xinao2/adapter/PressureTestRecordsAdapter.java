/*
 * Lists pressure test records as rows with an optional date header, a title, a four-line
 * description and a checkbox. setDataSource replaces the list and redraws. getView reuses row
 * views through a ViewHolder and binds each record. A checkbox click toggles the record's selected
 * flag, which the caller reads back through getDataSource. Records that already carry a proid show
 * a disabled checkbox.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.ProssureTestResponse.PressureRecordsInfos;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;

import java.util.List;

public class PressureTestRecordsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PressureRecordsInfos> mInfos;
    private Context mContext;

    public PressureTestRecordsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataSource(List<PressureRecordsInfos> infos) {
        mInfos = infos;
        notifyDataSetChanged();
    }

    public List<PressureRecordsInfos> getDataSource() {
        return mInfos;
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_welding_records_item, null);
            viewHolder.tvHead = convertView.findViewById(R.id.tv_head);
            viewHolder.tvTitle = convertView.findViewById(com.tallalix.zxing.R.id.tv_title);
            viewHolder.tvDesc = convertView.findViewById(R.id.tv_desc);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_record);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PressureRecordsInfos model = mInfos.get(position);
        // A fresh click listener is set on each bind, so it acts on the record now shown and
        // replaces the one left on a recycled view. The click only flips the model's flag; the
        // box's visible state is set by setChecked below.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (model.isSelected()) {
                    model.setSelected(false);
                } else {
                    model.setSelected(true);
                }
            }
        });
        // A header with the date taken from collecttime shows only for records flagged by
        // isDeifferItem. Other rows hide it, so a recycled row does not keep a header from its
        // earlier record.
        if (model.isDeifferItem()) {
            viewHolder.tvHead.setVisibility(View.VISIBLE);
            viewHolder.tvHead.setText(DateAndTimeUtil.getDateFormTime(model.getCollecttime()));
        } else {
            viewHolder.tvHead.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(model.getMcode());
        viewHolder.tvDesc.setText(getDescription(model));
        // Calling setChecked after attaching the listener does not toggle the model, because only
        // a click fires an OnClickListener.
        viewHolder.checkBox.setChecked(model.isSelected());
        // Both branches set the enabled state, so a recycled row always matches the record it now
        // shows.
        if (!TextUtils.isEmpty(model.getProid())) {// 之前任务中已关联过改项目进度，就不能勾选
            viewHolder.checkBox.setEnabled(false);
        } else {
            viewHolder.checkBox.setEnabled(true);
        }
        return convertView;
    }

    /**
     * Builds four lines joined by newlines, each a label, the title_content_delimeter string and a
     * value: chanalnum with the channel number, collect time, add time, and pressure.
     */
    private String getDescription(PressureRecordsInfos model) {
        String delimeter = mContext.getString(R.string.title_content_delimeter);
        String builder = mContext.getString(R.string.chanalnum) + delimeter + model.getChanalno() + "\n"
                + mContext.getString(R.string.collect_time) + delimeter + model.getCollecttime() + "\n"
                + mContext.getString(R.string.add_time) + delimeter + model.getAddtime() + "\n"
                + mContext.getString(R.string.pressure) + delimeter + model.getPressure();
        return builder;
    }

    static class ViewHolder {
        private TextView tvHead;
        private TextView tvTitle;
        private TextView tvDesc;
        private CheckBox checkBox;
    }
}
