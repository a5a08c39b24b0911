/*
 * Binds Project items into a detailed row that lists name, company code, creation date,
 * definition, type, phase, two managers, an issued flag and a formatted distance, with a button
 * that pins a project to the top or unpins it. Rows are reused when the recycled view's key tag
 * equals the project id. The ViewHolder records the layout's own background and button caption
 * when the row is inflated, so binding an unpinned project can restore them on a reused row. The
 * pin button's listener edits the list from getList() at the bound position, refreshes with
 * notifyDataSetChanged and then calls stickProject. canswip gates swiping, and onProjectItemClick,
 * if set, receives the tapped position.
 */
package com.zenbetia.xinao.adapter;

import android.widget.Toast;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ProjectListCommonAdapter1 extends ArrayListAdapter<Project> {
    private LayoutInflater inflater;
    public AProjectListActivity.onProjectItemClick onProjectItemClick;
    /**
     * Private, so swipe support is fixed by whichever constructor was used.
     */
    private boolean canswip;

    /**
     * Leaves the callback null and canswip false: rows are neither tappable through the callback
     * nor swipeable.
     */
    public ProjectListCommonAdapter1(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }
    public ProjectListCommonAdapter1(Activity context,  AProjectListActivity.onProjectItemClick onProjectItemClick) {
        this(context, onProjectItemClick,false);
    }
    public ProjectListCommonAdapter1(Activity context, final  AProjectListActivity.onProjectItemClick onProjectItemClick, boolean canswip) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.onProjectItemClick=onProjectItemClick;
        this.canswip=canswip;
    }
    public boolean isDisplayDistance(){
        return true;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Project project = getList().get(position);
        final ViewHolder holder;
        // Reuse here depends on the id alone, not on pinned state; the pinned styling is instead
        // reset in the else branch further down.
        if (convertView == null
                ||
                !project.getId().equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
            convertView = inflater.inflate(R.layout.lv_item_xiangmuliebiao, null);
            holder = new ViewHolder(convertView);
            // The key tag is the bare id, which the check above compares against the next time
            // this view comes back.
            convertView.setTag(R.id.lv_item_view_tag_key, project.getId());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Always true here, so the distance view is made visible on every bind.
        if(isDisplayDistance()){
            holder.tv_distance.setVisibility(View.VISIBLE);
        }
        holder.pro_name.setText(project.getName());
        holder.gongsidaima.setText(project.getCcode());
        holder.tongburiqi.setText(project.getCreatedOn());
        holder.xiangmudinigyi.setText(project.getDefinition());

        //项目类型：若类型id为1且为五小工程，则在类型后再显示五小标识
        if (project.getTypeid().equals("1") && project.getIssmallbusiness().equals("1")){
            holder.xiangmuleixing.setText(project.getType() + "-五小");
        }else {
            holder.xiangmuleixing.setText(project.getType());
        }

        holder.dangqianjieduan.setText(project.getCurrentPhase());
        // getPersonnelInfo() is used without a null check, so each project must carry personnel
        // info.
        holder.gongchengjingli.setText(project.getPersonnelInfo().getXianChangGuanLiYuanFuZeRen());
        holder.shigongduizhang.setText(project.getPersonnelInfo().getShiGongDuiZhang());

        // The "" start value is always overwritten: "1" gives 是 and any other non-null value gives
        // 否; a null getIsgiven() throws.
        String isgivew="";
        if(project.getIsgiven().equals("1")){
            isgivew="是";
        }else{
            isgivew="否";
        }

        holder.shifouxiada.setText(isgivew);

        // Only this type has its two caption labels replaced; for other types these labels are
        // left untouched here.
        if(project.getType().equals("泛能工程")){
            holder.tv_gongchengjingli.setText("交付经理");
            holder.tv_shigongduizhang.setText("施工经理");
        }
        // Formatting of the raw distance is handed to DistanceUtil together with the context.
        holder.tv_distance.setText(DistanceUtil.autoFitDistance(project.getDistance(), getContext()));

        // Set on every bind, because a reused row may hold a different project's setting.
        holder.swipeMenuLayout.setSwipeEnable(canswip);//根据列表类型选择是否可以滑动

        // Rebound on each getView; captures position and reads the project again at click time.
        holder.btnzhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Project pro=getList().get(position);
                // Unpinning always proceeds; pinning needs canTop to find no pinned entry with the
                // same definition, otherwise a toast is shown.
                if(pro.isTop()||canTop(pro)){//判断为取消置顶或者没有置顶项目
                    // Removing first and reinserting moves the item; later positions shift down by
                    // one.
                    Project temp = getList().remove(position);

                    if(temp.isTop()){//如果是置顶项目则取消置顶
                        temp.setTop(false);

                        if(!TextUtils.isEmpty(temp.getType())){//不显示类型为空的项目
                            // An unpinned project is appended, e.g. [A*, B, C] becomes [B, C, A];
                            // with an empty type it is not re-added and leaves the list.
                            getList().add(getList().size(),temp);
                        }

                        notifyDataSetChanged();

                        // Called after the refresh, with the definition of the project bound to
                        // this row.
                        stickProject(project.getDefinition());

                    }else {//设置置顶
                        temp.setTop(true);
                        // Pinning puts the project at index 0, e.g. pinning C in [A, B, C] gives
                        // [C, A, B].
                        getList().add(0,temp);
                        notifyDataSetChanged();

                        stickProject(project.getDefinition());
                    }
                }else{
                    ToastUtil.show(getContext(),"已存在置顶项目",Toast.LENGTH_LONG);
                }
            }
        });

        // Both branches set the background and caption, so a reused view loses pinned styling when
        // it is bound to an unpinned project.
        if(project.isTop()){//置顶项目显示相应的信息
            holder.ll_root.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
            holder.btnzhiding.setText("取消置顶");
        }else {
            // Restores the drawable captured in the ViewHolder when the row was inflated.
            holder.ll_root.setBackgroundDrawable(holder.defaultBackground);
            holder.btnzhiding.setText(holder.defaultCaption);
        }

        // Without a callback, no tap listener is attached to the row root.
        if(onProjectItemClick!=null){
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
     * Joins three label + delimiter + value lines without checking pinned state; string
     * concatenation turns a null phase or leader into the text "null".
     */
    protected String getDescription(Project project) {
        String delimeter = getContext().getString(R.string.title_content_delimeter);
        return getContext().getString(R.string.project_definition)+delimeter+project.getDefinition() + "\n" +
                getContext().getString(R.string.project_current_phase)+delimeter+project.getCurrentPhase() + "\n" +
                getContext().getString(R.string.project_shigong_duizhang)+delimeter+project.getPersonnelInfo().getShiGongDuiZhang();
    }

    /**
     * Returns false when any pinned entry shares the given project's definition, true otherwise,
     * including for an empty list.
     */
    private boolean canTop(final Project project) {
        for (Project pro : getList()) {
            if(pro.isTop()&&pro.getDefinition().equals(project.getDefinition())){
                return false;
            }
        }
        return true;

    }
    /**
     * Holds the row's child views plus the layout defaults needed to undo pinned styling.
     */
    static class ViewHolder {
        private TextView pro_name;//项目名称
        private TextView tv_distance;//距离
        private TextView gongsidaima;//公司代码
        private TextView tongburiqi;//同步的时间
        private TextView xiangmudinigyi;//项目定义
        private TextView xiangmuleixing;//项目类型
        private TextView dangqianjieduan;//当前阶段
        private TextView gongchengjingli;//工程经理
        private TextView tv_gongchengjingli;
        private TextView tv_shigongduizhang;
        private TextView shigongduizhang;//施工队长
        private TextView shifouxiada;//是否下达
        private Button btnzhiding;
        private LinearLayout ll_root;
        private SwipeMenuLayout swipeMenuLayout;
        /**
         * Captured in the constructor, before any binding changes the background.
         */
        private Drawable defaultBackground;
        private CharSequence defaultCaption;


        public ViewHolder(View view) {
            this.pro_name = view.findViewById(R.id.pro_name);
            this.tv_distance = view.findViewById(R.id.tv_distance);
            this.gongsidaima = view.findViewById(R.id.gongsidaima);
            this.tongburiqi = view.findViewById(R.id.tongburiqi);
            this.xiangmudinigyi = view.findViewById(R.id.xiangmudinigyi);
            this.xiangmuleixing = view.findViewById(R.id.xiangmuleixing);
            this.dangqianjieduan = view.findViewById(R.id.dangqianjieduan);
            this.gongchengjingli = view.findViewById(R.id.gongchengjingli);
            this.tv_gongchengjingli = view.findViewById(R.id.tv_gongchengjingli);
            this.tv_shigongduizhang = view.findViewById(R.id.tv_shigongduizhang);
            this.shigongduizhang = view.findViewById(R.id.shigongduizhang);
            this.shifouxiada = view.findViewById(R.id.shifouxiada);
            this.btnzhiding = view.findViewById(R.id.btnzhiding);
            this.ll_root = view.findViewById(R.id.ll_root);
            this.swipeMenuLayout = view.findViewById(R.id.swipeMenuLayout);
            // Read straight after lookup, so these are the inflated layout's own background and
            // caption.
            this.defaultBackground = this.ll_root.getBackground();
            this.defaultCaption = this.btnzhiding.getText();

        }
    }
}
