/*
 * Binds each project row for DisassociateActivity: the name on the first line, a located or
 * not-located label taken from geom, and a three-line description of code, current phase and the
 * sgdz value. A tap on the row root forwards the bound position to the OnItemClickListener set by
 * the activity. The activity then looks the project up in its own list.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

/**
 * 取消关联项目
 */
public class DisassociateAdapter<T extends BoundCamerprojectBean.DataDTO.ListDTO> extends BaseRecyclerAdapter<BoundCamerprojectBean.DataDTO.ListDTO> {
    private Context mContext;
    private DisassociateAdapter.OnItemClickListener listener;

    public DisassociateAdapter(Context context) {
        super(R.layout.lv_item_single_selection_del_arrow1);
        mContext = context;
    }

    public DisassociateAdapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(DisassociateAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder helper, BoundCamerprojectBean.DataDTO.ListDTO entity, final int position) {
        helper.visible(R.id.tv_distance);
        helper.text(R.id.tv_distance, this.getDistance(entity));
        helper.text(R.id.tv_second, this.getDescription(entity));
        helper.text(R.id.tv_first, entity.getName());
        LinearLayout llRoot = helper.itemView.findViewById(R.id.ll_root);
        // The position is the one given at bind time; with no listener set, the tap does nothing.
        llRoot.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });
    }

    public String getDistance(BoundCamerprojectBean.DataDTO.ListDTO entity) {
        // A null or empty geom reads as 未定位, anything else as 已定位.
        return TextUtils.isEmpty(entity.getGeom()) ? "未定位" : "已定位";
    }

    protected CharSequence getDescription(BoundCamerprojectBean.DataDTO.ListDTO entity) {
        String delimeter = mContext.getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mContext.getString(R.string.project_definition)).append(delimeter).append(entity.getCode()).append("\n");
        // Each line is a resource label, the delimiter and the value, with line breaks between the
        // three. A null or empty process name or sgdz shows as empty text, while a null code is
        // appended as the word null by StringBuilder.
        String value = TextUtils.isEmpty(entity.getProcessName()) ? "" : entity.getProcessName();
        String value2 = TextUtils.isEmpty(entity.getSgdz()) ? "" : entity.getSgdz();
        strBuilder.append(mContext.getString(R.string.project_current_phase)).append(delimeter).append(value).append("\n");
        strBuilder.append(mContext.getString(R.string.project_shigong_duizhang)).append(delimeter).append(value2);
        return strBuilder.toString();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
