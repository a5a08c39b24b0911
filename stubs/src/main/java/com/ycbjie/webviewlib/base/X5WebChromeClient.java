/* Stand-in for YCWebView (ycbjie, X5 wrapper; not served by any registry): only the members this app calls, on the served tbssdk. */
package com.ycbjie.webviewlib.base;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.inter.InterWebListener;

/**
 * Chrome client that passes the page's progress and title to an InterWebListener: progress on
 * every change, hindProgressBar() at 100, showErrorView(ERROR_TITLE) when the title is an error
 * page's ("404", "500", "Error", "网页无法打开", "找不到网页").
 */
public class X5WebChromeClient extends WebChromeClient {

    /** The page reported an error title. */
    public static final int ERROR_TITLE = 1;

    protected final WebView webView;
    protected final Context context;
    private InterWebListener webListener;

    public X5WebChromeClient(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setWebListener(InterWebListener listener) {
        this.webListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener != null) {
            webListener.startProgress(newProgress);
            if (newProgress >= 100) {
                webListener.hindProgressBar();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (title.contains("404") || title.contains("500") || title.contains("Error")
                || title.contains("网页无法打开") || title.contains("找不到网页")) {
            webListener.showErrorView(ERROR_TITLE);
        } else {
            webListener.showTitle(title);
        }
    }
}
