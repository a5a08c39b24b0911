/*
 * Sends one HTTP request described by an IRequestCallback and reports the outcome back to that
 * same callback. The static execute creates a fresh instance, checks connectivity, asks the
 * callback for parameters and URL, and wraps them with the global token. It then submits either a
 * JSON or a string request to the application's executor. The matching listener field forwards
 * completion or error to the callback, so results arrive through the callback rather than as a
 * return value.
 */
package com.ralrovel.sop.position.service;

import android.app.Application;

import com.zenbetia.android.httpforandroid.http.HttpBaseServiceListener;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.ralrovel.sop.global.GlobalFunctionInfo;
import com.ralrovel.sop.position.service.internal.EnnStringRequest;
import com.ralrovel.sop.position.service.internal.EnnTableRequest;
import com.ralrovel.sop.position.service.internal.IRequestCallback;
import com.ralrovel.sop.position.service.internal.RequestParameter;
import com.melvelin.ecity.android.applibrary.MyApplication;

import org.json.JSONObject;

public class PositionRequestExecutor {

    private IRequestCallback mCallback;

    private PositionRequestExecutor(IRequestCallback callback) {
        mCallback = callback;
    }

    private static PositionRequestExecutor newInstance(IRequestCallback callback) {
        return new PositionRequestExecutor(callback);
    }

    /**
     * Each call gets its own instance, so the listeners created with it refer only to this call's
     * callback.
     */
    public static void execute(IRequestCallback callback) {
        newInstance(callback).execute();
    }

    private void execute() {

        Application application = MyApplication.getApplication();

        // Without a connection, the callback's onError is invoked directly and no parameters are
        // prepared or request submitted.
        if (!NetWorkUtil.checkConnection(application)) {
            mCallback.onError(new Exception("网络不可用"));
            return;
        }


        RequestParameter.IRequestParameter paramSource = mCallback.prepareParameters();

        String url = mCallback.getUrl();

        RequestParameter param = new RequestParameter(url, paramSource, GlobalFunctionInfo.getToken());

        LogUtil.d(this, "Sending request. url=" + url);

        // The callback's answer picks both the request type and the listener: true gives
        // EnnTableRequest with the JSONObject listener, and false gives EnnStringRequest with the
        // String listener. isPost is passed to either one.
        if (mCallback.isForComplexResponse()) {
            EnnTableRequest request = new EnnTableRequest(param, objectListener, mCallback.isPost());
            MyApplication.getApplication().submitExecutorService(request);
        } else {
            EnnStringRequest request = new EnnStringRequest(param, stringListener, mCallback.isPost());
            MyApplication.getApplication().submitExecutorService(request);
        }

    }


    private HttpBaseServiceListener<JSONObject> objectListener = new HttpBaseServiceListener<JSONObject>() {

        @Override
        public void onCompletion(short completFlg, JSONObject result) {
            if (mCallback != null) {
                mCallback.onCompletion(completFlg, result);
            }
        }

        @Override
        public void onError(Throwable paramThrowable) {
            LogUtil.e(this, "request error.", paramThrowable);
            if (mCallback != null) {
                mCallback.onError(paramThrowable);
            }
        }

    };

    private HttpBaseServiceListener<String> stringListener = new HttpBaseServiceListener<String>() {

        @Override
        public void onError(Throwable paramThrowable) {
            LogUtil.e(this, "request error.", paramThrowable);
            if (mCallback != null) {
                mCallback.onError(paramThrowable);
            }
        }

        @Override
        public void onCompletion(short completFlg, String result) {
            // The string response is logged at error level on every completion, not only on
            // failure.
            LogUtil.e(this, "request completFlg." + result);
            if (mCallback != null) {
                mCallback.onCompletion(completFlg, result);
            }
        }

    };

}
