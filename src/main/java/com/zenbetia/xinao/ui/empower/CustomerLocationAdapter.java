/*
 * A RecyclerView adapter that shows one column of location rows and tells a listener which row was
 * tapped. Each row carries its AreaConditionBean as a view tag. onClick reads the bean back,
 * notifies the listener, and then moves the highlight from selectView to the tapped row. LV1, LV2
 * and LV3 mark a row's level. Selected province rows also get a grey background. The marker image
 * shows for district rows and for city rows without districts, which are the taps that end a
 * choice. Binding the province row at position 1 while nothing is selected simulates a tap on it,
 * which makes it the default choice.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.notification.CompatUtils;

import java.util.List;

public class CustomerLocationAdapter extends RecyclerView.Adapter<CustomerLocationAdapter.CustomerLocationHoler> implements View.OnClickListener {

    private Context context;
    private List<AreaConditionBean> areaCondition;
    private LayoutInflater inflater;
    private OnLocationSelectListener listener;
    //记录选中编码
    private String seleCode;
    /**
     * The row view currently highlighted, or null. clearData and onClick unmark it before
     * replacing it.
     */
    View selectView;
    public static final int LV1 = 0;
    public static final int LV2 = 1;
    public static final int LV3 = 2;

    public CustomerLocationAdapter(Context context, List<AreaConditionBean> areaCondition) {
        this.context = context;
        this.areaCondition = areaCondition;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnLocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and refills the list given to the constructor rather than replacing it, so a caller
     * holding that list sees the change too.
     */
    public void setDataList(List<AreaConditionBean> areaCondition) {

        this.areaCondition.clear();
        this.areaCondition.addAll(areaCondition);
        notifyDataSetChanged();
    }

    /**
     * The highlighted row is unmarked before the reference is dropped. Passing a null bean only
     * hides the marker and resets the text colour.
     */
    public void clearData() {
        if (selectView != null) {
            setItemSelect(false, selectView, null);
            selectView = null;
        }
        areaCondition.clear();
        notifyDataSetChanged();
    }

    @Override
    public CustomerLocationHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = inflater.inflate(R.layout.adapter_customer_search_condition_layout, parent, false);
        return new CustomerLocationHoler(mainView);
    }

    @Override
    public void onBindViewHolder(CustomerLocationHoler holder, int position) {
        final AreaConditionBean conditionBean = areaCondition.get(position);
        int currentType = conditionBean.getCurrentType();
        // A row whose code matches seleCode is drawn selected and becomes selectView.
        if (TextUtils.equals(conditionBean.getCodeX(), seleCode)) {
            if (currentType == LV1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_f8f8f8));
            }
            selectView = holder.itemView;
            seleCode = conditionBean.getCodeX();
            setItemSelect(true, selectView, null);
        } else {
            if (currentType == LV1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        holder.tvCity.setText(conditionBean.getName());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dp_15 = CompatUtils.dp2px(context, 15);
        // The text gets 15dp margins on the left, top and bottom, and a third of that on the
        // right.
        lp.setMargins(dp_15, dp_15, dp_15 / 3, dp_15);
        holder.tvCity.setLayoutParams(lp);
        holder.ivCity.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(this);
        // The tag is keyed by the layout id so that onClick can read the bean back from the row
        // view.
        holder.itemView.setTag(R.layout.adapter_customer_search_condition_layout, conditionBean);
        // Binding the LV1 row at position 1 simulates a tap while no row is selected yet, which
        // selects it and fills the city column.
        if (position == 1 && currentType == LV1 && selectView == null) {
            onClick(holder.itemView);
        } else {
            //清除选中
            setItemSelect(false, holder.itemView, conditionBean);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return areaCondition == null ? 0 : areaCondition.size();
    }

    class CustomerLocationHoler extends RecyclerView.ViewHolder {
        TextView tvCity;
        ImageView ivCity;
        LinearLayout llCity;

        public CustomerLocationHoler(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            ivCity = itemView.findViewById(R.id.ivCity);
            llCity = itemView.findViewById(R.id.llCity);
        }
    }


    @Override
    public void onClick(View view) {
        try {
            AreaConditionBean conditionBean = (AreaConditionBean) view.getTag(R.layout.adapter_customer_search_condition_layout);
            // The listener runs before the highlight moves, so the window fills the next column
            // first. A missing tag or unset listener throws here, lands in the catch, and leaves
            // the highlight unchanged.
            listener.onLocationSelct(conditionBean);
            int currentType = conditionBean.getCurrentType();
            // Only province rows switch background: the previous one goes back to white and the
            // tapped one turns grey.
            if (currentType == LV1) {
                if (selectView != null) {
                    selectView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                view.setBackgroundColor(context.getResources().getColor(R.color.color_f8f8f8));
            }
            if (selectView != null) {
                setItemSelect(false, selectView, null);
            }
            selectView = view;
            setItemSelect(true, view, conditionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a LinearLayout whose first child is the name TextView and whose second is the marker
     * ImageView. When selecting with a null bean, the marker's visibility is left as it was.
     */
    void setItemSelect(boolean isSelect, View view, AreaConditionBean conditionBean) {
        LinearLayout layout = (LinearLayout) view;
        TextView tvName = (TextView) layout.getChildAt(0);
        tvName.setTextColor(context.getResources().getColor(isSelect ? R.color.color_3480FF : R.color.color_666666));
        ImageView image = (ImageView) layout.getChildAt(1);
        if (!isSelect) {
            image.setVisibility(View.INVISIBLE);
        } else if (conditionBean != null) {
            if (conditionBean.getCurrentType() == LV1) {
                image.setVisibility(View.INVISIBLE);
            } else if (conditionBean.getCurrentType() == LV2) {
                // A city with districts opens the district column instead of finishing, so it
                // shows no marker.
                if (conditionBean.getDistrictList() != null && conditionBean.getDistrictList().size() > 0) {
                    image.setVisibility(View.INVISIBLE);
                } else {
                    image.setVisibility(View.VISIBLE);
                }

            } else if (conditionBean.getCurrentType() == LV3) {
                image.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * 选中监听
     */
    public interface OnLocationSelectListener {
        void onLocationSelct(AreaConditionBean bean);
    }
}
