/*
 * Binds hot-melt project records to rows of item_hotmelt_project_list and passes row taps to an
 * optional listener. Each bind fills the name and code, a fixed count title, a stage label mapped
 * from the process code, and two counts. It then sets a click handler on the row's
 * ConstraintLayout that reports the bound item.
 */
package com.zenbetia.xinao.hotmelt.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.hotmelt.bean.HotMeltProjectBean;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class HotMeltProjectAdapter<T extends HotMeltProjectBean.ItemsBean> extends BaseRecyclerAdapter<HotMeltProjectBean.ItemsBean> {

    private HotMeltProjectAdapter.OnItemClickListener listener;

    public HotMeltProjectAdapter() {
        super(R.layout.item_hotmelt_project_list);
    }

    public HotMeltProjectAdapter.OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(HotMeltProjectAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, HotMeltProjectBean.ItemsBean item, int position) {
        if (!TextUtils.isEmpty(item.getName())) {
            holder.text(R.id.tv_item_tly_title, item.getName());
        } else {
            holder.text(R.id.tv_item_tly_title, "");
        }
        if (!TextUtils.isEmpty(item.getCode())) {
            holder.text(R.id.tv_item_tly_xmdy_content, item.getCode());
        } else {
            holder.text(R.id.tv_item_tly_xmdy_content, "");
        }
        holder.text(R.id.tv_item_tly_ds_title, "焊口数/失败");

        String cessName = "";
        // getProcess() must not return null, because a switch on a null String throws
        // NullPointerException. Codes "1" to "8" map to stage labels; for example "5" gives 施工中.
        switch (item.getProcess()) {
            case "1":
                cessName = "项目立项";
                break;
            case "2":
                cessName = "图纸设计";
                break;
            case "3":
                cessName = "施工准备";
                break;
            case "4":
                cessName = "技术交底";
                break;
            case "5":
                cessName = "施工中";
                break;
            case "6":
                cessName = "竣工验收";
                break;
            case "7":
                cessName = "工程结算";
                break;
            case "8":
                cessName = "工程完工";
                break;
            // Any other code, such as "9" or "", leaves cessName empty, which clears the stage
            // cell for a reused row.
            default:
                break;
        }

        holder.text(R.id.tv_item_tly_xmjd_content, cessName);
        // String.valueOf turns each count into text, so a count of 12 shows as "12"; the total
        // goes to the ds cell and the failures to the error cell.
        holder.text(R.id.tv_item_tly_ds_content, String.valueOf(item.getHkcode_count()));
        holder.text(R.id.tv_error_content, String.valueOf(item.getHkcode_count_fail()));

        ConstraintLayout clLayout = holder.itemView.findViewById(R.id.cl_item_tly);
        // Replaced on every bind so a recycled row reports the item it now shows; the listener is
        // checked for null at tap time, not at bind time.
        clLayout.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.onClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(HotMeltProjectBean.ItemsBean item);
    }
}
