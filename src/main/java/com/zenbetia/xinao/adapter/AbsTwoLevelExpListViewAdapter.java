/*
 * Supplies rows for a two-level expandable list, built from a list of group title strings and,
 * parallel to it, a list of child lists indexed by the same group position. Subclasses supply each
 * child's title and may supply a detail line; group and child rows are inflated from fixed layouts
 * and bound through holder objects stored as the view's default tag. A second keyed tag records
 * which group position or child object a row view was built for. A recycled view is reused only
 * when that tag matches; otherwise a new one is inflated. How the detail and group lines are
 * styled depends on the concrete type of the hosting activity.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

/**
 * 二级展开列表的ListViewAdapter
 * @param <T>
 */
public abstract class AbsTwoLevelExpListViewAdapter<T> extends BaseExpandableListAdapter {

    /**
     * Host activity: it supplies the layout inflater and resources, and both view methods check
     * its type to choose styling.
     */
    protected Activity activity;
    protected List<String> groupTitles;
    /**
     * The outer list is indexed by group position, like groupTitles, and each inner list holds
     * that group's children in display order.
     */
    protected List<List<T>> childrenData;

    //子标题
    protected abstract String getChildTitle(int groupPosition,int position);

    /**
     * 是否需要子条目详细信息
     * <p>
     *     如果需要显示请重写此方法
     * </p>
     */
    protected String getChildDetail(int groupPosition,int position){
        // Returning null or a blank string makes getChildView hide the detail view for that child.
        return null;
    }

    public AbsTwoLevelExpListViewAdapter(Activity activity, List<String> groupTitles, List<List<T>> childrenData) {
        this.activity = activity;
        this.groupTitles = ListUtil.getSafeList(groupTitles);
        this.childrenData = ListUtil.getSafeList(childrenData);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // When childrenData has any entries it must hold one for every group position. An empty
        // outer list makes every group report zero children.
        if(childrenData.size()>0) {
            List<T> children = childrenData.get(groupPosition);
            return ListUtil.getSafeList(children).size();
        }
        return 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        // The same precondition applies as in getChildrenCount. With no child data at all this
        // returns null.
        if(childrenData.size()>0)
            return childrenData.get(groupPosition).get(childPosition);
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups; for example, child 0 of
        // every group has id 0.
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChildViewHolder holder;
        T data = getChild(groupPosition, childPosition);
        // A recycled row is reused only if its keyed tag equals this child object, compared with
        // equals. Otherwise a fresh row is inflated and both tags are set. The child returned by
        // getChild must not be null here.
        if (convertView == null || !data.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_exp_item,null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key,data);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A blank title leaves the title view's text unchanged.
        if(!StringUtil.isBlank(getChildTitle(groupPosition,childPosition)))
            holder.tvItemTitle.setText(getChildTitle(groupPosition,childPosition));
        if(!StringUtil.isBlank(getChildDetail(groupPosition,childPosition))){
            holder.tvItemDetail.setText(getChildDetail(groupPosition,childPosition));
            holder.tvItemDetail.setVisibility(View.VISIBLE);
            // Only under DSHostActivity is the detail recolored by its last character: "10" ends
            // in "0" and is drawn gray, while "3" is drawn yellow. Under other activities the
            // layout's color stays.
            if(activity instanceof DSHostActivity) {
                if (!getChildDetail(groupPosition, childPosition).endsWith("0")) {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.yellow_900));
                } else
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.textcolor_666666));
            }
        } else {
            // Hiding the detail with GONE, not INVISIBLE, lets the row shrink to the title alone.
            holder.tvItemDetail.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GroupTitleViewHolder holder;

        // Group rows are keyed by the position as a string, so a recycled view is reused only for
        // the same group position. For example, a view built for group 2 carries "2".
        if(convertView == null||!(String.valueOf(groupPosition)).equals(convertView.getTag(R.id.lv_item_view_tag_key))){
            convertView = inflater.inflate(R.layout.lv_exp_group_title,null);
            holder = new GroupTitleViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, String.valueOf(groupPosition));
            convertView.setTag(holder);
        } else {
            holder = (GroupTitleViewHolder) convertView.getTag();
        }
        // getGroupTitle may be overridden; a null title leaves the group view's text as it was.
        if(getGroupTitle(groupPosition)!=null) {
            if(activity instanceof ProcedureListActivity) {
                SpannableStringBuilder style = new SpannableStringBuilder(getGroupTitle(groupPosition));
                // Characters from index 6 to the end are drawn at 40 pixels. For example, a
                // 10-character title keeps its first 6 at normal size and enlarges the last 4.
                // Titles of 6 characters or fewer are shown without the span.
                if(getGroupTitle(groupPosition).length() > 6) {
                    style.setSpan(new AbsoluteSizeSpan(40), 6, getGroupTitle(groupPosition).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvGroupTitle.setText(style);
            }else {
                // The extra text must not be null, because endsWith is called on it. The default
                // getGroupTitleExtra returns "", which does not end with "0", so it takes the
                // yiqueren color.
                holder.tvGroupTitle.setText(getGroupTitle(groupPosition));
                holder.tvGroupTitleExtra.setText(getGroupTitleExtra(groupPosition));
                if (!getGroupTitleExtra(groupPosition).endsWith("0"))
                    holder.tvGroupTitleExtra.setTextColor(activity.getResources().getColor(R.color.yiqueren));
                else
                    holder.tvGroupTitleExtra.setTextColor(activity.getResources().getColor(R.color.textcolor_333333));
            }
        }
        // The arrow is set on every bind because the same row view is reused for its group while
        // the expanded state changes.
        if(isExpanded){
            convertView.findViewById(R.id.img_arrow).setBackground(activity.getResources().getDrawable(R.drawable.arrow_up));; //isExpanded用于判断分组的展开与收缩
        } else {
            convertView.findViewById(R.id.img_arrow).setBackground(activity.getResources().getDrawable(R.drawable.arrow_down));
        }
        return convertView;
    }

    /**
     * Holds the group row's title and extra text views, looked up once per inflated row.
     */
    static class GroupTitleViewHolder{
        TextView tvGroupTitle;
        TextView tvGroupTitleExtra;
        public GroupTitleViewHolder(View view) {
            tvGroupTitle = view.findViewById(R.id.tv_group_title);
            tvGroupTitleExtra = view.findViewById(R.id.tv_group_title_extra);
        }
    }

    /**
     * Holds the child row's title and detail views, looked up once per inflated row.
     */
    static class ChildViewHolder{
        TextView tvItemTitle;
        TextView tvItemDetail;
        TextView tvGroupTitle;

        public ChildViewHolder(View view) {
            tvItemTitle = view.findViewById(R.id.tv_item_title);
            tvItemDetail = view.findViewById(R.id.tv_item_detail);
        }
    }




    /**
     * Text shown beside a group title outside ProcedureListActivity. Whether its last character is
     * "0" chooses its color.
     */
    public String getGroupTitleExtra(int position) {
        return "";
    }
    
    /**
     * Changes only the text drawn in the group row; getGroup still returns the raw entry from
     * groupTitles.
     */
    public String getGroupTitle(int position){
        return groupTitles.get(position);
    }

}
