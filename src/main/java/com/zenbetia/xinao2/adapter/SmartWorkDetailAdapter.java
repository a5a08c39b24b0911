/*
 * Shows one text row per work plan detail, using the ViewHolder pattern so recycled rows skip
 * their lookups. Each row shows the detail's description, or the operator name when the
 * description is empty. setDataSource only replaces the list reference and does not refresh the
 * view. A caller must call notifyDataSetChanged after it for the change to show.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanDetailModel;

import java.util.List;

public class SmartWorkDetailAdapter extends BaseAdapter {

    private List<WorkPlanDetailModel> mInfos;

    private Context mContext;

    private LayoutInflater mInflater;

    public SmartWorkDetailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setDataSource(List<WorkPlanDetailModel> infos) {
        mInfos = infos;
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
            convertView = mInflater.inflate(R.layout.lv_item_gongzuojihua_xiangqing, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WorkPlanDetailModel model = mInfos.get(position);
        // Trims surrounding whitespace from the title before it is displayed.
        viewHolder.tv_xaingqing.setText(showTitleText(model).toString().trim());
        return convertView;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and in either case the operator name is
     * used.
     */
    private CharSequence showTitleText(WorkPlanDetailModel model) {
        String title = "";
        if (!TextUtils.isEmpty(model.getDesc())) {
            title = model.getDesc();
        } else {
            title = model.getOpername();
        }
        return title;
    }


    /**
     * Holds the row's one TextView, looked up once when the row is inflated.
     */
    static class ViewHolder {

        private TextView tv_xaingqing;
        public ViewHolder(View convertView) {
            tv_xaingqing = convertView.findViewById(R.id.tv_xaingqing);
        }
    }


}
