/*
 * Binds each application entry into an item_pengjie_list row. It fills in the title, creator,
 * work-order code, location and creation time, and turns the numeric status code into a label.
 * Taps on the row container go to a listener set by the caller. When no listener has been set,
 * taps are ignored.
 */
package com.zenbetia.xinao.pengjie;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.pengjie.bean.PengJieListResponse;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class PengJieListAdapter<T extends PengJieListResponse.DataDTO.ListDTO> extends BaseRecyclerAdapter<PengJieListResponse.DataDTO.ListDTO> {

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener listener;

    public PengJieListAdapter() {
        super(R.layout.item_pengjie_list);
    }


    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final PengJieListResponse.DataDTO.ListDTO item, int position) {
        holder.text(com.tallalix.zxing.R.id.tv_title, "碰接申请单" + item.getApplyCode());
        holder.text(R.id.tv_creater, "发起人        " + item.getCreator());
        // TextUtils.isEmpty also covers null, so a missing code leaves the label with nothing
        // after it instead of the text null.
        if (TextUtils.isEmpty(item.getConnCode())) {
            holder.text(R.id.tv_pengjiecode, "碰接工单    ");
        } else {
            holder.text(R.id.tv_pengjiecode, "碰接工单    " + item.getConnCode());
        }
        holder.text(R.id.tv_address, "碰接地点    " + item.getPosition());
        holder.text(R.id.tv_time, "申请时间    " + item.getCreateTime());
        // Stays empty for any status outside 1 to 6, so the state text is then only the leading
        // spaces.
        String stateString = "";
        // A switch on a String throws NullPointerException when the status is null.
        switch (item.getStatus()) {
            case "1":
                stateString = "已保存";
                break;
            case "2":
                stateString = "已提交";
                break;
            case "3":
                stateString = "已接收";
                break;
            case "4":
                stateString = "已驳回";
                holder.textColorId(R.id.tv_state, R.color.red);
                break;
            case "5":
                stateString = "碰接中";
                break;
            case "6":
                stateString = "已完成";
                break;
        }
        holder.text(R.id.tv_state, "    " + stateString);
        RelativeLayout clLayout = holder.itemView.findViewById(R.id.re_item);
        // The lambda captures this row's item and reads the listener field only at tap time, so a
        // listener set after binding still receives the bound entry.
        clLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });

    }

    /**
     * Callback that receives the whole bound entry rather than its position.
     */
    public interface OnItemClickListener {
        void onClick(PengJieListResponse.DataDTO.ListDTO item);
    }
}
