/*
 * Binds a list of Record entries into RecyclerView timeline rows, each showing a title plus
 * operator, time, review opinion and review result from the VisaOperateBean carried in the record.
 * Callers pass the list through setData and must notify the adapter themselves. Holders are
 * recycled, so onBindViewHolder sets visibility and background on every bind.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite.operate;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.VisaOperateBean;
import com.zenbetia.xinao2.ui.common.Record;

import java.util.List;

public class VisaOperateAdapter extends RecyclerView.Adapter<VisaOperateAdapter.VisaViewHolder> {

    private Context context;
    private List<Record> data;

    public VisaOperateAdapter(Context context) {
        this.context = context;
    }

    public List<Record> getData() {
        return data;
    }

    /**
     * Only replaces the list reference and calls no notify method, so new rows appear only after
     * the caller notifies the adapter.
     */
    public void setData(List<Record> data) {
        this.data = data;
    }

    @Override
    @NonNull
    public VisaOperateAdapter.VisaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_record, parent, false);
        return new VisaOperateAdapter.VisaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VisaOperateAdapter.VisaViewHolder holder, int position) {
        // Each Record must carry a VisaOperateBean in getAny; any other payload makes the cast
        // below throw ClassCastException.
        Record record = data.get(position);
        holder.tvState.setText(record.getTitle());

        VisaOperateBean visaOperateBean = (VisaOperateBean) record.getAny();
        // Status 0 collapses the four detail rows so only the title shows; any other status shows
        // them again, which re-expands holders collapsed by an earlier bind.
        if (record.getStatus() == 0) {

            hideAll(holder);
        } else {
            showAll(holder);
        }
        // These title checks run after showAll/hideAll so they override it: for these two titles
        // the opinion and result rows stay hidden even when status is non-zero.
        if ("创建签证".equals(record.getTitle())) {
            holder.tvoption.setVisibility(View.GONE);
            holder.tvshenhejieguo.setVisibility(View.GONE);
        }
        if ("发起审核".equals(record.getTitle())) {
            holder.tvoption.setVisibility(View.GONE);
            holder.tvshenhejieguo.setVisibility(View.GONE);
        }
        holder.tvopreater.setText("操作人　：" + visaOperateBean.getOperatorName());
        holder.tvTime.setText("操作时间：" + visaOperateBean.getCreateTime());
        holder.tvoption.setText("审核意见：" + (TextUtils.isEmpty(visaOperateBean.getRemark()) ? "" : visaOperateBean.getRemark()));
        holder.tvState.setTextColor(Color.parseColor("#333333"));

        //设置审核结果颜色填充 冒号后面的字段
        String shResult = "审核结果：" + visaOperateBean.getOperateResult();
        // The prefix is five characters, four characters plus a full-width colon, which is why the
        // span below starts at index 5.
        SpannableStringBuilder style = new SpannableStringBuilder(shResult);
        int color;
        if (TextUtils.isEmpty(visaOperateBean.getOperateResult())) {
            color = Color.parseColor("#777777");
        } else {
            // Only two result values get their own colour; any other non-empty result gets the
            // same grey as an empty one.
            switch (visaOperateBean.getOperateResult()) {
                case "不通过":
                    color = Color.parseColor("#FF4444");
                    break;
                case "驳回补充资料":
                    color = Color.parseColor("#FD9444");
                    break;
                default:
                    color = Color.parseColor("#777777");
                    break;
            }
        }
        // Colours from index 5 to the end, so only the result text. A three-character result gives
        // a string of length 8 and a span of 5..8.
        style.setSpan(new ForegroundColorSpan(color), 5, shResult.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.tvshenhejieguo.setText(style);
        // The red background is keyed on record.getState(), not on the bean's result; the else
        // branch clears it so a recycled holder does not keep another row's red frame.
        if ("不通过".equals(record.getState())) {
            holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.background_circleconner_wxzy_red));
        } else {
            holder.rootView.setBackground(null);
        }
    }

    private void hideAll(@NonNull VisaOperateAdapter.VisaViewHolder holder) {
        holder.tvopreater.setVisibility(View.GONE);
        holder.tvshenhejieguo.setVisibility(View.GONE);
        holder.tvoption.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.GONE);
    }

    private void showAll(@NonNull VisaOperateAdapter.VisaViewHolder holder) {
        holder.tvopreater.setVisibility(View.VISIBLE);
        holder.tvshenhejieguo.setVisibility(View.VISIBLE);
        holder.tvoption.setVisibility(View.VISIBLE);
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Requires setData to have been called with a non-null list before the RecyclerView first
        // asks for the count.
        return data.size();
    }

    class VisaViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_ckgzl;
        private LinearLayout rootView;
        private TextView tvState;
        private TextView tvTime;
        private TextView tvoption;
        private TextView tvopreater;
        private TextView tvshenhejieguo;

        public VisaViewHolder(@NonNull View itemView) {
            super(itemView);
            tvshenhejieguo = itemView.findViewById(R.id.tv_shenhejieguo);
            tvoption = itemView.findViewById(R.id.tv_option);
            tvopreater = itemView.findViewById(R.id.tv_opreater);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvState = itemView.findViewById(R.id.tv_state);
            rootView = itemView.findViewById(R.id.root);
            ll_ckgzl = itemView.findViewById(R.id.ll_ckgzl);
        }
    }
}
