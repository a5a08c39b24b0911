/*
 * Opens the matching hazardous-operation screen for a tapped push notification. gotoWxZY first
 * makes the notification's project the application's current project. It then picks a request by
 * notification type: the application-level detail, or the operation detail with one of two routing
 * rules. On success, it starts an audit, implementation or detail activity from the given
 * Activity. A single lazily created instance is shared, and it holds no other state.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.network.response.GetDangerDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.model.notification.NotificationEntity;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class WXZYNotifycationUtil {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WXZYNotifycationUtil instance;

    public static WXZYNotifycationUtil getInstance() {
        if (instance == null) {
            instance = new WXZYNotifycationUtil();
        }
        return instance;
    }

    /**
     * The payload is cast to NotificationProjectPayload before the switch. So every notification
     * passed in, even one of an unhandled type, must carry that payload. An unhandled type still
     * changes the current project but opens nothing.
     */
    public void gotoWxZY(Activity context, Notification notification, NotificationEntity notificationEntity) {
        project(((NotificationProjectPayload) notification.getData()));
        switch (notification.getType()) {
            // The "wxzyd_" types go to the application-level detail request.
            case "wxzyd_start":
            case "wxzyd_check_new":
            case "wxzyd_check":
            case "wxzyd_sj_finish":
            case "wxzyd_finish":
            case "wxzyd_reject":
                getwxzyDetail(context, notification);
                break;
            // These "wxzy_" types go to the operation detail, where the only routing choice is
            // audit or detail.
            case "wxzy_new_check":
            case "wxzy_start":
            case "wxzy_finish":
            case "wxzy_reject":
            case "wxzy_implement":
            case "wxzy_ej_implement":
                getDangerOperDetail(context, notification);
                break;
            // This is the only type whose result can open the implementation screen.
            // notificationEntity is passed along but is not read there.
            case "wxzy_finish_fq":
                getDangerOperDetail2(context, notification, notificationEntity);
                break;
            default:
                break;
        }

    }

    /**
     * The request is keyed by the current user's id and group id and the payload's function id and
     * project id.
     */
    protected void getwxzyDetail(Activity context, Notification notification) {
        LoadingDialogUtil.show(context, "正在获取危险作业");
        User user = HostApplication.getApplication().getCurrentUser();
        NotificationProjectPayload entity = ((NotificationProjectPayload) notification.getData());
        Observable<GetDangerDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getDangerDetail(user.getId(), entity.getFunctionId(), user.getGroupId(), entity.getProjectId());

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerDetailResponse getDangerDetailResponse) {
                // An unsuccessful response opens nothing and shows no message. The dialog is still
                // dismissed after the check.
                if (getDangerDetailResponse.isSuccess()) {
                    if (getDangerDetailResponse.isCanCheck()) {
                        // 跳转到审核界面
                        Intent intent = new Intent(context, WXZYApplyAuditActivity.class);
                        intent.putExtra("wxzydetail", getDangerDetailResponse);
                        context.startActivity(intent);
                    } else {
                        // 跳转到详情界面
                        Intent intent = new Intent(context, WXZYApplyDetailActivity.class);
                        intent.putExtra("wxzydetail", getDangerDetailResponse);
                        context.startActivity(intent);
                    }
                }
                LoadingDialogUtil.dismiss();
            }
        });

    }

    private void getDangerOperDetail(Activity context, Notification notification) {
        LoadingDialogUtil.show(context, "正在获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();
        NotificationProjectPayload entity = ((NotificationProjectPayload) notification.getData());
        // Unlike the list-row request, no operation id is sent: the first argument is an empty
        // string, and the payload's function id fills the gid position.
        Observable<GetDangerOperDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getDangerOperDetail("", entity.getFunctionId(), user.getId(), user.getGroupId(), entity.getProjectId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperDetailResponse response) {
                if (response.isSuccess()) {
                    // Only canCheck decides the target here. No implementation route exists on
                    // this path, whatever shstate is.
                    if (response.isCanCheck()) {
                        Intent intent = new Intent(context, WXZYFeddBackAuditActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    } else {
                        // 跳转到详情界面
                        Intent intent = new Intent(context, WXZYDetailActivity.class);
                        intent.putExtra("wxzydetail", response);
                        context.startActivity(intent);
                    }

                }
                LoadingDialogUtil.dismiss();
            }
        });

    }

    private void getDangerOperDetail2(Activity context, Notification notification, NotificationEntity notificationEntity) {
        LoadingDialogUtil.show(context, "正在获取详情...");
        User user = HostApplication.getApplication().getCurrentUser();
        NotificationProjectPayload entity = ((NotificationProjectPayload) notification.getData());
        Observable<GetDangerOperDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getDangerOperDetail("", entity.getFunctionId(), user.getId(), user.getGroupId(), entity.getProjectId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取详情失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperDetailResponse response) {
                if (response.isSuccess()) {
                    // This uses the response's own flags, since there is no list row here.
                    // canCheck is not consulted. Feedback with shstate "3", "5" or "7" opens
                    // implementation, so shstate "6" opens the detail screen.
                    if (response.isCanFeedBack() && (response.getShstate().equals("3") || response.getShstate().equals("5") || response.getShstate().equals("7"))) {
//                        通过 && 阶段完成
                        Intent intent = new Intent(context, WXZYImplementationActivity.class);
                        intent.putExtra("wxzydetail", response);
                        // Unlike the list fragment, no "model" extra is added. The implementation
                        // screen receives only the detail response.
                        context.startActivity(intent);
                    } else {
                        // 跳转到详情界面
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
     * Builds a Project from the payload's id, name and code and sets it as the current project,
     * replacing whatever project was current before.
     */
    private void project(NotificationProjectPayload entity) {
        Project project = new Project();
        project.setId(entity.getProjectId());
        project.setName(entity.getProjectName());
        project.setCcode(entity.getProCode());
        HostApplication.getApplication().setCurrentProject(project);

    }


}
