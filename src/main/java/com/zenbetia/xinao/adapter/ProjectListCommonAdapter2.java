/*
 * Binds Project items into compact swipeable rows that show the name, a description ending in a
 * status line, and a formatted distance, with a button that pins a project to the top of the list
 * or unpins it. getView inflates a new row unless the recycled view is tagged for the same project
 * and the project is not pinned, then fills a ViewHolder stored on that view. The pin button's
 * listener edits the list from getList() at the bound position, calls notifyDataSetChanged, then
 * calls stickProject. canswip controls swiping, and onProjectItemClick, if set, receives the
 * tapped position.
 */
package com.zenbetia.xinao.adapter;

import android.widget.Toast;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ProjectListCommonAdapter2 extends ArrayListAdapter<Project> {
    private LayoutInflater inflater;
    public AProjectListActivity.onProjectItemClick onProjectItemClick;
    /**
     * Private, so only the constructor decides whether rows can be swiped.
     */
    private boolean canswip;

    /**
     * Leaves the callback null and canswip false, giving rows with no tap callback and no swipe.
     */
    public ProjectListCommonAdapter2(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public ProjectListCommonAdapter2(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        this(context, onProjectItemClick, false);

    }


    public ProjectListCommonAdapter2(Activity context, final AProjectListActivity.onProjectItemClick onProjectItemClick, boolean canswip) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.onProjectItemClick = onProjectItemClick;
        this.canswip = canswip;
    }

    /**
     * Always true here, so the distance view is made visible on every bind.
     */
    public boolean isDisplayDistance() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Project project = getList().get(position);
        final ProjectListCommonAdapter2.ViewHolder holder;
        // A view is reused only if it exists, its key tag equals the id and the project is not
        // pinned; a pinned project always gets a newly inflated row and holder.
        if (convertView == null ||
                !project.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))
                || project.isTop()//对于置顶项目，即使invalidate了也是不用进行缓存的
                ) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection_del_arrow, null);
            holder = new ProjectListCommonAdapter2.ViewHolder(convertView);
            // The key tag is the id followed by the top flag, e.g. "42false" for an unpinned
            // project with id "42".
            convertView.setTag(R.id.lv_item_view_tag_key, project.getId() + project.isTop());
            convertView.setTag(holder);
        } else {
            holder = (ProjectListCommonAdapter2.ViewHolder) convertView.getTag();
        }
        if (isDisplayDistance()) {
            holder.tvDistance.setVisibility(View.VISIBLE);
        }
        holder.tvFirst.setText(project.getName());
        holder.tvSecond.setText(getDescription(project));
        // The raw distance is formatted by DistanceUtil, including for pinned rows.
        holder.tvDistance.setText(DistanceUtil.autoFitDistance(project.getDistance(), getContext()));

        // Set on every bind because a reused row may carry another project's value.
        holder.swipeMenuLayout.setSwipeEnable(canswip);//根据列表类型选择是否可以滑动

        // A fresh listener on each bind; it captures position and re-reads the project when
        // clicked.
        holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Project pro = getList().get(position);
                // Unpinning is always allowed; pinning needs canTop to find no pinned entry with
                // the same definition, otherwise a toast is shown.
                if (pro.isTop() || canTop(pro)) {//判断为取消置顶或者没有置顶项目
                    // Removing before reinserting moves the item, and every later index drops by
                    // one.
                    Project temp = getList().remove(position);

                    if (temp.isTop()) {//如果是置顶项目则取消置顶
                        temp.setTop(false);

                        if (!TextUtils.isEmpty(temp.getType())) {//不显示类型为空的项目
                            // An unpinned project is appended, e.g. [A*, B, C] becomes [B, C, A];
                            // with an empty type it is not re-added and disappears.
                            getList().add(getList().size(), temp);
                        }

                        notifyDataSetChanged();

                        // Runs after the refresh, with the definition of the project bound when
                        // this row was drawn.
                        stickProject(project.getDefinition());

                    } else {//设置置顶
                        temp.setTop(true);
                        // Pinning moves the project to index 0, e.g. pinning C in [A, B, C] gives
                        // [C, A, B].
                        getList().add(0, temp);
                        notifyDataSetChanged();

                        stickProject(project.getDefinition());
                    }
                } else {
                    ToastUtil.show(getContext(), "已存在置顶项目", Toast.LENGTH_LONG);
                }
            }
        });

        // Pinned styling is only ever applied here, never undone; that holds because pinned
        // projects never reuse a view.
        if (project.isTop()) {//置顶项目显示相应的信息
            holder.ll_root.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
            holder.btnzhiding.setText("取消置顶");
        }


        // With no callback, row taps are not handled by this adapter.
        if (onProjectItemClick != null) {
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
     * Builds label + delimiter + value lines; a pinned project stops after the definition line,
     * others get phase, team leader and status lines.
     */
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getContext().getString(R.string.project_definition)).append(delimeter)
                .append(project.getDefinition()).append("\n");
        if (project.isTop()) {
            return strBuilder.toString();
        }
        // No empty check here, so a null phase or leader is appended as "null"; getPersonnelInfo()
        // must be non-null.
        strBuilder.append(getContext().getString(R.string.project_current_phase)).append(delimeter)
                .append(project.getCurrentPhase()).append("\n");
        strBuilder.append(getContext().getString(R.string.project_shigong_duizhang)).append(delimeter)
                .append(project.getPersonnelInfo().getShiGongDuiZhang()).append("\n");


        String result = "";
        // A switch on a String throws on null; "0", "1" and "2" each pick a label, e.g. "1" gives
        // 已停工, and any other value leaves result as "" so the line ends after the delimiter.
        switch (project.getIsstop()) {
            case "0":
                result = "活动中";
                break;
            case "1":
                result = "已停工";
                break;
            case "2":
                result = "标记删除";
                break;
        }
        strBuilder.append("项目状态").append(delimeter).append(result);
        return strBuilder.toString();
    }


    /**
     * Returns false once any pinned entry matches the given project's definition, otherwise true,
     * including for an empty list.
     */
    private boolean canTop(final Project project) {
        for (Project pro : getList()) {
            if (pro.isTop() && pro.getDefinition().equals(project.getDefinition())) {
                return false;
            }
        }
        return true;

    }

    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    static class ViewHolder {
        private View fengexian;
        private TextView tvFirst;
        private TextView tvSecond;
        private ImageView ivRightArrow;
        private TextView tvDistance;
        private Button btnzhiding;
        private LinearLayout ll_root;
        private SwipeMenuLayout swipeMenuLayout;


        public ViewHolder(View view) {
            this.fengexian = view.findViewById(R.id.fengexian);
            this.tvFirst = view.findViewById(R.id.tv_first);
            this.tvSecond = view.findViewById(R.id.tv_second);
            this.ivRightArrow = view.findViewById(R.id.iv_right_arrow);
            this.tvDistance = view.findViewById(R.id.tv_distance);
            this.btnzhiding = view.findViewById(R.id.btnzhiding);
            this.ll_root = view.findViewById(R.id.ll_root);
            this.swipeMenuLayout = view.findViewById(R.id.swipeMenuLayout);

        }
    }
}
