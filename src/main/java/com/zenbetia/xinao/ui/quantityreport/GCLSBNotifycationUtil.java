/*
 * Routes quantity report notifications to QuantityFeedbackActivity, passing the notification's
 * function and project ids along with whether the user may audit and which page to open first.
 * Three further methods each fetch a dangerous work detail for the notification and use flags in
 * the response to open an audit, feedback or read-only screen. These fetch methods share only the
 * loading dialog pattern: they show it before the request and close it in every callback path. No
 * state is kept apart from the singleton instance.
 */
package com.zenbetia.xinao.ui.quantityreport;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.network.response.GetDangerDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.wxzynew.WXZYApplyAuditActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYApplyDetailActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYDetailActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYFeddBackAuditActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYImplementationActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class GCLSBNotifycationUtil {
    private static GCLSBNotifycationUtil instance;

    /**
     * Creates the single instance on the first call and returns the same one every time after
     * that.
     */
    public static GCLSBNotifycationUtil getInstance() {
        if (instance == null) {
            instance = new GCLSBNotifycationUtil();
        }
        return instance;
    }

    /**
     * Synchronous, with no request; the activity is started directly from the notification type.
     */
    public void gotoGcl(Activity context, Notification notification) {
        // The notification's data must be a NotificationProjectPayload, or this cast throws
        // ClassCastException.
        NotificationProjectPayload entity = (NotificationProjectPayload) notification.getData();

        Intent intent = new Intent(context, QuantityFeedbackActivity.class);
        intent.putExtra("unitid", entity.getFunctionId());
        intent.putExtra("proid", entity.getProjectId());

        // The notification type selects the start page and whether the user may audit
        switch (notification.getType()){
            // Non-audit types open read-only: the unsuffixed and "_gdgj" types start on page 0,
            // "_tf" on page 1 and "_cy" on page 2.
            case "gcl_submit_gdgj":
            case "gcl_regect":
            case "gcl_reject":
            case "gcl_finish_gdgj":
            case "gcl_reject_gdgj":
            case "gcl_finish":
                intent.putExtra("cancheck",false);
                intent.putExtra("currentPage",0);
                context.startActivity(intent);
                break;
            case "gcl_submit_tf":
            case "gcl_finish_tf":
            case "gcl_reject_tf":
                intent.putExtra("cancheck",false);
                intent.putExtra("currentPage",1);
                context.startActivity(intent);
                break;
            case "gcl_submit_cy":
            case "gcl_reject_cy":
            case "gcl_finish_cy":
                intent.putExtra("cancheck",false);
                intent.putExtra("currentPage",2);
                context.startActivity(intent);
                break;
            // These audit types set no currentPage extra, unlike the "_tf" and "_cy" audit types
            // below, which request pages 1 and 2.
            case "gcl_check":
            case "gcl_check_gdgj":
            case "gcl_check_gdgj_jq":
                intent.putExtra("cancheck",true);
                context.startActivity(intent);
                break;
            case "gcl_check_tf":
            case "gcl_check_tf_jq":
                intent.putExtra("cancheck",true);
                intent.putExtra("currentPage",1);
                context.startActivity(intent);
                break;
            case "gcl_check_cy":
            case "gcl_check_cy_jq":
                intent.putExtra("cancheck",true);
                intent.putExtra("currentPage",2);
                context.startActivity(intent);
                // A type missing from every case starts nothing, and a null type makes the String
                // switch throw NullPointerException.
                break;
        }
    }


    /**
     * On success, the response's isCanCheck flag picks the audit screen over the read-only one,
     * and the whole response travels as the "wxzydetail" extra.
     */
    protected void getwxzyDetail(final Activity context, Notification notification) {
        LoadingDialogUtil.show(context, "正在获取危险作业");
        User user = HostApplication.getApplication().getCurrentUser();
        NotificationProjectPayload entity = (NotificationProjectPayload) notification.getData();
        Observable<GetDangerDetailResponse> listObservable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                getDangerDetail(user.getId(), entity.getFunctionId(), user.getGroupId(), entity.getProjectId());
        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GetDangerDetailResponse>() {

            @Override
            public void onHandleError(final String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerDetailResponse response) {
                // A response that is not a success opens nothing and shows no message; only the
                // dialog is closed.
                if (response.isSuccess()) {
                    if (response.isCanCheck()) {
                        Intent intent = new Intent(context, WXZYApplyAuditActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WXZYApplyDetailActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    }
                }
                // Closed after the screen is started and on the failure path as well, so every
                // onNext outcome removes the dialog.
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Same request as getDangerOperDetail2, but here only isCanCheck decides between the feedback
     * audit screen and the read-only detail.
     */
    private void getDangerOperDetail(final Activity context, Notification notification) {
        LoadingDialogUtil.show(context, "正在获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();
        NotificationProjectPayload entity = (NotificationProjectPayload) notification.getData();
        Observable<GetDangerOperDetailResponse> listObservable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                getDangerOperDetail("", entity.getFunctionId(), user.getId(), user.getGroupId(), entity.getProjectId());
        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GetDangerOperDetailResponse>() {


            @Override
            public void onHandleError(final String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperDetailResponse response) {
                if (response.isSuccess()) {

                    if (response.isCanCheck()) {
                        Intent intent = new Intent(context, WXZYFeddBackAuditActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WXZYDetailActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    }

                }
                LoadingDialogUtil.dismiss();

            }
        });
    }

    /**
     * Same request as getDangerOperDetail, but the choice depends on the feedback permission and
     * the review state instead of the audit flag.
     */
    private void getDangerOperDetail2(final Activity context, Notification notification) {
        LoadingDialogUtil.show(context, "正在获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();
        NotificationProjectPayload entity = (NotificationProjectPayload) notification.getData();
        Observable<GetDangerOperDetailResponse> listObservable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).
                getDangerOperDetail("", entity.getFunctionId(), user.getId(), user.getGroupId(), entity.getProjectId());
        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GetDangerOperDetailResponse>() {


            @Override
            public void onHandleError(final String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperDetailResponse response) {
                if (response.isSuccess()) {

                    // The && stops early, so getShstate is read only when isCanFeedBack is true.
                    // For example, with feedback allowed and state "3" or "5", the implementation
                    // screen opens; with state "4", or with feedback not allowed, the read-only
                    // detail opens.
                    if (response.isCanFeedBack() && (response.getShstate().equals("3") || response.getShstate().equals("5"))) {
                        Intent intent = new Intent(context, WXZYImplementationActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WXZYDetailActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    }

                }
                // Closed on both the success and the non-success path, matching the other fetch
                // methods.
                LoadingDialogUtil.dismiss();

            }
        });
    }
}
