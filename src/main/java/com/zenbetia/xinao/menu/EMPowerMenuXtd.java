/*
 * Picks a screen for project empowerment based on a server check. execute logs the click under the
 * literal 工程赋能 and starts getProPowerAuth, returning false before the reply arrives. The reply,
 * requested with the current user's id, decides the screen. EmpowerActviity opens when the user
 * may initiate authorization; otherwise MyPowerListActivity opens with type 2. An unsuccessful
 * reply or an error only shows a toast.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.network.response.GetProPowerAuthResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.PowerService;
import com.zenbetia.xinao.ui.empower.EmpowerActviity;
import com.zenbetia.xinao.ui.empower.MyPowerListActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ResourceUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.MyApplication;

import rx.Observable;

public class EMPowerMenuXtd extends AMenuComand {
    /**
     * 获取icon的资源id号
     *
     * @param iconName icon名称
     * @return icon的资源id号
     */
    @Override
    public int getMenuIconResourceId(String iconName) {
        return ResourceUtil.getDrawableResourceId(iconName);
    }

    /**
     * 点击事件
     *
     */
    @Override
    public boolean execute() {
        // 保存操作日志
        addOperLog();
        // Navigation happens later in the subscriber callbacks, so nothing is opened yet when
        // execute returns.
        getProPowerAuth();

        return false;
    }

    /**
     * 保存操作日志
     */
    private void addOperLog() {

        User currentUser = HostApplication.getApplication().getCurrentUser();

        Context context = MyApplication.getApplication().getApplicationContext();
        // 操作类型
        String operateType = "工程赋能";

        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }


    /**
     * 查询当前用户是否可以进行授权，若不可以进行授权，则跳到我的授权页面
     */
    private void getProPowerAuth(){
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // The query goes to PowerService at Constants.BASEURL with the current user's id. A null
        // current user would throw before any request is made.
        Observable<GetProPowerAuthResponse> observable = RetrofitUtil.getInstance().getService(PowerService.class, Constants.BASEURL)
                .getProPowerAuth(currentUser.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProPowerAuthResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // On error no screen opens, and the error text is appended to the toast.
                LoadingDialogUtil.dismiss();
                Toast.makeText(MyApplication.getApplication().getApplicationContext(),"获取赋能失败"+errorInfo,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetProPowerAuthResponse getProPowerAuthResponse) {
                LoadingDialogUtil.dismiss();
                // Two checks run in order: isSuccess gates the whole reply, then isCanFq picks the
                // screen. Success with canFq true opens EmpowerActviity. Success with canFq false
                // opens MyPowerListActivity with type 2. No success shows the error details.
                if(getProPowerAuthResponse.isSuccess()){
                    if(getProPowerAuthResponse.isCanFq()) {
                        //  授权
                        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), EmpowerActviity.class);
                        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyPowerListActivity.class);
                        intent.putExtra("type",2);//跳转我的授权
                        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
                    }
                }else {
                    // The failure path reads getError().getDetails(), so an unsuccessful reply
                    // must carry an error object, or this line throws.
                    Toast.makeText(MyApplication.getApplication().getApplicationContext(),getProPowerAuthResponse.getError().getDetails(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
