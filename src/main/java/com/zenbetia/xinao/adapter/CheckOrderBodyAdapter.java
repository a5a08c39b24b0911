/*
 * Feeds an expandable list from a list of group names plus a map from each name to its child
 * entries. groupList fixes the number and order of groups, and map supplies each group's children.
 * Each group row shows its name with an up or down arrow on the left, matching whether the group
 * is expanded. Each child row shows an item's text and an icon picked from the item's numeric
 * value code.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItemChild;

import java.util.List;
import java.util.Map;

public class CheckOrderBodyAdapter extends BaseExpandableListAdapter {

    private Activity activity;

    private List<CheckOrderGroupItem> items;

    private List<String> groupList;

    /**
     * Every name in groupList must map to a non-null list, because getChildrenCount, getChild and
     * getChildView call map.get(key) and use the result directly.
     */
    private Map<String, List<CheckOrderGroupItemChild>> map;

    private Drawable drawableLeftUp;

    private Drawable drawableLeftDown;

    public CheckOrderBodyAdapter(Activity activity, List<CheckOrderGroupItem> items, List<String> groupList, Map<String, List<CheckOrderGroupItemChild>> map) {
        this.activity = activity;
        this.items = items;
        this.groupList = groupList;
        this.map = map;
        // Bounds are set once to the drawable's minimum size because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, draws with whatever bounds the drawable already has.
        drawableLeftUp = activity.getResources().getDrawable(R.drawable.ic_arrowup);
        drawableLeftUp.setBounds(0, 0, drawableLeftUp.getMinimumWidth(), drawableLeftUp.getMinimumHeight());
        drawableLeftDown = activity.getResources().getDrawable(R.drawable.ic_arrowdown);
        drawableLeftDown.setBounds(0, 0, drawableLeftDown.getMinimumWidth(), drawableLeftDown.getMinimumHeight());
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = groupList.get(groupPosition);
        return map.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = groupList.get(groupPosition);
        CheckOrderGroupItemChild checkOrderGroupItemChild = map.get(key).get(childPosition);
        return checkOrderGroupItemChild;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions; child ids are the child positions within their group.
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
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(
                    R.layout.lv_material_requisition_group_item, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // The arrow is reset on every bind because a recycled group view may still carry the other
        // arrow from its previous group.
        if (isExpanded) {
            holder.tvTitle.setCompoundDrawables(drawableLeftUp, null, null, null);
        } else {
            holder.tvTitle.setCompoundDrawables(drawableLeftDown, null, null, null);
        }
        holder.tvTitle.setText(groupList.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(
                    R.layout.lv_quality_spot_check_item, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        String key = groupList.get(groupPosition);
        // Each child supplies two values: getItem() is the displayed text and getValue() is a
        // status code that selects the icon.
        String info = map.get(key).get(childPosition).getItem();
        String value = map.get(key).get(childPosition).getValue();
        holder.tvFirst.setText(info);
        // An empty value shows the yellow icon. Any other value is parsed as an integer: 1 shows
        // green, 2 shows red, 3 shows the no-such-item icon, and any other number shows yellow.
        // For example, "2" gives red and "7" gives yellow. A null value throws at isEmpty(), and
        // text that is not a number, such as "x", throws NumberFormatException from
        // Integer.valueOf.
        if (value.isEmpty()) {
            holder.ivRightArrow.setImageResource(R.drawable.reply_not_reply_yellow);
        } else {
            Integer valueInt = Integer.valueOf(value);
            switch (valueInt) {
                case 1:
                    holder.ivRightArrow.setImageResource(R.drawable.reply_participate_green);
                    break;
                case 2:
                    holder.ivRightArrow.setImageResource(R.drawable.reply_not_participate_red);
                    break;
                case 3:
                    holder.ivRightArrow.setImageResource(R.drawable.completion_accept_no_such_item);
                    break;
                default:
                    holder.ivRightArrow.setImageResource(R.drawable.reply_not_reply_yellow);
                    break;
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches the child row's views so findViewById runs only once per inflated row.
     */
    static class ChildViewHolder {

        private ImageView ivRightArrow;

        private TextView tvFirst;

        public ChildViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        }
    }

    static class GroupViewHolder {

        private TextView tvTitle;

        public GroupViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_material_group_title);
        }
    }
}
