package com.zenbetia.xinao.ui.landcompensate.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 应用内打开 H5 页面用的 X5 WebView；设置由 WebviewAttrUtil.setDefaultAttr 统一套用。
 */
public class TXWebView extends WebView {

    public TXWebView(Context context) {
        super(context);
    }

    public TXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
