/*
 * Binds QR project rows, each a TlyProjectQrInfo entry, into the item_tly_project_qr layout. Each
 * row shows the name, code, process name and responsible people, plus a distance label. Only taps
 * on the QR image reach the listener, which receives the tapped view along with the entry.
 */
package com.zenbetia.xinao.tuoluoyi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectQrInfo;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.zenbetia.xinao2.ui.util.DataUtil;

public class TlyProjectQrAdapter<T extends TlyProjectQrInfo.DataBean.ListBean> extends BaseRecyclerAdapter<TlyProjectQrInfo.DataBean.ListBean> {
    private OnItemClickListener listener;

    public TlyProjectQrAdapter() {
        super(R.layout.item_tly_project_qr);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TlyProjectQrInfo.DataBean.ListBean model, int position) {
        // These four fields are written only when non-empty; an empty value leaves the view's
        // existing text.
        if (!TextUtils.isEmpty(model.getName())) {
            holder.text(R.id.tv_item_tly_qr_title, model.getName());
        }
        if (!TextUtils.isEmpty(model.getCode())) {
            holder.text(R.id.tv_item_tly_qr_xmdy_content, model.getCode());
        }

        if (!TextUtils.isEmpty(model.getProcessName())) {
            holder.text(R.id.tv_item_tly_qr_xmjd_content, model.getProcessName());
        }
        if (!TextUtils.isEmpty(model.getThroughPeople())) {
            holder.text(R.id.tv_item_tly_qr_ds_content, model.getThroughPeople());
        }
        //设置距离
        String moblieType = model.getDistance();
        String distance;
        if (TextUtils.isEmpty(moblieType)) {
            distance = "未知距离";
        } else {
            // The distance text is divided by 1000 to give kilometres and then passed through
            // DataUtil.getInt; for example, "1500" gives 1.5 before that call. Non-numeric text
            // makes parseDouble throw NumberFormatException out of the bind.
            double dou=Double.parseDouble(moblieType) / 1000;
            dou= DataUtil.getInt(dou);
            // A result of 0 shows "<0.01km", a result above 8000 shows the unknown-distance label,
            // and any other value is printed with a km suffix.
            if(dou==0){
                distance="<0.01km";
            }else if(dou>8000){
                distance="未知距离";
            }else{
                distance = dou + "km";
            }

        }
        holder.text(R.id.tv_item_tly_qr_juli, distance);
        ImageView imageView=   holder.itemView.findViewById(R.id.iv_item_tly_qr_qr) ;
        ConstraintLayout  clLayout= holder.itemView.findViewById(R.id.cl_item_tly_qr) ;
        // The image listener is set again on every bind with the current model, and the listener
        // field is read only when the image is tapped.
        imageView.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(v, model);
        });


    }
    /**
     * Callback that receives the tapped image view together with the row's entry.
     */
    public interface OnItemClickListener {
        void onClick(View view, TlyProjectQrInfo.DataBean.ListBean model);
    }
}
