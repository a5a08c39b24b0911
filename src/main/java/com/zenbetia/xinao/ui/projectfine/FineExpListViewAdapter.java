/*
 * Base adapter for an expandable list: group titles come from a string list, and each group's
 * children come from the inner list at the same index of childrenData. Subclasses must supply
 * getChildTitle and may override getChildDetail, getGroupTitle and getGroupTitleExtra, which
 * getChildView and getGroupView call on every bind. Both view methods reuse a recycled row only
 * when its key tag matches the current child item or group position, and inflate a new row
 * otherwise. Styling depends on the hosting activity: DSHostActivity colors child details, and
 * ProcedureListActivity gets a sized span on group titles instead of the extra label.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.digitalsupervisor.DSHostActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.List;

public abstract class FineExpListViewAdapter<T> extends BaseExpandableListAdapter {

    protected Activity activity;
    protected List<String> groupTitles;
    protected List<List<T>> childrenData;

    public FineExpListViewAdapter(Activity activity, List<String> groups, List<List<T>> childrenData) {
        super();
        this.activity = activity;
        // Both lists go through ListUtil.getSafeList before being stored, and the count and lookup
        // methods then call size() on them without further null checks.
        this.groupTitles = ListUtil.getSafeList(groups);
        this.childrenData = ListUtil.getSafeList(childrenData);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        // An empty outer list yields null instead of an index error; a non-empty one is indexed
        // directly, so groupPosition must lie within childrenData.
        if (childrenData.size() > 0) {
            return childrenData.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: group 2 has id 2, and the first child of every group
        // has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (childrenData.size() > 0) {
            List<T> children = childrenData.get(groupPosition);
            // The inner list also passes through getSafeList before its size is read.
            return ListUtil.getSafeList(children).size();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ChildViewHolder holder = null;
        T data = getChild(groupPosition, childPosition);
        // A recycled row is reused only when its key tag holds a child item equal to this one;
        // otherwise a new row is inflated and tagged with the item and its holder.
        if (convertView != null && data.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_exp_item_fine, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, data);
            convertView.setTag(holder);
        }

        // A blank title skips setText, so the row keeps whatever title text it already shows.
        if (!StringUtil.isBlank(getChildTitle(groupPosition, childPosition))) {
            holder.tvItemTitle.setText(getChildTitle(groupPosition, childPosition));
        }
        // A blank detail hides the detail view; the default getChildDetail returns null, so
        // subclasses that don't override it show titles only.
        if (!StringUtil.isBlank(getChildDetail(groupPosition, childPosition))) {
            holder.tvItemDetail.setText(getChildDetail(groupPosition, childPosition));
            holder.tvItemDetail.setVisibility(View.VISIBLE);
            if (activity instanceof DSHostActivity) {
                // A detail not ending in "0", such as "Count 3", turns yellow_900, while one
                // ending in "0", such as "Count 0" and also "Count 10", uses textcolor_666666.
                if (!getChildDetail(groupPosition, childPosition).endsWith("0")) {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.yellow_900));
                } else {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.textcolor_666666));
                }
            }
        } else {
            holder.tvItemDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GroupTitleViewHolder holder = null;
        // Group rows are keyed by their position as a string, so a recycled view is reused only
        // for the same group index.
        if (convertView != null && String.valueOf(groupPosition).equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            holder = (GroupTitleViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_exp_group_title, null);
            holder = new GroupTitleViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, String.valueOf(groupPosition));
            convertView.setTag(holder);
        }
        // A null title leaves both text views as they were, but the arrow below is still updated.
        if (getGroupTitle(groupPosition) != null) {
            if (activity instanceof ProcedureListActivity) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(getGroupTitle(groupPosition));
                // 从第7个字符起放大字号
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(40);
                // The size is 40 pixels. Titles of 6 characters or fewer are shown without the
                // span.
                if (getGroupTitle(groupPosition).length() > 6) {
                    ssb.setSpan(ass, 6, getGroupTitle(groupPosition).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tvGroupTitle.setText(ssb);
            } else {
                holder.tvGroupTitle.setText(getGroupTitle(groupPosition));
                holder.tvGroupTitleExtra.setText(getGroupTitleExtra(groupPosition));
                // The check is on the last character only: an extra of "3" gets the yiqueren color
                // and "10" gets textcolor_333333. getGroupTitleExtra must not return null here.
                if (!getGroupTitleExtra(groupPosition).endsWith("0")) {
                    holder.tvGroupTitleExtra.setTextColor(activity.getResources().getColor(R.color.yiqueren));
                } else {
                    holder.tvGroupTitleExtra.setTextColor(activity.getResources().getColor(R.color.textcolor_333333));
                }
            }

        }
        // The arrow is set on every bind, so a reused row always follows the current expand state.
        if (isExpanded) {
            convertView.findViewById(R.id.img_arrow).setBackground(activity.getResources().getDrawable(R.drawable.arrow_up));
        } else {
            convertView.findViewById(R.id.img_arrow).setBackground(activity.getResources().getDrawable(R.drawable.arrow_down));
        }

        return convertView;
    }

    /**
     * Override to supply the label shown in tvGroupTitleExtra; getGroupView calls endsWith on the
     * result, so it must not return null.
     */
    public String getGroupTitleExtra(int groupPosition) {
        return "";
    }

    public String getGroupTitle(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    /**
     * The one required override: the text shown as each child row's title.
     */
    protected abstract String getChildTitle(int groupPosition, int childPosition);

    protected String getChildDetail(int groupPosition, int childPosition) {
        return null;
    }


    /**
     * Holds the group row's two text views, looked up once at inflation and stored as the row's
     * default tag.
     */
    static class GroupTitleViewHolder {
        TextView tvGroupTitle;
        TextView tvGroupTitleExtra;

        public GroupTitleViewHolder(View convertView) {
            tvGroupTitle = convertView.findViewById(R.id.tv_group_title);
            tvGroupTitleExtra = convertView.findViewById(R.id.tv_group_title_extra);
        }
    }

    /**
     * Looked up once at inflation and stored as the child row's default tag; only the item title
     * and detail views are assigned.
     */
    static class ChildViewHolder {
        TextView tvGroupTitle;
        TextView tvItemTitle;
        TextView tvItemDetail;

        public ChildViewHolder(View convertView) {
            tvItemTitle = convertView.findViewById(R.id.tv_item_title);
            tvItemDetail = convertView.findViewById(R.id.tv_item_detail);
        }
    }
}
