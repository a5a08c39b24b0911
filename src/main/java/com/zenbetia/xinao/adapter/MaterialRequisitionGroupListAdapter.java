/*
 * Drives an expandable list of requisition detail items grouped by WBS title. Each group header
 * shows the title with project text and a money value looked up by title, and each child shows a
 * multi-line description of one item. Child rows of a requisition with status "2" get a checkbox;
 * checking it adds the item to the caller-supplied deletion list and unchecking removes it. Child
 * views are cached per group and child position rather than recycled, so each position keeps its
 * own view and checkbox state.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialRequisitionGroupListAdapter extends BaseExpandableListAdapter {
    private List<String> materialRequisitionGroupTitle;
    private List<MaterialRequisitionDetailItem> selectItemDelete;
    /**
     * Money text shown on each group header, keyed by group title.
     */
    private Map<String, String> groupTitleToPMoneyMap;
    /**
     * Outer index is the group, inner the child; group and child counts come from here, while
     * header titles come from the parallel title list.
     */
    private List<List<MaterialRequisitionDetailItem>> materialRequisitionGroupedDetailInfo;
    private MaterialRequisitionItem selectedItem;
    private Activity activity;
    private Drawable drawableLeftUp, drawableLeftDown;

    /**
     * Child views keyed by "group_child"; entries are never removed, so a view built for a
     * position is reused for that position only.
     */
    private Map<String, View> map = new HashMap<String, View>();

    public MaterialRequisitionGroupListAdapter(Activity context, MaterialRequisitionInfoContainer infoContainer, MaterialRequisitionItem selectedItem, List<MaterialRequisitionDetailItem> selectItemDelete) {
        activity = context;
        materialRequisitionGroupTitle = infoContainer.getMaterialRequisitionGroupTitle();
        groupTitleToPMoneyMap = infoContainer.getGroupTitleToPMoneyMap();
        materialRequisitionGroupedDetailInfo = infoContainer.getMaterialRequisitionGroupedDetailInfo();
        this.selectedItem = selectedItem;
        this.selectItemDelete = selectItemDelete;

        // Bounds are set once here because setCompoundDrawables draws with each drawable's own
        // bounds, and without them the arrows would not show.
        drawableLeftUp = context.getResources().getDrawable(R.drawable.arrow_up);
        drawableLeftUp.setBounds(0, 0, drawableLeftUp.getMinimumWidth(), drawableLeftUp.getMinimumHeight());
        drawableLeftDown = context.getResources().getDrawable(R.drawable.arrow_down);
        drawableLeftDown.setBounds(0, 0, drawableLeftDown.getMinimumWidth(), drawableLeftDown.getMinimumHeight());
    }

    @Override
    public int getGroupCount() {
        return materialRequisitionGroupedDetailInfo.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return materialRequisitionGroupedDetailInfo.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return materialRequisitionGroupTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return materialRequisitionGroupedDetailInfo.get(groupPosition).get(childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.lv_material_requisition_group_item, null);
            holder = new GroupViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The header text depends on whether the title contains the project definition with its
        // hyphens removed: definition "AB-12" gives "AB12", so a title "AB120001" gets the project
        // name on a second line and any other title gets the project's fszyinfo.
        Project project = HostApplication.getApplication().getCurrentProject();
        String wbscodeMy = materialRequisitionGroupTitle.get(groupPosition);
        String wbscodeView = project.getDefinition().replace("-", "");
        if (!wbscodeMy.contains(wbscodeView)) {
            wbscodeMy += "\n" + project.getFszyinfo();
            holder.tvTitle.setText(wbscodeMy);
        } else {
            wbscodeMy = materialRequisitionGroupTitle.get(groupPosition);
            wbscodeMy += "\n" + project.getName();
            holder.tvTitle.setText(wbscodeMy);
        }
        // Money is looked up by the raw title, not by the local copy that has project text
        // appended.
        holder.tvRightCost.setText(groupTitleToPMoneyMap.get(materialRequisitionGroupTitle.get(groupPosition)));

        // The arrow is drawn at the right end of the title, pointing up when the group is expanded
        // and down when it is collapsed.
        if (isExpanded) {
            holder.tvTitle.setCompoundDrawables(null, null, drawableLeftUp, null);
        } else {
            holder.tvTitle.setCompoundDrawables(null, null, drawableLeftDown, null);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // 以分组位置和子项位置作为缓存视图的键
        String userId = groupPosition + "_" + childPosition;

        // A position's view is inflated once and then taken from the map, ignoring convertView;
        // because that view never shows another item, its checkbox visibility and checked state
        // carry over between binds.
        if (map.get(userId) == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.lv_material_requisition_item, null);
            holder = new ChildViewHolder(convertView);

            map.put(userId, convertView);
            convertView.setTag(holder);
        } else {
            convertView = map.get(userId);
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.ivRightArrow.setVisibility(View.GONE);

        // The checkbox is shown only for a requisition with status "2", and hidden again for items
        // whose delete flag is set. Without a selected requisition (the all-details list) it stays
        // hidden.
        if (selectedItem != null && selectedItem.getStatus().equals("2")) {
            holder.cbBox.setVisibility(View.VISIBLE);
        }

        MaterialRequisitionDetailItem item = materialRequisitionGroupedDetailInfo.get(groupPosition).get(childPosition);
        // Any non-empty delete flag hides the checkbox, even for a status "2" requisition.
        if (!item.getDeleteFlag().isEmpty()) {
            holder.cbBox.setVisibility(View.GONE);
        }

        final ChildViewHolder finalHolder = holder;
        // The listener is replaced on every bind and acts on the item at this group and child
        // position in the grouped data.
        holder.cbBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    // 被选中状态就加到list里面去
                    selectItemDelete.add(materialRequisitionGroupedDetailInfo.get(groupPosition).get(childPosition));
                } else {
                    // 没有选中状态就从list里面删除
                    selectItemDelete.remove(materialRequisitionGroupedDetailInfo.get(groupPosition).get(childPosition));
                }
            }
        });
        holder.tvFirst.setText(getDescription(materialRequisitionGroupedDetailInfo.get(groupPosition).get(childPosition)));

        // Tapping anywhere on the row toggles a visible checkbox, which in turn runs the listener above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.cbBox.getVisibility() == View.VISIBLE) {
                    finalHolder.cbBox.setChecked(!finalHolder.cbBox.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds the child's text as one label-delimiter-value line per field in a fixed order; only
     * the last line has no trailing newline.
     */
    private String getDescription(MaterialRequisitionDetailItem item) {
        StringBuilder strBuilder = new StringBuilder();
        String delimeter = activity.getString(R.string.title_content_delimeter);

        strBuilder.append(activity.getString(R.string.material_requisition_code)).append(delimeter).append(item.getCode()).append("\n");

        strBuilder.append(activity.getString(R.string.material_requisition_name)).append(delimeter).append(item.getName()).append("\n");
        strBuilder.append(activity.getString(R.string.material_requisition_count)).append(delimeter).append(item.getCount()).append("\n");
        strBuilder.append("已领用数量").append(delimeter).append(item.getTcount()).append("\n");

        String date = item.getGetOn();
        // The raw get-on value is reformatted through DateUtil before display.
        date = DateUtil.getDate(date);
        strBuilder.append(activity.getString(R.string.material_requisition_geton)).append(delimeter).append(date).append("\n");
        strBuilder.append(activity.getString(R.string.stuff_cancelation_local)).append(delimeter).append(item.getStorageLoc()).append("\n");

        String ylNumber = item.getYlNumber();
        strBuilder.append(activity.getString(R.string.material_requisition_reserved_number)).append(delimeter).append(ylNumber).append("\n");
        strBuilder.append(activity.getString(R.string.material_requisition_order_number)).append(delimeter).append(item.getItemid()).append("\n");

        // An empty delete flag shows the cancel text; any other value shows the ok text.
        int flag = item.getDeleteFlag().isEmpty() ? R.string.material_requisition_delete_flag_cancel : R.string.material_requisition_delete_flag_ok;
        strBuilder.append(activity.getString(R.string.material_requisition_delete_flag)).append(delimeter).append(activity.getString(flag));

        return strBuilder.toString();
    }

    /**
     * Holds the header's title and money views, looked up once when the header view is inflated.
     */
    static class GroupViewHolder {
        private TextView tvTitle;
        private TextView tvRightCost;

        public GroupViewHolder(View convertView) {
            tvTitle = convertView.findViewById(R.id.tv_material_group_title);
            tvRightCost = convertView.findViewById(R.id.tv_section_right_cost);
        }
    }

    /**
     * Looked up once per cached child view; the checkbox starts with its layout visibility, which
     * getChildView changes only for this view.
     */
    static class ChildViewHolder {
        private TextView tvFirst;
        private ImageView ivRightArrow;
        private SmoothCheckBox cbBox;

        public ChildViewHolder(View convertView) {
            tvFirst = convertView.findViewById(R.id.tv_first);
            ivRightArrow = convertView.findViewById(R.id.iv_right_arrow);
            cbBox = convertView.findViewById(R.id.cb_material_delete);
        }
    }
}
