/*
 * Binds each empowerment record to a list row: a status badge, names, counters and date, a click
 * that opens the details screen, and a swipe-to-delete button. The current user, read once in the
 * constructor, decides whether a row can be swiped and which extras the details screen receives.
 * Deleting calls the server and, on success, removes the row at the position captured when the row
 * was bound.
 */
package com.zenbetia.xinao.ui.empower;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetProjectPowermentListResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.service.PowerService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.Collection;

import rx.Observable;

public class PowerListAdapter extends BaseRecyclerAdapter<GetProjectPowermentListResponse.EMPowerBean> {

    private Activity context;
    private User user;

    /**
     * The activity is kept for resources, drawables, dialogs and starting the details screen.
     */
    public PowerListAdapter(Activity context,int layoutId) {
        super(layoutId);
        this.context = context;
        user = HostApplication.getApplication().getCurrentUser();
    }

    public PowerListAdapter(Collection<GetProjectPowermentListResponse.EMPowerBean> collection, int layoutId) {
        super(collection, layoutId);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, GetProjectPowermentListResponse.EMPowerBean model, int position) {
        holder.image(R.id.ivIcon, R.mipmap.icon_gongsi);
        //0 赋能中，其余显示赋能完成
        if("0".equals(model.getState())){
            holder.itemView.findViewById(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.background_left_bottom_circle_yello));
            holder.text(R.id.tv_status,"赋能中");
            holder.textColorId(R.id.tv_status,R.color.color_FF9843);
        }else{
            holder.itemView.findViewById(R.id.tv_status).setBackground(context.getResources().getDrawable(R.drawable.background_left_bottom_circle));
            holder.text(R.id.tv_status,"赋能完成");
            holder.textColorId(R.id.tv_status,R.color.color_3480FF);
        }
        // Level "3" rows show only the entity. Other rows prefix the glstname and " | " when
        // glstname is not empty, so glstname "A" with entity "B" shows "A | B".
        if(model.getEntitygrouplev().equals("3") ){
            holder.text(R.id.tvUserName,model.getEntity());
        }else {
            holder.text(R.id.tvUserName,TextUtils.isEmpty(model.getGlstname())?model.getEntity():model.getGlstname()+" | "+model.getEntity());
        }
        holder.text(R.id.tvchecker,model.getCreater());
        holder.text(R.id.tvFriendNum,"省公司："+model.getOrigin());
        holder.text(R.id.tv1,"总检查("+model.getSum()+")");
        holder.text(R.id.tv2,"不合格("+model.getOffcount()+")");
        holder.text(R.id.tv3,"已反馈("+model.getFkcount()+")");
        // Keeps the text before the first space, so "D T" shows as "D".
        holder.text(R.id.tvTime,model.getCreatetime().split(" ")[0]);
        SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
        // Swiping, and so the delete button, is enabled only on rows the current user created that
        // are still in state "0".
        swipeMenuLayout.setSwipeEnable(model.getCreaterid().equals(user.getId())&&"0".equals(model.getState()));
        holder.itemView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,EmpowerDetailsActviity.class);
                intent.putExtra("gid",model.getGid());
                // Rows created by another user open with power_type "1" and the other_user_details
                // flag. The user's own rows pass their state as power_type.
                if(!model.getCreaterid().equals(user.getId())){
                    intent.putExtra("power_type","1");
                    intent.putExtra("other_user_details",true);
                }else{
                    intent.putExtra("power_type",model.getState());
                }
                intent.putExtra("details","details");
                context.startActivity(intent);
            }
        });
        holder.itemView.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the row removed after a successful delete.
                deletePowerByPowerid(model.getGid(),position);
            }
        });

    }

    /**
     * 删除赋能
     */
    private void deletePowerByPowerid(String powerid, final int position) {
        // On success, the row is removed from the adapter's data without reloading the list. On
        // failure or a non-success response, a toast shows the error and the list is left
        // unchanged.
        LoadingDialogUtil.show(context, "正在删除...");
        Observable<DServerResponse> observable = RetrofitUtil.getInstance()
                .getService(PowerService.class, Constants.BASEURL)
                .deletePowerByPowerid(powerid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<DServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "删除失败" + errorInfo);
            }

            @Override
            public void onNext(DServerResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    deleteDataAt(position);
                } else {
                    Toast.makeText(context, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
