package com.zenbetia.android.httpforandroid.http.networkstatus;

/**
 * 网络连接状态对象观察，一旦网络状态发生变化，内部的onConnect或onDisConnect方法即会被调用，
 * 需要在外部实现方法的功能作为处理网络变化的功能</br>
 * </p>
 */
public class NetChangeObserver {
    /**
     * 网络连接回调
     */
    public void onConnect(NetWorkUtil.ENetType type) {
    }

    /**
     * 网络未连接时的回调
     */
    public void onDisConnect() {
    }

}
