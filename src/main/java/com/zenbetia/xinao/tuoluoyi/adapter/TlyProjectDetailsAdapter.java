/*
 * Binds detail list rows, each a TlyDetailsInfo list entry, into the item_tly_project_details
 * layout and forwards taps on a row to a listener. Text views are written only when their source
 * value is non-empty, so an empty value leaves the view's current text as it is. The click handler
 * is attached again on every bind and reads the listener field at tap time, so setListener may be
 * called after the list is shown.
 */
package com.zenbetia.xinao.tuoluoyi.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.tuoluoyi.bean.TlyDetailsInfo;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class TlyProjectDetailsAdapter<T extends TlyDetailsInfo.DataBean.ListBean> extends BaseRecyclerAdapter<TlyDetailsInfo.DataBean.ListBean> {
    private OnItemClickListener listener;

    public TlyProjectDetailsAdapter() {
        super(R.layout.item_tly_project_details);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TlyDetailsInfo.DataBean.ListBean model, int position) {
        if (!TextUtils.isEmpty(model.getDeviceCode())) {
            holder.text(R.id.tv_item_tly_details_title, model.getDeviceCode());
        }
        if (!TextUtils.isEmpty(model.getProCode())) {
            holder.text(R.id.tv_item_tly_details_xmdy_content, model.getGathererName());
        }

        if (!TextUtils.isEmpty(model.getGatherTime())) {
            holder.text(R.id.tv_item_tly_details_xmjd_content, model.getGatherTime());
        }
        if (!TextUtils.isEmpty(model.getConstructOrgName())) {
            holder.text(R.id.tv_item_tly_details_ds_content, model.getConstructOrgName());
        }
        ConstraintLayout  clLayout= holder.itemView.findViewById(R.id.cl_item_tly_details);
        // A null listener makes the tap do nothing.
        clLayout.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(model);
        });
    }
    /**
     * Callback that receives the bound entry of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(TlyDetailsInfo.DataBean.ListBean model);
    }
}
