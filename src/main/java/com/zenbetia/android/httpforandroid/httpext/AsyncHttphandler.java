package com.zenbetia.android.httpforandroid.httpext;

/**
 * Callbacks for one HTTP call; content and error text arrive as plain strings.
 */
public interface AsyncHttphandler {
    
    public void onStart();
    
    /**
     * @param content Http响应内容 
     */
    public void onSuccess(String content);

    /**
     * @param msg 错误描述
     */
    public void onFailure(String msg);

}
