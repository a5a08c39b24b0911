/*
 * Two-level expandable list of quality-check problems: groupList gives the group names in order,
 * map gives each group's child texts, and features supplies the attributes that pick a status icon
 * for each child. Each child row shows its text, then scans features for entries whose content
 * equals that text and maps the entry's pval to an icon. Group rows show the group name with an up
 * arrow when expanded and a down arrow when collapsed. Group and child ids are taken straight from
 * positions.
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
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.ProblemAttributes;

import java.util.List;
import java.util.Map;

public class QualityCheckProblemAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * Matched against child texts by content, with no index, so each child bind scans the whole
     * list.
     */
    private List<ProblemAttributes> features;
    // 一级目录
    private List<String> groupList;
    // 二级目录
    private Map<String, List<String>> map;
    /**
     * Arrow icons are loaded once in the constructor and shared by every group row.
     */
    private Drawable drawableLeftUp;
    private Drawable drawableLeftDown;

    public QualityCheckProblemAdapter(Activity activity, List<ProblemAttributes> features, List<String> groupList, Map<String, List<String>> map) {
        this.activity = activity;
        this.features = features;
        this.groupList = groupList;
        this.map = map;
        drawableLeftUp = activity.getResources().getDrawable(R.drawable.ic_arrowup);
        // setCompoundDrawables draws a drawable at its own bounds, so bounds are set here to the
        // minimum size; without them the arrow would not show.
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
        // Every group name must have an entry in map; a missing key makes map.get return null and
        // the size call throw.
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
        String string = map.get(key).get(childPosition);
        return string;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so children at the same index in different groups
        // share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (null == convertView) {
            // A given convert view is reused as is; only the arrow and the title text are reset on
            // each bind.
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_material_requisition_group_item, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow follows the expanded state the list passes in.
        if (isExpanded) {
            holder.tvTitle.setCompoundDrawables(drawableLeftUp, null, null, null);
        } else {
            holder.tvTitle.setCompoundDrawables(drawableLeftDown, null, null, null);
        }
        holder.tvTitle.setText(groupList.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (null == convertView) {
            convertView = activity.getLayoutInflater().inflate(R.layout.lv_quality_spot_check_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        String key = groupList.get(groupPosition);
        String info = map.get(key).get(childPosition);
        holder.tvFirst.setText(info);
        // Each matching feature is applied in turn, so when several share the same content the
        // last one decides the icon.
        for (ProblemAttributes problemAttributes : features) {
            // Content must be non-null, since equals is called on it.
            String content = problemAttributes.getAttributes().getContent();
            if (content.equals(info)) {
                String pval = problemAttributes.getAttributes().getPval();
                // pval must be non-null; an empty value shows the no-such-item icon.
                if (pval.isEmpty()) {
                    holder.ivRightArrow.setImageResource(R.drawable.completion_accept_no_such_item);
                } else {
                    // Integer.valueOf needs pval to be an integer string, and other text throws
                    // NumberFormatException; 1 shows the red icon, 2 the green icon, and 3 or any
                    // other number the no-such-item icon, so "2" gives green.
                    switch (Integer.valueOf(pval)) {
                        case 1:
                            holder.ivRightArrow.setImageResource(R.drawable.reply_not_participate_red);
                            break;
                        case 2:
                            holder.ivRightArrow.setImageResource(R.drawable.reply_participate_green);
                            break;
                        case 3:
                            holder.ivRightArrow.setImageResource(R.drawable.completion_accept_no_such_item);
                            break;
                        default:
                            holder.ivRightArrow.setImageResource(R.drawable.completion_accept_no_such_item);
                            break;
                    }
                }
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child row's text and status icon views; it is kept in the view's tag.
     */
    static class ChildViewHolder {
        private TextView tvFirst;
        private ImageView ivRightArrow;

        public ChildViewHolder(View view) {
            tvFirst = view.findViewById(R.id.tv_first);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Caches the group title view, which also carries the arrow drawable.
     */
    static class GroupViewHolder {
        private TextView tvTitle;

        public GroupViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_material_group_title);
        }
    }
}
