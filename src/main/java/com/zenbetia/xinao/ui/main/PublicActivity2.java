/*
 * Shows one web page in an X5 web view, with the title and address read from a JSON string passed
 * in the "otherurl" intent extra and mapped onto UrlBean. onCreate asks for the camera permission,
 * then attaches a chrome client that hides the progress bar when loading finishes and grants the
 * page's permission requests. Only when a bean was parsed does it load the URL and register a
 * JavaScript bridge named "emp". JavaScript is switched on in onResume and off in onStop, and the
 * back key steps through the page history before it closes the screen.
 */
package com.zenbetia.xinao.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.enn.emp.mediapicker.MediaOptions;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

import java.io.File;
import java.io.Serializable;

public class PublicActivity2 extends BaseFragmentActivity {

    public static final String TAG = PublicWebActivity.class.getName();

    public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private WebProgress webProgress;
    private X5WebView mWebView;
    private String webUrl;
    private PublicWebActivity.ProBean proBean;
    private String token;
    private Project project;

    private UrlBean urlBean;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public2);
        // The request uses code 1, which must stay equal to REQUEST_CAMERA_CODE because
        // onRequestPermissionsResult checks that constant; the page still loads whether or not the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 1);
        }
        String otherurl = getIntent().getStringExtra("otherurl");
        // Later uses of urlBean are guarded against null, so without a bean the title stays as the
        // layout sets it and no page or bridge is set up.
        urlBean = GsonUtil.toObject(otherurl, UrlBean.class);
        ImageView back = findViewById(R.id.img_btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = this.findViewById(R.id.common_webview);
        webProgress =this. findViewById(R.id.progress);
        TextView title = findViewById(R.id.tv_title);
        if (urlBean != null) {
            title.setText(urlBean.getTitle());
        }
        // The bar is shown in blue before loading starts. Only hindProgressBar hides it, and
        // nothing here shows it again, so later navigations show no progress.
        webProgress.show();
        webProgress.setColor(Color.BLUE);
        EMPX5WebChromeClient empx5WebChromeClient = new EMPX5WebChromeClient(mWebView, this);
        empx5WebChromeClient.setWebListener(new InterWebListener() {
            @Override
            public void startProgress(int i) {

            }

            @Override
            public void showTitle(String s) {

            }

            @Override
            public void showErrorView(int i) {

            }

            @Override
            public void hindProgressBar() {
                webProgress.setVisibility(View.GONE);
            }
        });
        // The chrome client must be attached before loadUrl so that the first page load already
        // reports progress and permission requests to it.
        mWebView.setWebChromeClient(empx5WebChromeClient);
        if(urlBean != null){
            mWebView.loadUrl(urlBean.getUrl());
            // Page scripts reach this object under the global name "emp".
            mWebView.addJavascriptInterface(new AnQuanFunc(), "emp");
        }
    }

    /**
     * Holds the fields named title and url, onto which the JSON from the otherurl extra is mapped.
     */
    public static class UrlBean implements Serializable{
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    private static final int REQUEST_CAMERA_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_CODE) {
            // An empty result array, which comes back when the request is interrupted, is treated
            // like a denial, and the user only sees a toast.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private MediaOptions mMediaOptions;


    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // JavaScript is enabled while the screen is visible and disabled again in onStop, so
            // scripts in the page pause whenever the activity leaves the foreground.
            mWebView.getSettings().setJavaScriptEnabled(true);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the web view's history. With no history left, finish() runs and the
            // event still falls through to super.onKeyDown.
            if (mWebView.canGoBack()) {// 表示按返回键时的操作
                mWebView.goBack(); // 后退
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private Uri imagUri;
    private File file;




    MediaScannerConnection.MediaScannerConnectionClient msc = null;


    private class EMPX5WebChromeClient extends X5WebChromeClient {

        public EMPX5WebChromeClient(WebView webView, Context context) {
            super(webView, context);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest permissionRequest) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every resource the page asks for, such as camera capture, is granted without
                    // prompting, and the grant is posted to the UI thread.
                    permissionRequest.grant(permissionRequest.getResources());
                }
            });
        }
    }


    private String pictureUrl = "";
    String KEY_JSON_LOTITUDE = "latitude";
    String KEY_JSON_LONGITUDE = "longitude";
    private String currentPhotoPath;

    public static final int REQUEST_CODE_CAMERA_OK = 1;
    public static final int REQUEST_CODE_VIDEO_OK = 2;

    private static final int TAKE_PHOTO = 101;
    protected String tempVideoPath;
    public static final int REQUEST_VIDEO = 10005;


    private Location location;

    private class AnQuanFunc {

    }

}
