/*
 * A popup as wide as the screen that lists history records in a RecyclerView. Records come in
 * through the constructor or setData and go straight to the adapter. Tapping a row dismisses the
 * popup and then hands that record to the listener. The row's delete icon removes the row from the
 * adapter at once and deletes the record through the Room DAO on a background thread. The clear
 * action only notifies the listener, and tapping the background view dismisses the popup.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.HistorycalInfo;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.DeviceUtil;

import java.util.List;

public class ProjectHistoryListWindow extends PopupWindow {
    private View mainView;
    private RecyclerView mRecyclerView;
    /**
     * List shown by the adapter; it is replaced through setData.
     */
    private List<HistorycalInfo> data;
    private Context context;
    private OnListSelectLintener onListSelectLintener;
    private HistoryAdapter historyAdapter;

    public ProjectHistoryListWindow(Context context, List<HistorycalInfo> data, OnListSelectLintener onListSelectLintener){
        super(context);
        this.context = context;
        this.data = data;
        this.onListSelectLintener = onListSelectLintener;
        initWindowView();

    }


    /**
     * Replaces the shown records; the constructor always builds the adapter, so the new list is
     * displayed at once.
     */
    public void setData(List<HistorycalInfo> data) {
        this.data = data;
        if (historyAdapter != null) {
            historyAdapter.setNewData(this.data);
        }
    }

    private void initWindowView() {
        mainView = LayoutInflater.from(context).inflate(R.layout.pop_history_layout, null);
        setContentView(mainView);
        // A fully transparent drawable keeps the layout's own look, and PopupWindow needs a
        // background set for outside touches to dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Width is the full screen width and height follows the content.
        setWidth(DeviceUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        mRecyclerView = mainView.findViewById(R.id.rv_history);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new HistoryAdapter(R.layout.item_history_layout, data);
        mRecyclerView.setAdapter(historyAdapter);
        TextView tv_clear = mainView.findViewById(R.id.tv_history_clear);
        tv_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only notifies the listener; the rows stay until the caller passes new data
                // through setData.
                onListSelectLintener.onDeleteAll();
            }
        });
        // Background view that covers the area around the list, so tapping it closes the popup.
        View viewBg = mainView.findViewById(R.id.view_history_bg);
        viewBg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * On Android N and later the popup is shifted right by the anchor's x position on screen, so
     * an anchor at x=120 gives an x offset of 120. Earlier versions use no offset. update() then
     * reapplies the window's layout.
     */
    public void showDodnView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            showAsDropDown(view, location[0], 0);
            update();
        } else {
            showAsDropDown(view, 0, 0);
            update();
        }

    }



    /**
     * Receives row selections and the clear-all request from the popup.
     */
    public interface OnListSelectLintener {
        void onlistSelect(HistorycalInfo historycalInfo);

        void onDeleteAll();
    }

    private class HistoryAdapter extends BaseQuickAdapter<HistorycalInfo, BaseViewHolder> {

        public HistoryAdapter(int layoutResId, List<HistorycalInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final HistorycalInfo model) {
            helper.setText(R.id.tv_history_name, model.getHisName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the listener runs, so the listener works with the
                    // window already dismissed.
                    dismiss();
                    onListSelectLintener.onlistSelect(model);
                }
            });
            ImageView ivDelete =helper.getView(R.id.iv_history_delete);
            ivDelete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Uses the holder's current adapter position rather than a bound index, so
                    // earlier removals do not shift it onto the wrong row. The row disappears
                    // before the database delete finishes.
                    remove(helper.getAdapterPosition());
                    // The Room delete runs on a plain thread because Room rejects main-thread
                    // queries by default. Any failure is not reported back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RoomManager.getInstance(context).getHistorycalDao().delete(model);
                        }
                    }).start();
                }
            });
        }
    }

}
