/*
 * A menu command that asks the API at the new base URL for the current user's examine authority
 * and routes on the answer. A reply with code "00000" opens the project check main screen when
 * canCreate is true and the all-checks list otherwise. In both cases the response data goes under
 * "examineAuthResponse". An error dismisses the loading dialog and shows a toast, and any other
 * code only dismisses the loading dialog.
 */
package com.zenbetia.xinao.menu;

import android.content.Intent;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.projectcheck.activity.ProjectAllCheckListActivity;
import com.zenbetia.xinao.ui.projectcheck.activity.ProjectCheckMainActivity;
import com.zenbetia.xinao.ui.projectcheck.response.PostExamineAuthResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ResourceUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.MyApplication;

import rx.Observable;

/**
 *  项目管理
 */
public class XMGLMenuXtd extends AMenuComand {

    @Override
    public int getMenuIconResourceId(String metaName) {
        return ResourceUtil.getDrawableResourceId(metaName);
    }

    @Override
    public boolean execute() {
        Observable<PostExamineAuthResponse> observable;
        observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getExamineAuth(
                        HostApplication.getApplication().getCurrentUser().getId()
                        );
        // Navigation happens only inside the subscriber callbacks, so the value execute returns
        // does not depend on the response.
        ObservableDecorator.decorate(observable)
            .subscribe(new SimpleSubscriber<PostExamineAuthResponse>() {
                @Override
                public void onHandleError(String msg) {
                    // The loading dialog is dismissed on both the error path and the success path,
                    // so it does not stay on screen once the request ends.
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(HostApplication.getApplication().getBaseContext(),
                            "获取权限失败",Toast.LENGTH_LONG).show();
                }
                @Override
                public void onNext(PostExamineAuthResponse response) {
                    LoadingDialogUtil.dismiss();
                    // Codes other than "00000" fall through silently: no screen opens and no toast
                    // is shown.
                    if (response.getCode().equals("00000")){
                        // For example, code "00000" with canCreate true leads to
                        // ProjectCheckMainActivity, and the same code with canCreate false leads
                        // to ProjectAllCheckListActivity.
                        if (response.getData().getCanCreate()){
                            Intent i = new Intent(MyApplication.getApplication()
                                    .getApplicationContext(), ProjectCheckMainActivity.class);
                            i.putExtra("examineAuthResponse", response.getData());
                            MyApplication.getApplication().getAppManager().
                                    currentActivity().startActivity(i);
                        }else {
                            Intent i = new Intent(MyApplication.getApplication()
                                    .getApplicationContext(), ProjectAllCheckListActivity.class);
                            i.putExtra("examineAuthResponse", response.getData());
                            MyApplication.getApplication().getAppManager().
                                    currentActivity().startActivity(i);
                        }
                    }
                }
            });
        return false;
    }
}
