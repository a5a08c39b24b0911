/*
 * Shows one GetCheckOrderResponse as an expandable list. Each entry of getItems() is a group
 * titled by its item group, and each of that entry's children is a row with a colored mark and the
 * item text. setDataSource must be called before the list asks for counts, since every data method
 * reads checkOrderResponse without a null check. Group titles carry an up or down arrow on their
 * right side, matching whether the group is expanded.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItemChild;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;

public class CheckOrderListViewAdapter extends BaseExpandableListAdapter {

    /**
     * This is null until setDataSource runs. setDataSource only swaps the reference, so a caller
     * that changes data on a list already bound must trigger the refresh itself.
     */
    private GetCheckOrderResponse checkOrderResponse;

    private LayoutInflater inflater;

    private Drawable drawableLeftUp;

    private Drawable drawableLeftDown;


    public CheckOrderListViewAdapter(Context context){
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // the drawable's existing bounds.
        drawableLeftUp = context.getResources().getDrawable(R.drawable.arrow_up);
        drawableLeftUp.setBounds(0, 0, drawableLeftUp.getMinimumWidth(), drawableLeftUp.getMinimumHeight());
        drawableLeftDown = context.getResources().getDrawable(R.drawable.arrow_down);
        drawableLeftDown.setBounds(0, 0, drawableLeftDown.getMinimumWidth(), drawableLeftDown.getMinimumHeight());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return checkOrderResponse.getItems().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return checkOrderResponse.getItems().get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return checkOrderResponse.getItems().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return checkOrderResponse.getItems().get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        GroupViewHolder holder;
        if (null == view) {
            // Inflating against parent with attachToRoot false gives the row its layout params
            // from the list without adding it to the list, which the adapter framework does
            // itself.
            view = inflater.inflate(R.layout.fragment_check_order_group_title, parent, false);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.tvCheckOrderTitle.setText(checkOrderResponse.getItems().get(groupPosition).getItemgroup());
        if (isExpanded) {
            // The arrow goes in the third slot, so it is drawn to the right of the title text.
            holder.tvCheckOrderTitle.setCompoundDrawables(null, null, drawableLeftUp,null);
        } else {
            holder.tvCheckOrderTitle.setCompoundDrawables(null, null, drawableLeftDown,null);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_check_order_group_item, parent, false);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Groups and children are read straight from the response on each bind, so changes to its
        // lists appear on the next redraw.
        CheckOrderGroupItemChild child = checkOrderResponse.getItems().get(groupPosition).getChildren().get(childPosition);
        // The code is compared as a string, with the literal on the left, so a null value matches
        // no branch and falls to the yellow default instead of throwing. For example, "3" gives
        // the no-such-item mark, and " 1" with a leading space gives yellow.
        if ("1".equalsIgnoreCase(child.getValue())) {
            holder.tvMark.setBackgroundResource(R.drawable.reply_participate_green);
        } else if ("2".equalsIgnoreCase(child.getValue())) {
            holder.tvMark.setBackgroundResource(R.drawable.reply_not_participate_red);
        } else if ("3".equalsIgnoreCase(child.getValue())) {
            holder.tvMark.setBackgroundResource(R.drawable.completion_accept_no_such_item);
        } else {
            holder.tvMark.setBackgroundResource(R.drawable.reply_not_reply_yellow);
        }
        holder.tvItemContent.setText(child.getItem());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stores the response that every count and bind reads; it is not copied.
     */
    public void setDataSource(GetCheckOrderResponse checkOrderResponse) {
        this.checkOrderResponse = checkOrderResponse;
    }

    static class GroupViewHolder {
        private TextView tvCheckOrderTitle;

        public GroupViewHolder(View view) {
            tvCheckOrderTitle = view.findViewById(R.id.tv_check_order_title);
        }
    }

    static class ChildViewHolder {
        private TextView tvMark;

        private TextView tvItemContent;

        public ChildViewHolder(View viewSection) {
            tvMark = viewSection.findViewById(R.id.tv_mark);
            tvItemContent = viewSection.findViewById(R.id.tv_item_content);
        }

    }
}
