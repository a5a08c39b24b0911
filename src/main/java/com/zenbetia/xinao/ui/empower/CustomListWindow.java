/*
 * A full-width drop-down popup that lists districts by name and gives the tapped district to a
 * listener. The adapter binds each row and highlights the first row until the user taps one. A tap
 * moves the highlight, closes the popup and then calls onlistSelect. selectView, the highlighted
 * row view, is shared between the binding code and the tap handler.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

import java.util.List;

public class CustomListWindow extends PopupWindow {

    private Context context;
    private View mainView;
    /**
     * Handed straight to the adapter and shown in its existing order.
     */
    private List<DistrictListBean> data;

    private RecyclerView mRecyclerView;
    /**
     * The row view currently drawn as selected, or null before the first row is bound.
     */
    private View selectView;


    private OnListSelectLintener onListSelectLintener;

    public CustomListWindow(Context context, List<DistrictListBean> data, OnListSelectLintener onListSelectLintener) {
        super(context);
        this.context = context;
        this.data = data;
        this.onListSelectLintener = onListSelectLintener;
        initWindowView();
    }

    private void initWindowView() {
        mainView = LayoutInflater.from(context).inflate(R.layout.item_customer_search_list_layout, null);
        setContentView(mainView);
        // Fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setWidth(DeviceUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView = mainView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(new BaseRecyclerAdapter<DistrictListBean>(data, R.layout.item_power_search_list_layout) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, DistrictListBean model, int position) {
                holder.text(R.id.tvCity, model.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The old row is unmarked before the new one is marked. setSelectState
                        // ignores null, which covers the first tap.
                        setSelectState(selectView, false);
                        setSelectState(view, true);
                        selectView = view;
                        // The popup closes before the listener runs, so the listener sees it
                        // already dismissed.
                        dismiss();
                        onListSelectLintener.onlistSelect(model);
                    }
                });
                // The first row is the default highlight, but only while nothing is selected yet.
                // Every other binding draws the row unselected, because recycled views may still
                // carry an old highlight.
                if (selectView == null && position == 0) {
                    setSelectState(holder.itemView, true);
                    selectView = holder.itemView;
                } else {
                    setSelectState(holder.itemView, false);
                }
            }
        });
    }

    //以下拉方式展示弹窗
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
     * Expects the row to be a RelativeLayout whose first child is the name TextView and whose
     * second is the marker ImageView. INVISIBLE hides the marker but keeps its space, so the text
     * does not shift.
     */
    private void setSelectState(View view, boolean isSelect) {
        if (view == null) {
            return;
        }
        RelativeLayout linearLayout = (RelativeLayout) view;
        TextView tv = (TextView) linearLayout.getChildAt(0);
        ImageView iv = (ImageView) linearLayout.getChildAt(1);
        tv.setTextColor(context.getResources().getColor(isSelect ? R.color.color_3480FF : R.color.color_666666));
        iv.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Called once per tap, after the popup has been dismissed.
     */
    public interface OnListSelectLintener {

        void onlistSelect(DistrictListBean district);
    }
}
