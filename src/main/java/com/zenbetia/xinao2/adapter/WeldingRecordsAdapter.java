/*
 * Lists welding records, each with a check box that flips the record's selected flag in the model
 * itself. A date header appears on rows whose model reports a different date. The description
 * shows the weld code and a warning text looked up from a string array. Records with a non-empty
 * proid have their check box disabled. getDataSource returns the same list, so callers read the
 * selections from the models.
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
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;

import java.util.List;

/**
 * 焊接记录列表Adapter
 */
public class WeldingRecordsAdapter extends BaseAdapter {

    private List<WeldingRecordsModel> mInfos;

    private Context mContext;

    private LayoutInflater mInflater;

    public WeldingRecordsAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setDataSource(List<WeldingRecordsModel> infos) {
        mInfos = infos;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, carrying the selected flags changed by clicks.
     */
    public List<WeldingRecordsModel> getDataSource() {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_welding_records_item, null);
            viewHolder.tvHead = convertView.findViewById(R.id.tv_head);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvDesc = convertView.findViewById(R.id.tv_desc);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_record);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WeldingRecordsModel model = mInfos.get(position);

        // The listener is replaced on every bind, because a recycled row must toggle the model now
        // shown, not the one it held before.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag: true becomes false and false becomes true.
                if (model.isSelected()) {
                    model.setSelected(false);
                }else{
                    model.setSelected(true);
                }
            }
        });

        // When the flag is true, the header shows rjdate formatted as a date. Otherwise the header
        // is removed from the layout.
        if (model.getIsDefferDate()) {
            viewHolder.tvHead.setVisibility(View.VISIBLE);
            viewHolder.tvHead.setText(DateAndTimeUtil.getDateFormTime(model.getRjdate()));
        } else {
            viewHolder.tvHead.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(model.getMcode());
        viewHolder.tvDesc.setText(getDescription(model));
        // setChecked does not call the OnClickListener, so restoring the state here leaves the
        // model untouched.
        viewHolder.checkBox.setChecked(model.isSelected());
        // A record with a proid keeps its shown check state but can no longer be toggled.
        if (!TextUtils.isEmpty(model.getProid())) {
            viewHolder.checkBox.setEnabled(false);
        } else {
            viewHolder.checkBox.setEnabled(true);
        }
        return convertView;
    }

    private String getDescription(WeldingRecordsModel model) {
        String delimeter = mContext.getString(R.string.title_content_delimeter);
        // hjresult is used as an index into the welding_warning array, so it must fall inside that
        // array's bounds.
        return mContext.getString(R.string.hkbh) + delimeter +
                model.getHkcode() + "\n" +
                mContext.getString(R.string.welding_warning) + delimeter +
                mContext.getResources().getStringArray(R.array.welding_warning)[model.getHjresult()];
    }

    /**
     * Caches the four child views of a row, looked up once when the row is inflated.
     */
    static class ViewHolder {
        private TextView tvHead;
        private TextView tvTitle;
        private TextView tvDesc;
        private CheckBox checkBox;
    }
}
