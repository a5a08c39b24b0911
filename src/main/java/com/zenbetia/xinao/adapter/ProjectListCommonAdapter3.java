/*
 * Binds a list of Project items into swipeable rows that show a name, a description and a located
 * or unlocated label, with a button that pins or unpins the row. getView builds or reuses a row,
 * fills it through getDescription and getDistance, then applies pinned styling on top. The pin
 * button's handler moves the item within the adapter's own list, calls notifyDataSetChanged and
 * passes the project definition to stickProject. canTop blocks pinning a project while a pinned
 * item with the same definition is in the list. Row clicks are forwarded by position to the
 * optional onProjectItemClick callback.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity1;
import com.zenbetia.xinao.util.ToastUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ProjectListCommonAdapter3 extends ArrayListAdapter<Project> {
    private LayoutInflater inflater;
    /**
     * Applied to each row's swipe menu on every getView call, so a change shows after the next
     * refresh; the first two constructors leave it false.
     */
    public boolean canswip=false;

    /**
     * No click callback is set here, so rows built by this adapter get no click listener.
     */
    public ProjectListCommonAdapter3(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    public ProjectListCommonAdapter3(Activity context,AProjectListActivity1.onProjectItemClick onProjectItemClick) {
        this(context,onProjectItemClick,false);
    }
    public ProjectListCommonAdapter3(Activity context,AProjectListActivity1.onProjectItemClick onProjectItemClick,boolean canswip) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.onProjectItemClick=onProjectItemClick;
        this.canswip=canswip;
    }
    /**
     * Returns true here, which makes getView set the distance view visible; a subclass may
     * override it.
     */
    public boolean isDisplayDistance(){
        return true;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Project project = getList().get(position);

        ViewHolder holder;
        // A fresh row is inflated when there is nothing to reuse, when the row's key tag does not
        // match this project's id, or when the project is pinned, so the grey background and
        // cancel-pin label set for pinned rows are not carried into a recycled row.
        if (null == convertView ||
                !project.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))||
                project.isTop()) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection_del_arrow, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.lv_item_view_tag_key, project.getId()+project.isTop());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isDisplayDistance()){
            holder.tvDistance.setVisibility(View.VISIBLE);
        }
        holder.tvFirst.setText(project.getName());
        holder.tvSecond.setText(getDescription(project));
        // For pinned projects this text is blanked again further down.
        if (showdistance()){
            holder.tvDistance.setText(getDistance(project));
        }else {
            holder.tvDistance.setText("");
        }
        holder.swipeMenuLayout.setSwipeEnable(canswip);//是否允许右滑
        holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at click time, from the position captured when the row
                // was bound.
                Project pro = getList().get(position);
                // Unpinning is always allowed; pinning is allowed only when canTop finds no pinned
                // item with the same definition.
                if(pro.isTop()||canTop(pro)){
                    // The item is removed first and then reinserted, so the list size stays the
                    // same except in the empty-type case below.
                    Project temp=getList().remove(position);
                    if(temp.isTop()){
                        temp.setTop(false);
                        // An unpinned item goes back to the end only when its type is non-empty;
                        // with a null or empty type it is not re-added and leaves the list.
                        if(!TextUtils.isEmpty(temp.getType())){
                            getList().add(getList().size(),temp);//添加到最后
                        }
                        notifyDataSetChanged();
                        // Uses the definition of the project bound to this row, which is the item
                        // held in temp.
                        stickProject(project.getDefinition());
                    }else {
                        temp.setTop(true);
                        getList().add(0,temp);//添加到最前
                        notifyDataSetChanged();
                        stickProject(project.getDefinition());
                    }

                }else {
                    // Reached when the row is not pinned and another pinned item already has the
                    // same definition.
                    ToastUtil.show(getContext(),"已存在置顶项目",Toast.LENGTH_LONG);

                }

                }
        });
        //置顶样式
        if(project.isTop()){
            // Pinned styling overrides the distance text set above and changes the background and
            // the button label.
            holder.tvDistance.setText("");
            holder.ll_root.setBackgroundColor(getContext().getResources().getColor(R.color.grey_200));
            holder.btnzhiding.setText("取消置顶");
        }
        //单击监听
        if (onProjectItemClick!=null){
            // Without a callback no click listener is attached, so tapping the row does nothing
            // here.
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProjectItemClick.onItemClick(position);
                }
            });
        }
        return convertView;
    }
    /**
     * TextUtils.isEmpty counts null as empty, so a null or "" location yields "未定位" and any other
     * value yields "已定位".
     */
    public String getDistance(Project project){
        return TextUtils.isEmpty(project.getLocation())?"未定位":"已定位";
    }
    /**
     * Builds multi-line text: the definition line always, then, for unpinned projects only, the
     * current phase and the ShiGongDuiZhang value from the personnel info, each written as title,
     * delimiter and value. Null or empty values become empty strings, but getPersonnelInfo must
     * return non-null for unpinned projects.
     */
    protected CharSequence getDescription(Project project) {
        String title = null;
        String delimeter = getContext().getString(R.string.title_content_delimeter);

        StringBuilder strBuilder = new StringBuilder();
        title = getContext().getString(R.string.project_definition);
        strBuilder.append(title).append(delimeter).append(project.getDefinition()).append("\n");
        //置顶项目，部分信息不再显示
        if(project.isTop()){
            return strBuilder.toString();
        }

        //当前阶段
        String type = TextUtils.isEmpty(project.getCurrentPhase()) ? "" : project.getCurrentPhase();

        String finalShiGongDuiZhang = "";
        if (!TextUtils.isEmpty(project.getPersonnelInfo().getShiGongDuiZhang())) {
            finalShiGongDuiZhang = project.getPersonnelInfo().getShiGongDuiZhang();
        }
        strBuilder.append(getContext().getString(R.string.project_current_phase)).append(delimeter).append(type).append("\n");
        strBuilder.append(getContext().getString(R.string.project_shigong_duizhang)).append(delimeter)
                .append(finalShiGongDuiZhang);
        return strBuilder.toString();
    }
    protected boolean showdistance(){
        return true;
    }
    static class ViewHolder {

        private View fengexian;

        private TextView tvFirst;
        private TextView tvSecond;
        private ImageView ivRightArrow;

        private TextView tvDistance;
        private Button btnzhiding;
        private LinearLayout ll_root;
        private SwipeMenuLayout swipeMenuLayout;//水平滑动

        public ViewHolder(View view) {
            fengexian = view.findViewById(R.id.fengexian);
            tvFirst = view.findViewById(R.id.tv_first);
            tvSecond = view.findViewById(R.id.tv_second);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
            tvDistance = view.findViewById(R.id.tv_distance);
            btnzhiding = view.findViewById(R.id.btnzhiding);
            ll_root = view.findViewById(R.id.ll_root);
            swipeMenuLayout =  view.findViewById(R.id.swipeMenuLayout);
        }

    }
    /**
     * Scans the whole list and returns false as soon as a pinned item's definition equals this
     * project's; an empty list, or one with no pinned items, returns true. Each pinned item's
     * definition must be non-null, since equals is called on it.
     */
    private boolean canTop(Project project){
        for (Project pro:getList()) {
            if(pro.isTop()&&pro.getDefinition().equals(project.getDefinition())){
                return false;
            }
        }

        return true;
    }
    /**
     * Public and settable; getView reads it each time a row is bound, and null means rows get no
     * click handling.
     */
    public AProjectListActivity1.onProjectItemClick onProjectItemClick;//单击监听
}
