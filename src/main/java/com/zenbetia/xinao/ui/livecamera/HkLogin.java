/*
 * Logs in to the Hikvision VMS server on a background thread as soon as it is constructed and
 * reports the outcome to the caller's Handler. The server address comes from Config and the device
 * MAC address from HaiKangApp, and a bare host name is cut from the address before the SDK login
 * call. On success the filled ServInfo is stored in TempData, where later SDK users such as the
 * playback lookup read the session.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.demo.sdk6x.app.HaiKangApp;
import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;

public class HkLogin {
    private Context context;
    /**
     * Receives what 0 when the login succeeds and what 1 when it fails.
     */
    private Handler handler = null;
    //认证登录参数
    private static final String USER_NAME = "YOUR_HK_USER_NAME";
    private static final String PASSWORD = "YOUR_HK_PASSWORD";

    /**
     * 初始化
     */
    public HkLogin(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        loginHkVision();
    }

    /**
     * 登录方法
     */
    private void loginHkVision() {
        final String serAddr;
        final ServInfo mServInfo;
        String macAddress;
        String mDomainAddress;
        mServInfo = new ServInfo();
        serAddr = Config.getIns().getServerAddr(context);// 运维管理中心的服务器ip地址
        macAddress = HaiKangApp.getInstance().getMacAddr(context);
        mDomainAddress = clearDomainAddress(serAddr);
        // The SDK login is a blocking network call, so it runs off the calling thread and its
        // result reaches the caller only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret;
                Message message = new Message();
                ret = VMSNetSDK.getInstance().login(serAddr, USER_NAME, PASSWORD,
                        macAddress, mServInfo, mDomainAddress);
                if (ret) {
                    TempData.getInstance().setLoginData(mServInfo);
                    message.what = 0;
                } else {
                    message.what = 1;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    private String clearDomainAddress(String domainAddress) {
        String[] str_address = null;
        if (TextUtils.isEmpty(domainAddress)) {
            return null;
        } else if (domainAddress.contains("http://")
                || domainAddress.contains("https://")) {
            String[] splits = domainAddress.split("//");
            if (splits.length >= 2) {
                domainAddress = splits[1];
            }
        }
        if (domainAddress.contains(":")) {
            str_address = domainAddress.split(":");
            return str_address[0];
        } else if (!domainAddress.contains(":") && domainAddress.contains("/")) {
            str_address = domainAddress.split("/");
            return str_address[0];
        } else {
            return domainAddress;
        }
    }

}
