/*
 * Opens the matching fine screen for a tapped notification. It first stores the notification's
 * project as the application's current project, then fetches the fine detail and chooses a screen
 * from the permission flags in the reply. The notification data must be a
 * NotificationProjectPayload, because gotoFine casts it. A writable fine opens LaunchFineActivity
 * as an existing draft. A fine that may be appealed triggers a second request for the appeal count
 * before FineDetailActivity opens, and otherwise FineDetailActivity opens directly.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.network.response.model.notification.NotificationEntity;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.projectfine.bean.CountResponse;
import com.zenbetia.xinao.ui.projectfine.bean.LaunchFineBody;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class FINENotifycationUtil {

    /**
     * Created lazily on the first getInstance call; the class keeps no other fields, so every
     * caller shares the same stateless object.
     */
    private static FINENotifycationUtil instance;

    public static FINENotifycationUtil getInstance() {
        if (instance == null) {
            instance = new FINENotifycationUtil();
        }
        return instance;
    }

    public void gotoFine(Activity context, Notification notification, final NotificationEntity entity) {
        //首先需要设置对应的项目信息
        project((NotificationProjectPayload) notification.getData());
        NotificationProjectPayload data = (NotificationProjectPayload) notification.getData();
        Log.e("TAG", "gotoFine: "+data.getFunctionId() );
        // The payload's function id serves as the fine's gid for the detail request and for the
        // screens opened afterwards.
        getDetail(context, data.getFunctionId());

    }

    /**
     * 获取详情
     */
    private void getDetail(Activity content, String gid) {
        LoadingDialogUtil.show(content, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<LaunchFineBody> getDetail = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getFineDetal(user.getId(), gid);
        ObservableDecorator.decorate(getDetail).subscribe(new SimpleSubscriber<LaunchFineBody>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(content, "加载失败"+errorInfo);
            }

            @Override
            public void onNext(LaunchFineBody response) {
                LoadingDialogUtil.dismiss();
                // Only code "00000" is treated as success; any other code ends the flow with a
                // toast and no screen is opened.
                if ("00000".equals(response.getCode())) {//详情调取成功
                    LaunchFineBody.DataDTO data = response.getData();
                    // Flags are checked in order, so write permission wins: a fine that is both
                    // writable and appealable opens the draft editor.
                    if (data.getAuthorityWrite()) { //是否是草稿编辑
                        Intent intent = new Intent(content, LaunchFineActivity.class);
                        intent.putExtra("money", data.getMoney());
                        intent.putExtra("KEY_VISAID", gid);
                        intent.putExtra("isold", true);
                        content.startActivity(intent);
                    } else if (data.getAuthorityFineAppeal()) {//甲方是否可上诉
                        // The dialog was already dismissed above and is not shown again here; the
                        // appeal-count request uses the gid from the detail data, while the
                        // screens opened elsewhere use the notification's gid.
                        getAppealCount(content, data.getGid());
                    } else {//都不是跳转到详情页面
                        Intent intent = new Intent(content, FineDetailActivity.class);
                        intent.putExtra("KEY_VISAID", gid);
                        content.startActivity(intent);
                    }
                } else {
                    // A non-empty hint is appended directly after the message, with no separator
                    // between them.
                    if (!TextUtils.isEmpty(response.getHintMessage())) {
                        ToastUtil.showLong(content, response.getMsg()+response.getHintMessage());
                    } else {
                        ToastUtil.showLong(content, response.getMsg());
                    }

                }
            }
        });
    }

    /**
     * 判断可上诉
     */
    private void getAppealCount(Activity content, String gid) {
        Observable<CountResponse> sjoptionCountBean = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getAppealCount(gid);
        ObservableDecorator.decorate(sjoptionCountBean).subscribe(new SimpleSubscriber<CountResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(content, "获取权限失败"+errorInfo);
            }

            @Override
            public void onNext(CountResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) { //状态正常
                    // The count from the response data is passed as the appealCount extra, next to
                    // the same KEY_VISAID extra used by the plain detail branch.
                    int appealCount = response.getData();
                    Intent intent = new Intent(content, FineDetailActivity.class);
                    intent.putExtra("KEY_VISAID", gid);
                    intent.putExtra("appealCount", appealCount);
                    content.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(response.getHintMessage())) {
                        ToastUtil.showLong(content, response.getMsg()+response.getHintMessage());
                    } else {
                        ToastUtil.showLong(content, response.getMsg());
                    }
                }

            }
        });
    }


    //    设置当前项目信息
    private void project(NotificationProjectPayload entity) {
        // Only id, name and code are filled from the payload; all other Project fields keep their
        // defaults.
        Project project = new Project();
        project.setId(entity.getProjectId());
        project.setName(entity.getProjectName());
        project.setCcode(entity.getProCode());
        HostApplication.getApplication().setCurrentProject(project);
    }

}
