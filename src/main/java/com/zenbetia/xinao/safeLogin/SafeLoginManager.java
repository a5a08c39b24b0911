/*
 * Asks the server whether a username is bound to this device and sends the login flow down one of
 * three paths based on the reported status. The result either opens one of two verification
 * dialogs or posts a success event on the event bus. The one shared instance keeps no state, and
 * each validatePhone call starts its own asynchronous request. The context passed in is cast to
 * LoginActivity to reach its fragment manager.
 */
package com.zenbetia.xinao.safeLogin;

import android.content.Context;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.network.response.GetBundlingStatusResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class SafeLoginManager {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static SafeLoginManager instance;

    //隐藏构造
    private SafeLoginManager() {
    }

    //单例模式
    public static SafeLoginManager getInstance() {
        if (instance == null) {
            instance = new SafeLoginManager();
        }
        return instance;
    }

    /**
     * Sends the username and the hashed device id; the reply arrives later through the subscriber,
     * so this method returns before any dialog or event appears.
     */
    public void validatePhone(Context mContext, String username) {
        Observable<GetBundlingStatusResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getBundlingStatus(username, DeviceUtils.getUniqueId(mContext), "YOUR_APP_KEY", "YOUR_APP_SECRET");
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetBundlingStatusResponse>() {
                               @Override
                               public void onHandleError(String errorInfo) {
                                   // errorInfo is supplied by SimpleSubscriber's error path and is
                                   // added to the end of the toast text.
                                   ToastUtil.showLong(mContext, "获取手机绑定状态失败." + errorInfo);
                               }

                               @Override
                               public void onNext(GetBundlingStatusResponse getBundlingStatusResponse) {
                                   // A null response and a response whose isSuccess() is false end
                                   // in the same generic failure toast.
                                   if (getBundlingStatusResponse != null && getBundlingStatusResponse.isSuccess()) {
                                       // A bundling value other than 0, 1 or 2 matches no case, so
                                       // nothing follows: no toast, no dialog and no event.
                                       switch (getBundlingStatusResponse.getBundling()) {
                                           case 0://未绑定
                                               showDialog(mContext, username);
                                               break;
                                           case 1://绑定且验证通过
                                               // Status 1 needs no further input, so the login goes
                                               // ahead by posting SMS_TASK_ACCEPT_SUCCESS.
                                               EventBusUtil.post(new UIEvent(UIEventStatus.SMS_TASK_ACCEPT_SUCCESS));
                                               break;
                                           case 2:
                                               // Status 2 opens the dialog that fetches the number
                                               // stored on the server and texts a code to it.
                                               showSendDialog(mContext, username);
                                               break;
                                       }
                                   } else {
                                       ToastUtil.showLong(mContext, "获取手机绑定状态失败");
                                   }
                               }
                           }
                );
    }

    private void showSendDialog(Context mContext, String username) {
        SendSmsDialogFragment mDialogFragment = SendSmsDialogFragment.newInstance(2, username);
        // Making the dialog non-cancelable means the user leaves only through its own buttons, and
        // those post either a success event or SMS_CANCEL.
        mDialogFragment.setCancelable(false);
        // The cast throws ClassCastException if mContext is not a LoginActivity; the tags "b" and
        // "a" tell the two dialogs apart in the fragment manager.
        mDialogFragment.show(((LoginActivity) mContext).getSupportFragmentManager(), "b");
    }

    private void showDialog(Context mContext, String username) {
        ValiteDialogFragment mDialogFragment = ValiteDialogFragment.newInstance(1, username);
        mDialogFragment.setCancelable(false);
        mDialogFragment.show(((LoginActivity) mContext).getSupportFragmentManager(), "a");
    }

}
