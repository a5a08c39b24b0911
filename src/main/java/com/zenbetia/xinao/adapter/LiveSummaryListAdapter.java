/*
 * Shows each LiveSummary in a list as its group name plus four lines of live and history counts,
 * one line per procedure. A row is reused only when the recycled view was built for the same group
 * name. That name is stored in a keyed view tag next to the ViewHolder tag. The adapter also holds
 * an OnProcedureButtonClickListener and an inner click listener that maps a button index from 0 to
 * 3 to the matching interface callback.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.livepublish.LiveSummary;

public class LiveSummaryListAdapter extends ArrayListAdapter<LiveSummary> {
    /**
     * Receives the per-procedure callbacks; MyOnProcedureButtonClickListener forwards each click
     * to it.
     */
    private OnProcedureButtonClickListener actionButtonClickListener;
    private LayoutInflater inflater;

    public LiveSummaryListAdapter(Activity context, OnProcedureButtonClickListener actionButtonClickListener) {
        super(context);
        this.actionButtonClickListener = actionButtonClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveSummary record = getList().get(position);
        ViewHolder holder = null;

        // reuse view
        if (convertView != null && record.getGroupName().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            holder = (ViewHolder) convertView.getTag();
        }
        else {
            // Inflated without a parent. Both the group-name key tag and the holder tag are set
            // before binding, so later calls can test this view and reuse it.
            convertView = inflater.inflate(R.layout.lv_item_live_summary, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, record.getGroupName());
            convertView.setTag(holder);
        }

        holder.tvFirst.setText(record.getGroupName());
        // 4 processes, each shown as live/history count
        String description = getContext().getString(R.string.live_publish_guan_gou_kai_wa) + ": " + record.getGuanGouKaiWaLiveCount() + "/" + record.getGuanGouKaiWaHistoryCount();
        // Each line holds the label, a colon, the live count, a slash and the history count; for
        // example, live 2 and history 5 give "...: 2/5". The four lines are joined by newlines,
        // with none after the last.
        description += "\n" + getContext().getString(R.string.live_publish_cai_liao_jin_chang) + ": " + record.getCaiLiaoJinChangLiveCount() + "/" + record.getCaiLiaoJinChangHistoryCount();
        description += "\n" + getContext().getString(R.string.live_publish_guan_dao_an_zhuang) + ": " + record.getGuanDaoAnZhuangLiveCount() + "/" + record.getGuanDaoAnZhuangHistoryCount();
        description += "\n" + getContext().getString(R.string.live_publish_guan_gou_hui_tian) + ": " + record.getGuanGouHuiTianLiveCount() + "/" + record.getGuanGouHuiTianHistoryCount();

        holder.tvSecond.setText(description);

        return convertView;
    }

    /**
     * Caches the two text views of a row so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        private TextView tvFirst;
        private TextView tvSecond;

        public ViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
        }
    }

    /**
     * Maps the button index fixed at construction to one of the four callbacks: 0 to 3 follow the
     * order of the interface methods, and any other index does nothing.
     */
    private class MyOnProcedureButtonClickListener implements View.OnClickListener {
        private LiveSummary record;
        private int buttonIndex;

        public MyOnProcedureButtonClickListener(LiveSummary record, int buttonIndex) {
            this.record = record;
            this.buttonIndex = buttonIndex;
        }

        @Override
        public void onClick(View v) {
            switch (buttonIndex) {
                case 0:
                    actionButtonClickListener.onGuanGouKaiWaiClicked(record);
                    break;
                case 1:
                    actionButtonClickListener.onCaiLiaoJinChangClicked(record);
                    break;
                case 2:
                    actionButtonClickListener.onGuanDaoAnZhuangClicked(record);
                    break;
                case 3:
                    actionButtonClickListener.onGuanGouHuiTianClicked(record);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks a host implements to react to a procedure button, each receiving the summary row
     * it belongs to.
     */
    public interface OnProcedureButtonClickListener {
        void onGuanGouKaiWaiClicked(LiveSummary procedure);

        void onCaiLiaoJinChangClicked(LiveSummary procedure);

        void onGuanDaoAnZhuangClicked(LiveSummary procedure);

        void onGuanGouHuiTianClicked(LiveSummary procedure);
    }
}
