package com.cyralor.weather.net;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求结果的订阅者：成功走 onNext，任何错误都转成一句提示交给 onHandleError。
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String errorInfo;
        if (e instanceof HttpException) {
            errorInfo = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            errorInfo = "网络连接失败";
        } else {
            errorInfo = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        onHandleError(errorInfo);
    }

    public abstract void onHandleError(String errorInfo);
}
