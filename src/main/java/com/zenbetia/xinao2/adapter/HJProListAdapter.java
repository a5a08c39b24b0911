/*
 * Binds a list of HJProItemReponse records to rows of lv_item_hj_pro_list in a ListView.
 * setDataList swaps in a new list and redraws. getView reuses recycled rows through a Holder kept
 * as the view tag and fills four TextViews. Three of them get a fixed label in front of the value.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJProItemReponse;

import java.util.ArrayList;
import java.util.List;

public class HJProListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list, so getCount returns 0 before setDataList runs. setDataList stores
     * the caller's list reference itself, so later changes to that list show after the next
     * notifyDataSetChanged.
     */
    private List<HJProItemReponse> dataList = new ArrayList<HJProItemReponse>();

    public HJProListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public List<HJProItemReponse> getDataList() {
        return dataList;
    }

    public void setDataList(List<HJProItemReponse> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView passes no recycled view. Otherwise the Holder
        // made at inflate time is read back from the tag, so findViewById runs once per row view.
        Holder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.lv_item_hj_pro_list, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every bind overwrites all four texts, so nothing from a recycled row's earlier position
        // stays visible.
        HJProItemReponse model = dataList.get(position);
        holder.textView001.setText(model.getName());
        holder.textView002.setText("项目定义: " + model.getCode());
        holder.textView003.setText("当前阶段: " + model.getValue());
        holder.textView004.setText("施工班组长: " + model.getSgdzs());
        return convertView;
    }

    /**
     * Caches the four TextViews of one row. initUi runs from the constructor after view is
     * assigned, because it looks the views up in that view.
     */
    class Holder {
        public TextView textView001;
        public TextView textView002;
        public TextView textView003;
        public TextView textView004;
        private View view;

        public Holder(View view) {
            this.view = view;
            initUi();
        }

        protected void initUi() {
            textView001 = view.findViewById(R.id.tv_001);
            textView002 = view.findViewById(R.id.tv_002);
            textView003 = view.findViewById(R.id.tv_003);
            textView004 = view.findViewById(R.id.tv_004);
        }
    }
}
