package com.zenbetia.xinao.tuoluoyi.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.webview.TXWebView;
import com.zenbetia.xinao.ui.landcompensate.webview.WebviewAttrUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

/**
 * 一条陀螺仪采集记录的三维轨迹图：打开记录里的 graphUrl3d（三维图页面或图片）。
 * 由陀螺仪记录页带着 recodeId、graphUrl3d 打开。
 */
public class Tly3DPictureActivity extends BaseAppcompatActivity {

    private TXWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_tly_3d;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feat_title_tly_3d);
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProgressBar progress = findViewById(R.id.progress);
        mWebView = findViewById(R.id.common_webview);
        WebviewAttrUtil.getInstance().obtainAttr(new Bundle());
        WebviewAttrUtil.getInstance().setDefaultAttr(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        String graphUrl = getIntent().getStringExtra("graphUrl3d");
        if (TextUtils.isEmpty(graphUrl)) {
            progress.setVisibility(View.GONE);
            showToast(getString(R.string.feat_tly_no_3d));
            return;
        }
        mWebView.loadUrl(graphUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
