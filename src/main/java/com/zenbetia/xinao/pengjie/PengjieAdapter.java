/*
 * Binds application entries into item_pengjie_list rows in the same way as the plain list adapter,
 * but shows the application time and sets the state colour on every bind. It also supports
 * swipe-to-delete. Swiping is enabled per item only when the entry carries its own swipe click
 * listener, which gets the row position when the delete button is pressed. Taps on the row
 * container go to the adapter-level listener, again by position.
 */
package com.zenbetia.xinao.pengjie;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.pengjie.bean.PengJieListResponse;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class PengjieAdapter<T extends PengJieListResponse.DataDTO.ListDTO> extends BaseRecyclerAdapter<PengJieListResponse.DataDTO.ListDTO> {

    private Context mContext;
    private OnItemClickListener listener;

    public PengjieAdapter(Context context) {
        super(R.layout.item_pengjie_list);
        this.mContext = context;
    }


    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final PengJieListResponse.DataDTO.ListDTO item, final int position) {
        holder.text(com.tallalix.zxing.R.id.tv_title, "碰接申请单" + item.getApplyCode());
        holder.text(R.id.tv_creater, "发起人        " + item.getCreator());
        if (TextUtils.isEmpty(item.getConnCode())) {
            holder.text(R.id.tv_pengjiecode, "碰接工单    ");
        } else {
            holder.text(R.id.tv_pengjiecode, "碰接工单    " + item.getConnCode());
        }
        holder.text(R.id.tv_address, "碰接地点    " + item.getPosition());
        // Shows applyTime here, where PengJieListAdapter shows createTime.
        holder.text(R.id.tv_time, "申请时间    " + item.getApplyTime());
        String stateString = "";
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
        // Setting the colour in both branches matters because view holders are recycled: a row
        // that once showed a rejected entry would otherwise keep red text.
        if (item.getStatus().equals("4")) {
            holder.textColorId(R.id.tv_state, R.color.red);
        } else {
            holder.textColorId(R.id.tv_state, R.color.color_666666);
        }
        holder.text(R.id.tv_state, "    " + stateString);
        Button btnDelete = holder.itemView.findViewById(R.id.btnDelete);
        SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipemenulayout);
        // 先判断是否有删除事件,没有的话就不允许侧滑
        if (item.getOnSwipeLayoutClickListener() != null) {
            swipeMenuLayout.setSwipeEnable(true);
            // The delete button reports the bound position to the item's own listener, not to the
            // adapter listener.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.getOnSwipeLayoutClickListener().onClick(position);
                }
            });
        } else {
            // Disabled explicitly so that a recycled row which was swipeable for an earlier entry
            // does not stay swipeable for an entry without a delete handler.
            swipeMenuLayout.setSwipeEnable(false);
        }
        RelativeLayout clLayout = holder.itemView.findViewById(R.id.re_item);
        // Reports the position captured at bind time, read together with whatever listener is set
        // when the tap happens.
        clLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });

    }

    /**
     * Row tap callback that receives only the bound position, not the entry itself.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
