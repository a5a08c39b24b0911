package com.zenbetia.xinao.tuoluoyi.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.ui.landcompensate.webview.TXWebView;
import com.zenbetia.xinao.ui.landcompensate.webview.WebviewAttrUtil;
import com.zenbetia.xinao.ui.notification.NotificationFunc;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;

/**
 * 首页“示险中心”标签页：在 X5 WebView 里打开示险中心 H5。页面地址是登录时菜单下发的 pageUrl
 * （按节点名“示险中心”保存），和待办页一样带上当前用户和登录令牌；页面通过 JS 对象 emp 打开原生的
 * 消息流程。返回键先在网页历史里后退。
 */
public class AnQuanFragment extends Fragment {

    public static final String PAGE_URL_KEY = "示险中心";

    private TXWebView mWebView;
    private ProgressBar mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feat_fragment_anquan, container, false);
        mWebView = view.findViewById(R.id.common_webview);
        mProgress = view.findViewById(R.id.progress);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);

        WebviewAttrUtil.getInstance().obtainAttr(new Bundle());
        WebviewAttrUtil.getInstance().setDefaultAttr(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                mProgress.setProgress(newProgress);
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.addJavascriptInterface(new NotificationFunc(getActivity()), "emp");

        String pageUrl = new SharePrefrenceUtil(getActivity()).getStringData(PAGE_URL_KEY);
        if (TextUtils.isEmpty(pageUrl)) {
            mWebView.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            mWebView.loadUrl(PublicWebActivity.withSession(pageUrl));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        View root = getView();
        if (root != null) {
            root.setFocusableInTouchMode(true);
            root.requestFocus();
            root.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                            && mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
