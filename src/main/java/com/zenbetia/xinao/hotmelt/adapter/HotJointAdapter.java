/*
 * Binds hot-joint records to rows of the item_hotjoint layout in a recycler list and forwards row
 * taps to an optional listener. For each row, onBindViewHolder copies four string fields into text
 * views and colors the result text by its value. It then attaches a click handler on the row's
 * ConstraintLayout, which calls the listener, if one is set, with that row's item.
 */
package com.zenbetia.xinao.hotmelt.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.hotmelt.bean.HotJointBean;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class HotJointAdapter<T extends HotJointBean.ItemsBean> extends BaseRecyclerAdapter<HotJointBean.ItemsBean> {

    /**
     * Optional; when null, row taps are ignored. It is read at tap time, so setting it after rows
     * are bound still takes effect.
     */
    private OnItemClickListener listener;

    public HotJointAdapter() {
        super(R.layout.item_hotjoint);

    }


    public HotJointAdapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(HotJointAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, HotJointBean.ItemsBean item, int position) {

        // Each text view shows its value when it is non-null and non-empty. Otherwise it is
        // cleared.
        if (!TextUtils.isEmpty(item.getHkcode2())) {
            holder.text(R.id.tv_item_tly_details_title, item.getHkcode2());
        } else {
            holder.text(R.id.tv_item_tly_details_title, "");
        }
        if (!TextUtils.isEmpty(item.getHgname())) {
            holder.text(R.id.tv_item_tly_details_xmdy_content, item.getHgname());
        } else {
            holder.text(R.id.tv_item_tly_details_xmdy_content, "");
        }
        if (!TextUtils.isEmpty(item.getRjdate())) {
            holder.text(R.id.tv_item_tly_details_xmjd_content,item.getRjdate());
        } else {
            holder.text(R.id.tv_item_tly_details_xmjd_content, "");
        }
        if (!TextUtils.isEmpty(item.getHjresultExplain())) {
            holder.text(R.id.tv_item_tly_details_ds_content, item.getHjresultExplain());
            // Only reached for a non-empty value, so equals never sees null. An exact match with
            // 合格 gives color_2e7cff, and any other non-empty text gives red.
            if (item.getHjresultExplain().equals("合格")){
                holder.textColorId(R.id.tv_item_tly_details_ds_content, R.color.color_2e7cff);
            }else{
                holder.textColorId(R.id.tv_item_tly_details_ds_content, R.color.red);
            }
        } else {
            holder.text(R.id.tv_item_tly_details_ds_content, "");
        }
        // The click handler is replaced on every bind, so a recycled row always reports the item
        // it currently shows rather than the one it showed before.
        ConstraintLayout clLayout = holder.itemView.findViewById(R.id.cl_item_tly_details);
        clLayout.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.onClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(HotJointBean.ItemsBean item);
    }

}
