/*
 * Shows work plans as numbered cards with name, code, count of detail items and a formatted
 * distance. Each card is numbered from its position, and a ViewHolder caches its text views across
 * recycled rows. The count is the size of the plan's detail list and falls back to 0 when that
 * list is null. setDataSource swaps the list and refreshes.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanResponse;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.List;

public class WorkPlanDetailAdapter extends BaseAdapter {

    private List<WorkPlanResponse> mList;

    private Context mContext;

    private LayoutInflater mInflater;

    public WorkPlanDetailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the list passed in rather than a copy, then triggers a redraw.
     */
    public void setDataSource(List<WorkPlanResponse> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
            convertView = mInflater.inflate(R.layout.work_plan_list_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WorkPlanResponse model = mList.get(position);
        // Numbers start at 1, so position 0 shows "1" in the circle and "工作计划1" in the heading.
        viewHolder.tvSign.setText(String.valueOf(position + 1));
        viewHolder.tv_gongzuojihua.setText("工作计划" + String.valueOf(position + 1));
        viewHolder.tv_xmmc_value.setText(model.getName());
        viewHolder.tv_xmdy_value.setText(model.getCode());
        viewHolder.tv_dbsx_value.setText(getDetailListSize(model));
        // DistanceUtil.autoFitDistance formats the raw distance for display, using the context.
        viewHolder.tvDistance.setText(DistanceUtil.autoFitDistance(model.getDistance(), mContext));
        return convertView;
    }

    /**
     * Joins three labelled lines for name, code and pending task count, each made of a label, the
     * delimiter and a value.
     */
    private String getDescription(WorkPlanResponse model) {
        String delimeter = mContext.getString(R.string.title_content_delimeter);
        return mContext.getString(R.string.project_name) + delimeter +
                model.getName() + "\n" +
                mContext.getString(R.string.project_definition) + delimeter +
                model.getCode() + "\n" +
                mContext.getString(R.string.task_to_do) + delimeter +
                getDetailListSize(model);
    }

    private String getDetailListSize(WorkPlanResponse model) {
        // A null detail list counts as 0, so the result is "0" rather than an exception.
        int num = model.getDetailList() == null ? 0 : model.getDetailList().size();
        return "" + num;
    }

    static class ViewHolder {
        private TextView tv_gongzuojihua;
        private TextView tvSign;
        private TextView tv_xmmc_value;
        private TextView tv_xmdy_value;
        private TextView tv_dbsx_value;
        private TextView tvDistance;

        /**
         * Looks up all six text views once per inflated row.
         */
        public ViewHolder(View convertView) {
            tv_gongzuojihua = convertView.findViewById(R.id.tv_gongzuojihua);
            tvSign = convertView.findViewById(R.id.tv_sign_circle);
            tv_xmmc_value = convertView.findViewById(R.id.tv_xmmc_value);
            tv_xmdy_value = convertView.findViewById(R.id.tv_xmdy_value);
            tv_dbsx_value = convertView.findViewById(R.id.tv_dbsx_value);
            tvDistance = convertView.findViewById(R.id.tv_distance);
        }
    }


}
