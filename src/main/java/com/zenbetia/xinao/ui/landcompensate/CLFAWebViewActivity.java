/*
 * Shows a web page, whose URL arrives in the launching Intent under WEB_URL, in an X5 web view
 * with a blue progress bar below a fixed title. The chrome client's listener hides the progress
 * bar. Back presses walk the page history before the activity closes, and JavaScript is on only
 * between onResume and onStop.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

public class CLFAWebViewActivity extends BaseAppcompatActivity{
    /**
     * Intent extra key under which callers put the page address before starting this activity.
     */
    public static final String WEB_URL = "WEB_URL";
    private X5WebView mWebView;
    private WebProgress webProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clfa_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("审批记录");
        String url = getIntent().getStringExtra(WEB_URL);

        mWebView = findViewById(R.id.common_webview);
        webProgress = findViewById(R.id.progress);
        webProgress.show();
        webProgress.setColor(Color.BLUE);
        EMPX5WebChromeClient webChromeClient = new EMPX5WebChromeClient(mWebView, this);
        // Only hindProgressBar does anything; the other callbacks are empty, so errors, progress
        // values and page titles are ignored here.
        webChromeClient.setWebListener(new InterWebListener() {//实现各种接口回调
            @Override
            public void hindProgressBar() {//关闭进度条
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void showErrorView(int type) {

            }

            @Override
            public void startProgress(int newProgress) {//进度的变化

            }

            @Override
            public void showTitle(String title) {

            }
        });
        // The client is attached before loadUrl so its listener is in place for the first load.
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // When pageGoBack returns false the activity finishes; otherwise the back press only
        // navigates within the page.
        if(!mWebView.pageGoBack()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView!=null){
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView!=null){
            // Re-enabled on each resume because onStop turns it off, so scripts are allowed only
            // while the activity is in the foreground.
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWebView!=null){
            mWebView.getSettings().setJavaScriptEnabled(false);
        }
    }

    private class EMPX5WebChromeClient extends X5WebChromeClient {
        public EMPX5WebChromeClient(WebView webView, Context context) {
            super(webView, context);
        }

        /**
         * Only delegates to the base class, so the page title never replaces the fixed title set
         * in onCreate.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

        }
    }
}
