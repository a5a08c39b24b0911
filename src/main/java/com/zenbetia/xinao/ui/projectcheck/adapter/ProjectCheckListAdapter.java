/*
 * Binds each project-check row to a status badge, project fields and counts, sends a row tap to
 * the add or detail screen, and deletes a row through the API. The constructor stores the
 * activity, the examine-permission data and the current user, and onBindViewHolder reads all three
 * in the click listeners it installs on every bind. Only status "0" rows have swiping enabled,
 * which exposes the delete button. That button calls deletePowerByPowerid, which shows a loading
 * dialog and calls deleteChecklist. On a "00000" reply it removes the item from the adapter's data
 * and redraws the list.
 */
package com.zenbetia.xinao.ui.projectcheck.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.projectcheck.ProjectCheckAddActivity;
import com.zenbetia.xinao.ui.projectcheck.activity.ProjectCheckDetailActivity;
import com.zenbetia.xinao.ui.projectcheck.response.PostExamineAuthResponse;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectCheckListResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import rx.Observable;

public class ProjectCheckListAdapter extends BaseRecyclerAdapter<ProjectCheckListResponse.DataDTO.ListDTO> {
    private Activity context;
    private User user;
    PostExamineAuthResponse.DataDTO authData;
    public ProjectCheckListAdapter(Activity context, int layoutResId, PostExamineAuthResponse.DataDTO authData) {
        super(layoutResId);
        this.context = context;
        this.authData = authData;
        // The user is read once here, so row taps compare creators against the user current at
        // construction, while the delete request reads the current user again when it is sent.
        this.user = HostApplication.getApplication().getCurrentUser();
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ProjectCheckListResponse.DataDTO.ListDTO model, int position) {
        // Statuses "0" and "1" share the yellow badge and differ only in label; any other status
        // value falls through to the blue completed badge.
        if ("0".equals(model.getSecurityStatus())) {
            holder.itemView.findViewById(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.background_left_bottom_circle_yello));
            holder.text(R.id.tv_status,  "已保存");
            holder.textColorId(R.id.tv_status, R.color.color_FF9843);
        } else if ("1".equals(model.getSecurityStatus())) {
            holder.itemView.findViewById(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.background_left_bottom_circle_yello));
            holder.text(R.id.tv_status,  "反馈中");
            holder.textColorId(R.id.tv_status, R.color.color_FF9843);
        } else {
            holder.itemView.findViewById(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.background_left_bottom_circle));
            holder.text(R.id.tv_status,  "已完成");
            holder.textColorId(R.id.tv_status, R.color.color_3480FF);
        }
        holder.text(R.id.tv_proname, model.getProName());
        holder.text(R.id.tvprocode,  model.getProCode());
        holder.text(R.id.tvchecker, model.getCreateName());
        holder.text(R.id.tv1, "总检查(" + model.getExamineTotal()+")");
        holder.text(R.id.tv2, "不合格(" + model.getUnqualifiedCnt() + ")");
        holder.text(R.id.tv3, "未整改项(" + model.getNoFeedbackCnt()+")");
        // Only the part before the first space is shown, so a value shaped like "yyyy-MM-dd
        // HH:mm:ss" displays as "yyyy-MM-dd".
        holder.text(R.id.tvTime,model.getCreateTime().split(" ")[0]);
        SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
        // The flag is set on every bind because the row view may be recycled from a row with a
        // different status; only saved rows can be swiped to reach delete.
        swipeMenuLayout.setSwipeEnable(model.getSecurityStatus().equals("0"));
        holder.itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The creator of a saved row reopens it in the add screen with the model attached.
                // A status "1" row opens the detail screen when feedback is allowed. Every other
                // case also opens the detail screen with the same extras, leaving canFeedback for
                // that screen to act on.
                if (model.getCreateId().equals(user.getId())
                        && model.getSecurityStatus().equals("0")) {
                    //新增
                    Intent intent = new Intent(context, ProjectCheckAddActivity.class);
                    intent.putExtra("gid", model.getGid());
                    intent.putExtra("model", model);
                    context.startActivity(intent);

                } else if (model.getSecurityStatus().equals("1") && authData.getCanFeedback()) {
                    //跳转反馈
                    Intent intent = new Intent(context, ProjectCheckDetailActivity.class);
                    intent.putExtra("gid", model.getGid());
                    intent.putExtra("canFeedback", authData.getCanFeedback());
                    intent.putExtra("model", model);
                    context.startActivity(intent);

                } else {
                    //跳转详情 编辑也走这里
                    Intent intent = new Intent(context, ProjectCheckDetailActivity.class);
                    intent.putExtra("gid", model.getGid());
                    intent.putExtra("canFeedback", authData.getCanFeedback());
                    intent.putExtra("model", model);
                    context.startActivity(intent);
                }

            }
        });
        holder.itemView.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is handed on, and that index is what gets
                // removed when the server reports success.
                deletePowerByPowerid(model.getGid(), position);
            }
        });

    }

    /**
     * 删除监察表单
     * 并刷新适配器
     */
    private void deletePowerByPowerid(String gid, int position) {
        // The dialog is dismissed in both the error and the reply callbacks, so it closes
        // whichever way the request ends.
        LoadingDialogUtil.show(context, "正在删除...");
        Observable<ProjectCheckListResponse> examineCallBackResponseObservable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .deleteChecklist(gid, HostApplication.getApplication().getCurrentUser().getId());
        ObservableDecorator.decorate(examineCallBackResponseObservable).subscribe(new SimpleSubscriber<ProjectCheckListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "删除失败" + errorInfo);
            }

            @Override
            public void onNext(ProjectCheckListResponse model) {
                LoadingDialogUtil.dismiss();
                // Only code "00000" counts as success. The row is then removed locally and the
                // whole list redrawn without reloading from the server; any other code shows the
                // server's message instead.
                if (model.getCode().equals("00000")) {
                    deleteDataAt(position);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
