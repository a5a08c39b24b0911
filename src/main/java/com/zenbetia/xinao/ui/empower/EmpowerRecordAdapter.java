/*
 * Binds RecordPath items to RecordingLayout rows in a BaseQuickAdapter list, setting the formatted
 * time, the play icon state and a visible close control. Child-view clicks and debounced whole-row
 * clicks are both forwarded to one optional OnAdapterItemListener with the clicked view, the
 * position and the item, so the receiver tells them apart by the view.
 */
package com.zenbetia.xinao.ui.empower;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.menu.empower.RecordPath;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;
import com.zenbetia.xinao.ui.widget.picture.RecordingLayout;
import com.zenbetia.xinao.util.DateUtil;

import java.util.List;

public class EmpowerRecordAdapter extends BaseQuickAdapter<RecordPath,BaseViewHolder>{
    private OnAdapterItemListener onAdapterItemListener;
    public EmpowerRecordAdapter(int layoutResId, List<RecordPath> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RecordPath item) {
        RecordingLayout rlRecord = helper.getView(R.id.rl_item_record);
        // recordTime is stored as a string; when empty or null the time is left unset, otherwise
        // it goes through Long.parseLong, so it must hold a decimal long.
        if (!TextUtils.isEmpty(item.getRecordTime())){
            String time = DateUtil.getTimes(Long.parseLong(item.getRecordTime()));
            rlRecord.setTime(time);
        }
        rlRecord.setRecordingIcon(item.isPlayer());
        // The close control is shown on every row.
        rlRecord.recordCloseVisibility(true);
        rlRecord.setChildViewClicListener(new RecordingLayout.ChildViewClicListener() {
            @Override
            public void onChildViewClick(View v) {
                // getAdapterPosition is read at click time, so it gives the row's current place
                // even if items moved after binding; the null check lets rows work with no
                // listener set.
                if (onAdapterItemListener!=null) onAdapterItemListener.onItemClickListener(v,helper.getAdapterPosition(),item);
            }
        });
        rlRecord.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onAdapterItemListener!=null) onAdapterItemListener.onItemClickListener(v,helper.getAdapterPosition(),item);
            }
        });
    }
    public void setOnAdapterItemListener(OnAdapterItemListener onAdapterItemListener){
        this.onAdapterItemListener = onAdapterItemListener;
    }
}
