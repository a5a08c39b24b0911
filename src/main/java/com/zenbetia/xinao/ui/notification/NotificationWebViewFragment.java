/*
 * Shows the message centre as a web page in an X5 web view and exposes a NotificationFunc object
 * to page scripts under the name "emp". The page URL joins the host application's base address,
 * the current user as JSON and authorization values from Constants. Once the page has loaded fully
 * it calls the page's nativeRefreshData script function on resume and on EventNotificationRefresh
 * events. JavaScript is switched on in onResume and off in onStop. The back key is offered to the
 * web page first, otherwise the home screen is opened.
 */
package com.zenbetia.xinao.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.EventNotificationRefresh;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationWebViewFragment extends Fragment {
    public static final String TAG = NotificationWebViewFragment.class.getName();
    private X5WebView mWebView;
    /**
     * Becomes true once the page reports progress 100; it gates nativeRefreshData so the script
     * function is called only after the page has loaded.
     */
    private boolean isProgress;
    private WebProgress webProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with the unregister call in onDestroyView.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    /**
     * 刷新h5消息中心
     */
    public void onEventMainThread(EventNotificationRefresh event) {
        // mWebView is null until onCreateView has run, and isProgress stays false until the first
        // full load.
        if (mWebView != null && isProgress) {
            nativeRefreshData();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_todo, container, false);
        mWebView = view.findViewById(R.id.common_webview);
        webProgress = view.findViewById(R.id.progress);
        // The bar stays visible until the chrome client reports hindProgressBar.
        webProgress.show();
        webProgress.setColor(Color.BLUE);

        X5WebChromeClient webChromeClient = new EMPX5WebChromeClient(mWebView, getActivity());
        webChromeClient.setWebListener(new InterWebListener() {
            @Override
            public void showErrorView(int type) {

            }

            @Override
            public void hindProgressBar() {
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void startProgress(int newProgress) {

                // Progress 100 marks the page as loaded. The host activity is cast to
                // MainActivity, so this fragment must live in a MainActivity or the cast throws.
                if(newProgress >= 100){
                    isProgress = true;
                    MainActivity m = (MainActivity) getActivity();
                    //判断未读消息数
                    if(m.notificationNums > 0){// 隐藏标题栏
                        m.rlTitle.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void showTitle(String title) {

            }
        });
        mWebView.setWebChromeClient(webChromeClient);
        User user = HostApplication.getApplication().getCurrentUser();
        String url = null;
        try {
            // userInfo carries the JSON from userString; if building it throws JSONException, url
            // stays null.
            url = HostApplication.getApplication().getMsgDealtHtmlUrL() +
                    "?userInfo=" + userString() +
                    "&grantCode=" + Constants.grantCode +
                    "&ennUnifiedAuthorization=" + Constants.ennUnifiedAuthorization+
                    "&ennUnifiedCsrfToken="+Constants.ennUnifiedCsrfToken;
        } catch (JSONException e) {

        }
        mWebView.loadUrl(url);
        LogUtils.e(TAG, "开始加载：" + HostApplication.getApplication().getMsgDealtHtmlUrL());
        // Page scripts reach the NotificationFunc object as window.emp.
        mWebView.addJavascriptInterface(new NotificationFunc(getActivity()), "emp");
        return view;
    }

    /**
     * Keys differ from the User getters in places (groupLev, Lastgroup, trueName, gid), so they
     * must match what the page reads. The method assumes getCurrentUser returns a user.
     */
    private String userString() throws JSONException {
        User user = HostApplication.getApplication().getCurrentUser();
        JSONObject object = new JSONObject();
        object.put("corporation", user.getCorporation());
        object.put("ecode", user.getEcode());
        object.put("gid", user.getId()); // gid
        object.put("groupCode", user.getGroupCode());
        object.put("groupId", user.getGroupId());
        object.put("groupLev", user.getGroupLevel());
        object.put("groupName", user.getGroupName());
        object.put("lastEcode", user.getLastEcode());
        object.put("Lastgroup", user.getLastGroupCode());
        object.put("role", user.getRole());
        object.put("trueName", user.getRealName());
        object.put("username", user.getLoginName());
        return object.toString();
    }


    @Override
    public void onResume() {
        super.onResume();
        // JavaScript is re-enabled here because onStop turns it off; a page that has already
        // loaded is asked to refresh on every return.
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            if (isProgress) {
                nativeRefreshData();
            }
        }
        // getView is non-null here because onCreateView always returns the inflated view; focus is
        // needed for the key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        // Only a back key press is consumed. If the page cannot go back, the home
                        // screen is started as a new task, leaving this activity in the background
                        // instead of finishing it.
                        if (!mWebView.pageGoBack()) {//拦截返回事件交给web
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 原生刷新页面数据
     */
    private void nativeRefreshData() {
        LogUtils.e(TAG, "正在通知H5刷新当前列表数据.....");
        // A javascript: URL runs nativeRefreshData inside the loaded page.
        mWebView.loadUrl("javascript:nativeRefreshData()");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            // Turning JavaScript off while stopped keeps page scripts from running in the
            // background until onResume turns it back on.
            mWebView.getSettings().setJavaScriptEnabled(false);
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        // Steps back in the web history when there is one and does nothing otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Releases the web view when the fragment is destroyed, after onDestroyView has
            // already unregistered from the event bus.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Logs the web view's URL when constructed and otherwise leaves all behaviour to
     * X5WebChromeClient; it is built before loadUrl, so the URL logged is whatever the view held
     * then.
     */
    private class EMPX5WebChromeClient extends X5WebChromeClient {

        public EMPX5WebChromeClient(WebView webView, Context activity) {
            super(webView, activity);
            LogUtils.e(TAG, "EMPX5WebChromeClient：" + webView.getUrl());
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }

}
