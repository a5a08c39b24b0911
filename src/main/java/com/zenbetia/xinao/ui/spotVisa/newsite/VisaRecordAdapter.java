/*
 * Binds audit-history Records to timeline rows, formatting each row by its position. Position 0
 * shows operator and time; position 1 also shows the visa status from the attached VisaAuditItem.
 * Later rows show audit result and remark, with all detail lines hidden when the record's status
 * is 0. Status 0 to 3 chooses the title colour, a "不通过" state gives the row a red rounded
 * background, and a non-empty outer URL shows a link that opens CLFAWebViewActivity. setData must
 * be called before the RecyclerView counts items, and every Record's getAny must be a
 * VisaAuditItem.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.CLFAWebViewActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.VisaAuditItem;
import com.zenbetia.xinao2.ui.common.Record;

import java.util.List;

public class VisaRecordAdapter extends RecyclerView.Adapter<VisaRecordAdapter.VisaViewHolder> {

    /**
     * Held by reference; setData does not call notifyDataSetChanged, so callers must notify after
     * changing it.
     */
    private List<Record> data;
    private Context context;


    public VisaRecordAdapter(Context context) {
        this.context = context;
    }

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    @Override
    public VisaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_record, parent, false);
        return new VisaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VisaViewHolder holder, int position) {
        final Record record = data.get(position);
        holder.tvState.setText(record.getTitle());
        // Position 1 is tested before position 0; each fixed position gets its own set of visible
        // lines.
        if (position == 1) {
            showAll(holder);
            holder.tvopreater.setText("操作人　：" + record.getOperater());
            holder.tvTime.setText("操作时间：" + record.getTime());
            // Position 1 shows the visa status instead of an audit result and hides the remark
            // line.
            holder.tvshenhejieguo.setText("签证状态：" + ((VisaAuditItem) record.getAny()).getVisaStatus());
            holder.tvoption.setVisibility(View.GONE);
        } else if (position == 0) {
            showAll(holder);
            holder.tvopreater.setText("操作人　：" + record.getOperater());
            holder.tvTime.setText("操作时间：" + record.getTime());
            holder.tvshenhejieguo.setVisibility(View.GONE);
            holder.tvoption.setVisibility(View.GONE);
        } else {
            // For status 0 the texts are still set below but stay hidden. Any other status shows
            // all four lines.
            if (record.getStatus() == 0) {
                hideAll(holder);
            } else {
                showAll(holder);
            }
            holder.tvopreater.setText("操作人　：" + record.getOperater());
            holder.tvTime.setText("操作时间：" + record.getTime());
            holder.tvshenhejieguo.setText("审核结果：" + record.getState());
            holder.tvoption.setText("审核意见：" + ((VisaAuditItem) record.getAny()).getRemark());
        }
        // Statuses outside 0 to 3 set no colour, so the TextView keeps the colour from its last
        // binding.
        switch (record.getStatus()) {
            case 0:
                holder.tvState.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                holder.tvState.setTextColor(Color.parseColor("#068be8"));
                break;
            case 2:
                holder.tvState.setTextColor(Color.parseColor("#FF4444"));
                break;
            case 3:
                holder.tvState.setTextColor(Color.parseColor("#FD9444"));
                break;
        }
        // The else branch clears the background, because recycled holders would otherwise keep a
        // red background from an earlier row.
        if ("不通过".equals(record.getState())) {
            holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.background_circleconner_wxzy_red));
        } else {
            holder.rootView.setBackground(null);
        }
        // Both branches set visibility and the listener is set anew, so a recycled row never shows
        // a stale link.
        if (!TextUtils.isEmpty(((VisaAuditItem) record.getAny()).getOuterUrl())) {
            holder.ll_ckgzl.setVisibility(View.VISIBLE);
            holder.ll_ckgzl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CLFAWebViewActivity.class);
                    // The text "mobile" is appended directly to the outer URL with no separator.
                    intent.putExtra("WEB_URL", ((VisaAuditItem) record.getAny()).getOuterUrl() + "mobile");
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ll_ckgzl.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four detail lines; showAll below is its exact inverse and is called on every path
     * that needs them visible.
     */
    private void hideAll(VisaViewHolder holder) {
        holder.tvopreater.setVisibility(View.GONE);
        holder.tvshenhejieguo.setVisibility(View.GONE);
        holder.tvoption.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.GONE);
    }

    private void showAll(VisaViewHolder holder) {
        holder.tvopreater.setVisibility(View.VISIBLE);
        holder.tvshenhejieguo.setVisibility(View.VISIBLE);
        holder.tvoption.setVisibility(View.VISIBLE);
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat the findViewById
     * lookups.
     */
    class VisaViewHolder extends RecyclerView.ViewHolder {

        private TextView tvshenhejieguo;

        private TextView tvoption;

        private TextView tvopreater;

        private TextView tvTime;
        private TextView tvState;
        private LinearLayout rootView;
        private LinearLayout ll_ckgzl;

        public VisaViewHolder(View view) {
            super(view);
            tvshenhejieguo = view.findViewById(R.id.tv_shenhejieguo);
            tvoption = view.findViewById(R.id.tv_option);
            tvopreater = view.findViewById(R.id.tv_opreater);
            tvTime = view.findViewById(R.id.tv_time);
            tvState = view.findViewById(R.id.tv_state);
            rootView = view.findViewById(R.id.root);
            ll_ckgzl = view.findViewById(R.id.ll_ckgzl);
        }

    }

}
