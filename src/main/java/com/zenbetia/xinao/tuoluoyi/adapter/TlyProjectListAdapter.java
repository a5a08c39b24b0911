/*
 * Binds project list rows, each a TlyProjectListInfo entry, into the item_tly_project_list layout.
 * Each row shows the project name, the project code, a process stage label and the gather count.
 * Row taps go to the listener, which is read at tap time.
 */
package com.zenbetia.xinao.tuoluoyi.adapter;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectListInfo;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class TlyProjectListAdapter<T extends TlyProjectListInfo.DataBean.ListBean> extends BaseRecyclerAdapter<TlyProjectListInfo.DataBean.ListBean> {
    private OnItemClickListener listener;

    public TlyProjectListAdapter() {
        super(R.layout.item_tly_project_list);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TlyProjectListInfo.DataBean.ListBean model, int position) {
        // Name and code are written only when non-empty, leaving the view's current text
        // otherwise.
        if (!TextUtils.isEmpty(model.getProName())) {
            holder.text(R.id.tv_item_tly_title, model.getProName());
        }
        if (!TextUtils.isEmpty(model.getProCode())) {
            holder.text(R.id.tv_item_tly_xmdy_content, model.getProCode());
        }
        String proCessname="";
        // The process code is matched as a string; "5", for example, yields 施工中. Any unmatched
        // code leaves the label empty, and a null code makes the switch throw NullPointerException
        // during binding.
        switch (model.getProcess()){
            case "1":
                proCessname="项目立项";
                break;
            case "2":
                proCessname="图纸设计";
                break;
            case "3":
                proCessname="施工准备";
                break;
            case "4":
                proCessname="技术交底";
                break;
            case "5":
                proCessname="施工中";
                break;
            case "6":
                proCessname="竣工验收";
                break;
            case "7":
                proCessname="工程结算";
                break;
            case "8":
                proCessname="工程完工";
                break;
        }
        // Unlike name and code, the stage and count views are always overwritten, even with an
        // empty label.
        holder.text(R.id.tv_item_tly_xmjd_content,proCessname);
        // String.valueOf turns the count into text, so 3 is shown as "3".
        holder.text(R.id.tv_item_tly_ds_content, String.valueOf(model.getGatherCount()));

        ConstraintLayout  clLayout= holder.itemView.findViewById(R.id.cl_item_tly) ;
        // The click handler is bound to this row's model, and a null listener makes the tap do
        // nothing.
        clLayout.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(model);
        });
    }
    public interface OnItemClickListener {
        void onClick(TlyProjectListInfo.DataBean.ListBean model);
    }
}
