/*
 * Binds the child rows of a project detail, each a TlyProjectChlid list entry, into the
 * item_tly_project_details_child layout. Each row shows a distance title, followed by the device
 * code, the north, east and height values, and a remark.
 */
package com.zenbetia.xinao.tuoluoyi.adapter;

import android.text.TextUtils;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectChlid;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class TlyProjectDetailsChildAdapter<T extends TlyProjectChlid.DataBean.ListBean> extends BaseRecyclerAdapter<TlyProjectChlid.DataBean.ListBean> {
    private OnItemClickListener listener;

    public TlyProjectDetailsChildAdapter() {
        super(R.layout.item_tly_project_details_child);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TlyProjectChlid.DataBean.ListBean model, int position) {
        String distance;
        // The title is always set. An empty mileage shows the unknown-distance label; otherwise
        // the raw mileage text is shown with an m suffix, so "12.5" becomes "距离 12.5m".
        if (TextUtils.isEmpty(model.getMileage())) {
            distance = "未知距离";
        } else {
            distance = "距离 " + model.getMileage() + "m";
        }
        holder.text(R.id.tv_item_tly_details_chlid_title, distance);
        // From here on, each field is written only when it is non-empty; an empty value leaves the
        // view's current text untouched.
        if (!TextUtils.isEmpty(model.getDeviceCode())) {
            holder.text(R.id.tv_item_tly_sbbm_content, model.getDeviceCode());
        }
        if (!TextUtils.isEmpty(model.getNorth())) {
            holder.text(R.id.tv_item_tly_bzb_x_content, model.getNorth());
        }

        if (!TextUtils.isEmpty(model.getEast())) {
            holder.text(R.id.tv_item_tly_dzb_y_content, model.getEast());
        }
        if (!TextUtils.isEmpty(model.getHeight())) {
            holder.text(R.id.tv_item_tly_gc_z_content, model.getHeight());
        }

        if (!TextUtils.isEmpty(model.getRemark())) {
            holder.text(R.id.tv_item_tly_bz_content, model.getRemark());
        }
    }
    public interface OnItemClickListener {
        void onClick(TlyProjectChlid.DataBean.ListBean model);
    }
}
