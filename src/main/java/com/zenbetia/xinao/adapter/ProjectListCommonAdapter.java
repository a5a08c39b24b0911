/*
 * Binds Project items to swipeable list rows that show the name, a multi-line description and a
 * located/unlocated label, with a row button that pins a project to the top of the list or unpins
 * it. getView inflates a new row unless the recycled view is tagged for the same project and the
 * project is not pinned, then fills a ViewHolder cached on that view. The pin button's listener
 * edits the list from getList() at the bound position, calls notifyDataSetChanged so rows are
 * rebuilt, and then calls stickProject with a definition. canswip decides whether the swipe menu
 * can open, and onProjectItemClick, when set, receives the tapped position.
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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ProjectListCommonAdapter extends ArrayListAdapter<Project> {
    private LayoutInflater inflater;

    /**
     * Public and read on every getView, so a change made after construction applies from the next
     * bind onward.
     */
    public boolean canswip;//是否可以滑动
    public AProjectListActivity.onProjectItemClick onProjectItemClick;

    /**
     * Leaves onProjectItemClick null and canswip false, so rows get no tap listener and cannot be
     * swiped.
     */
    public ProjectListCommonAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public ProjectListCommonAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
        this(context, onProjectItemClick, false);

    }


    public ProjectListCommonAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick, boolean canswip) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.onProjectItemClick = onProjectItemClick;
        this.canswip = canswip;
    }

    /**
     * Always true here, so every bind makes tvDistance visible; nothing in this class ever hides
     * it.
     */
    public boolean isDisplayDistance() {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Project project = getList().get(position);
        final ViewHolder holder;
        // A recycled view is reused only when it exists, its key tag equals the project id, and
        // the project is not pinned; in every other case a new row and ViewHolder are made.
        if (convertView == null ||
                !project.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))
                || project.isTop()//对于置顶项目，即使invalidate了也是不用进行缓存的
                ) {
            convertView = inflater.inflate(R.layout.lv_item_single_selection_del_arrow, null);
            holder = new ViewHolder(convertView);
            // The key tag is the id with the top flag appended, e.g. id "42" on a pinned project
            // gives "42true".
            convertView.setTag(R.id.lv_item_view_tag_key, project.getId() + project.isTop());
            // The ViewHolder goes in the view's plain tag, which the reuse branch casts back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isDisplayDistance()) {
            holder.tvDistance.setVisibility(View.VISIBLE);
        }
        holder.tvFirst.setText(project.getName());
        holder.tvSecond.setText(getDescription(project));

        // showdistance returns true here, so the located/unlocated label is shown unless a
        // subclass overrides it.
        if (showdistance()) {
            holder.tvDistance.setText(getDistance(project));
        } else {
            holder.tvDistance.setText("");
        }

        // Set on every bind because a reused row may still hold the value from its previous
        // project.
        holder.swipeMenuLayout.setSwipeEnable(canswip);//根据列表类型选择是否可以滑动

        // A new listener replaces the old one on each bind; it captures position and looks the
        // project up again when clicked.
        holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Project pro = getList().get(position);
                // Unpinning is always allowed; pinning goes ahead only when canTop finds no pinned
                // entry with the same definition, otherwise a toast is shown.
                if (pro.isTop() || canTop(pro)) {//判断为取消置顶或者没有置顶项目
                    // The project is removed first and reinserted at its new place, so every later
                    // index shifts down by one.
                    Project temp = getList().remove(position);

                    if (temp.isTop()) {//如果是置顶项目则取消置顶
                        temp.setTop(false);

                        if (!TextUtils.isEmpty(temp.getType())) {//不显示类型为空的项目
                            // An unpinned project goes to the end, e.g. [A*, B, C] with A unpinned
                            // becomes [B, C, A]; if its type is empty it is not added back and
                            // drops out of the list.
                            getList().add(getList().size(), temp);
                        }

                        notifyDataSetChanged();

                        // Runs after the refresh and uses the definition of the project captured
                        // when this row was bound.
                        stickProject(project.getDefinition());

                    } else {//设置置顶
                        temp.setTop(true);
                        // A newly pinned project moves to index 0, e.g. pinning C in [A, B, C]
                        // gives [C, A, B].
                        getList().add(0, temp);
                        notifyDataSetChanged();

                        stickProject(project.getDefinition());
                    }
                } else {
                    ToastUtil.show(getContext(), "已存在置顶项目", Toast.LENGTH_LONG);
                }
            }
        });

        if (project.isTop()) {//置顶项目显示相应的信息
            // Clears the distance text set above, so pinned rows never show a location label.
            holder.tvDistance.setText("");
            holder.ll_root.setBackgroundColor(getContext().getResources().getColor(R.color.grey_200));
            holder.btnzhiding.setText("取消置顶");
        }


        // With no callback set, tapping the row root does nothing in this adapter.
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


    public String getDistance(Project project) {
        // Only checks whether the location string is empty (TextUtils treats null as empty); no
        // numeric distance is shown.
        return TextUtils.isEmpty(project.getLocation()) ? "未定位" : "已定位";
    }


    /**
     * Builds label + delimiter + value lines; a pinned project gets only the definition line,
     * others also get phase and team leader lines.
     */
    protected CharSequence getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(getContext().getString(R.string.project_definition)).append(delimeter)
                .append(project.getDefinition()).append("\n");
        if (project.isTop()) {
            return strBuilder.toString();
        }
        // Null or empty values become "", so the text never reads "null"; getPersonnelInfo() is
        // dereferenced without a check, so it must be non-null.
        String phase = TextUtils.isEmpty(project.getCurrentPhase()) ? "" : project.getCurrentPhase();
        String duizhang = TextUtils.isEmpty(project.getPersonnelInfo().getShiGongDuiZhang()) ? "" : project.getPersonnelInfo().getShiGongDuiZhang();
        strBuilder.append(getContext().getString(R.string.project_current_phase)).append(delimeter)
                .append(phase).append("\n");
        strBuilder.append(getContext().getString(R.string.project_shigong_duizhang)).append(delimeter)
                .append(duizhang);

        return strBuilder.toString();
    }

    protected boolean showdistance() {
        return true;
    }


    /**
     * Returns false as soon as any pinned entry shares the given project's definition, and true
     * otherwise, including for an empty list.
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
     * Caches view lookups made once per inflated row so a reused row is not searched again.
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
