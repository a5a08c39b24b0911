/*
 * Shows a bottom popup that lists the records in a GetDangerListResponse, numbered so the first
 * row has the highest count, each with a coloured review-status label. Rows whose gid equals the
 * gid given to the constructor are drawn in a highlight colour, and tapping one only closes the
 * popup. Tapping any other row opens WXZYApplyDetailActivity with that record marked as history
 * and finishes the current activity. The cancel text also closes the popup.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetDangerDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerListResponse;
import com.zenbetia.xinao.ui.wxzynew.WXZYApplyDetailActivity;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

public class BottomListXpopup extends BottomPopupView {

    private GetDangerListResponse response;
    private Context context;
    /**
     * Gid of the record already on screen; set only by the three-argument constructor.
     */
    private String gid = "";

    public BottomListXpopup(Context context, GetDangerListResponse response) {
        super(context);
        this.context = context;
        this.response = response;
    }

    public BottomListXpopup(Context context, GetDangerListResponse response, String gid) {
        super(context);
        this.context = context;
        this.response = response;
        this.gid = gid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_xpopup_list;
    }

    private TextView temp_cancel;
    public RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mAdpater;

    @Override
    protected void onCreate() {
        super.onCreate();

        temp_cancel = findViewById(R.id.temp_cancel);
        mRecyclerView = findViewById(R.id.lv_records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdpater = new BaseRecyclerAdapter<GetDangerDetailResponse.ItemsBean>(R.layout.item_bottom_xpopup_list) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GetDangerDetailResponse.ItemsBean model, int position) {
                // A row whose gid matches is shown in the highlight colour; nothing here sets a
                // colour for other rows.
                if (model.getGid().equals(gid)) {
                    holder.textColorId(R.id.tv_first, R.color.yiqueren);
                    holder.textColorId(R.id.tv_second, R.color.yiqueren);
                }
                // Counts down from the list size: with 5 items, position 0 reads "第5次" and
                // position 4 reads "第1次".
                holder.text(R.id.tv_first, "第" + (response.getItems().size() - position) + "次");
                holder.text(R.id.tv_second, model.getCreatetime());
                // The review state is stored as text and parsed here; text that is not an integer
                // makes Integer.parseInt throw NumberFormatException.
                holder.text(R.id.tv_third, getSHStateDes(Integer.parseInt(model.getShstate())));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model.getGid().equals(gid)) {
                            dismiss();
                            return;
                        }

                        // Wraps the tapped record in a new response marked successful and history,
                        // so the detail screen shows this earlier record.
                        Intent intent = new Intent(context, WXZYApplyDetailActivity.class);
                        GetDangerDetailResponse getDangerDetailResponse = new GetDangerDetailResponse();
                        getDangerDetailResponse.setItems(model);
                        getDangerDetailResponse.setSuccess(true);
                        getDangerDetailResponse.setHistory(true);
                        intent.putExtra("wxzydetail", getDangerDetailResponse);
                        context.startActivity(intent);

                        ((WXZYApplyDetailActivity)context).finish();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdpater);
        mAdpater.refresh(response.getItems());

        temp_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Maps review states to labels: 0 is cancelled, 1 to 3 share the under-review label, 4 is done
     * and 5 is rejected. The colour is then chosen by label, so states 1 to 3 all show yellow; any
     * other state gets an empty label, and the grey default colour then covers no characters.
     */
    private SpannableStringBuilder getSHStateDes(int shState) {
        String state = "";
        if (shState == 0) {
            state = "取消申请";
        } else if (shState == 1) {
            state = "审核中";
        } else if (shState == 2) {
            state = "审核中";
        } else if (shState == 3) {
            state = "审核中";
        } else if (shState == 4) {
            state = "已完成";
        } else if (shState == 5) {
            state = "不通过";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(state);
        int colorId = 0;
        switch (state) {
            case "审核中":
                colorId = Color.parseColor("#FFCC00");
                break;
            case "取消申请":
                colorId = Color.parseColor("#333333");
                break;
            case "不通过":
                colorId = Color.parseColor("#FF0000");
                break;
            case "已完成":
                colorId = Color.parseColor("#00FF00");
                break;
            default:
                colorId = Color.parseColor("#666666");
                break;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        // The span covers the whole label, from 0 to its length.
        style.setSpan(foregroundColorSpan, 0, state.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}
