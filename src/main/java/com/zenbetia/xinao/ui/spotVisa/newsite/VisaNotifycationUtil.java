/*
 * Opens the matching visa screen for a tapped notification. The notification's payload supplies a
 * function id, which is sent to the visa list endpoint together with the current user's
 * identifiers. The first visa returned decides whether the launch screen or the read-only detail
 * screen is started. gotoVisa is the entry point; the outcome is handled in the subscriber
 * callbacks once the response arrives, and errors or an empty list end in a toast instead of
 * navigation.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaListResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SiteVisaBean;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.List;

import rx.Observable;

public class VisaNotifycationUtil {
    private static VisaNotifycationUtil instance;
    /**
     * Lazily creates the shared instance on first call and returns the same object afterwards; the
     * class holds no other state.
     */
    public static VisaNotifycationUtil getInstance(){
        if(instance == null)
            instance = new VisaNotifycationUtil();
        return instance;
    }
    public void gotoVisa(Activity context, Notification notification) {
                getVisaPro(context,notification);
    }

    private void getVisaPro(Context context, Notification notification) {
        // The cast requires the notification's data to be a NotificationProjectPayload; any other
        // payload type makes this throw ClassCastException.
        NotificationProjectPayload entity = (NotificationProjectPayload) notification.getData();
        String gid = entity.getFunctionId();
        User user = HostApplication.getApplication().getCurrentUser();

        // The user id is AES-encrypted before sending, the two "1" arguments and the run of empty
        // strings are fixed, and the function id is passed as the last argument.
        Observable<GetVisaListResponse> observable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).
                        getVisaList(AesUtil.encrypt(user.getId(), "AES_KEY_16_BYTES"),
                                user.getEcode(), user.getGroupLevel(), "1", "1", "", "", "", "", "", "", "", gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetVisaListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // The dialog is dismissed on both the error and the success path, so a loading
                // indicator shown before gotoVisa does not stay on screen.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "获取签证失败" + errorInfo);
            }

            @Override
            public void onNext(GetVisaListResponse getVisaListResponse) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(getVisaListResponse.getCode())) {
                    List<SiteVisaBean> list = getVisaListResponse.getData().getList();
                    // Only the first entry of a non-empty list is used; a null or empty list shows
                    // a toast and starts nothing.
                    if(!ListUtil.isEmpty(list)) {
                        SiteVisaBean siteVisaBean = list.get(0);
                        Intent intent;
                        // Editable visas go to LaunchVisaActivity. A visa that is neither editable
                        // nor checkable goes to VisaDetailActivity. One that is checkable but not
                        // editable also goes to LaunchVisaActivity. Example: canEdit=false,
                        // canCheck=true falls through to the last branch.
                        if (siteVisaBean.isCanEdit()) {
                            intent = new Intent(context, LaunchVisaActivity.class);
                        } else if (!siteVisaBean.isCanCheck()) {
                            intent = new Intent(context, VisaDetailActivity.class);
                        } else {
                            intent = new Intent(context, LaunchVisaActivity.class);
                        }
                        // Both targets receive the same two extras: the visa gid and the whole
                        // bean, so SiteVisaBean must be Parcelable or Serializable for putExtra to
                        // accept it.
                        intent.putExtra("KEY_VISAID", siteVisaBean.getGid());
                        intent.putExtra("KEY_VISA_INFO", siteVisaBean);
                        context.startActivity(intent);
                    }else{
                        ToastUtil.showLong(context, "未找到项目");
                    }
                } else {
                    // A response whose code is not "00000" shows the server's own message.
                    ToastUtil.showLong(context, getVisaListResponse.getMsg());
                }
            }
        });
    }


}
