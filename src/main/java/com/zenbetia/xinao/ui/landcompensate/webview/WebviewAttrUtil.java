/*
 * Collects web view configuration from a Bundle and applies it to a TXWebView's WebSettings
 * through one shared instance. A caller first passes a Bundle to obtainAttr, which copies each
 * keyed value, or its built-in default when the key is absent, into the instance's fields.
 * setDefaultAttr then writes those fields, plus some fixed choices, onto the view's settings.
 * Because the instance is shared, every later setDefaultAttr call applies the values from the most
 * recent obtainAttr call. Calling setDefaultAttr before any obtainAttr applies Java field defaults
 * such as false and 0.
 */
package com.zenbetia.xinao.ui.landcompensate.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebSettings;

public class WebviewAttrUtil {

    /**
     * Bundle keys read by obtainAttr; a caller building the Bundle must use these exact strings,
     * otherwise the lookup misses and the default given in obtainAttr applies.
     */
    private static final String JAVA_SCRIPT_ENABLED = "javaScriptEnabled";
    private static final String USE_WIDE_VIEWPORT = "useWideViewPort";
    private static final String LOAD_WITH_OVERVIEW_MODE = "loadWithOverviewMode";
    private static final String SUPPORT_ZOOM = "supportZoom";
    private static final String LAYOUT_ALGORITHM = "layoutAlgorithm";
    private static final String BUILT_IN_ZOOM_CONTROLS = "builtInZoomControls";
    private static final String DISPLAY_ZOOM_CONTROLS = "displayZoomControls";
    private static final String TEXT_ZOOM = "textZoom";
    private static final String RENDER_PRIORITY = "renderPriority";
    private static final String STANDARD_FONT_FAMILY = "standardFontFamily";
    private static final String DEFAULT_FONT_SIZE = "defaultFontSize";
    private static final String MINIMUM_FONT_SIZE = "minimumFontSize";
    private static final String MIXED_CONTENT_MODE = "mixedContentMode";
    private static final String CACHE_MODE = "cacheMode";
    private static final String SUPPORT_MULTIPLE_WINDOWS = "supportMultipleWindows";
    private static final String ALLOW_FILE_ACCESS = "allowFileAccess";
    private static final String ALLOW_CONTENT_ACCESS = "allowContentAccess";
    private static final String ALLOW_FILE_ACCESS_FROM_FILE_URLS = "allowFileAccessFromFileURLs";
    private static final String ALLOW_UNIVERSAL_ACCESS_FROM_FILE_URLS = "allowUniversalAccessFromFileURLs";
    private static final String JAVA_SCRIPT_CAN_OPEN_WINDOWS_AUTOMATICALLY = "javaScriptCanOpenWindowsAutomatically";
    private static final String LOADS_IMAGES_AUTOMATICALLY = "loadsImagesAutomatically";
    private static final String GEOLOCATION_ENABLED = "geolocationEnabled";
    private static final String DOMSTORAGE_ENABLED = "domStorageEnabled";
    private static final String DATABASE_ENABLED = "databaseEnabled";
    private static final String DATABASE_PATH = "databasePath";
    private static final String APP_CACHE_ENABLED = "appCacheEnabled";
    private static final String APP_CACHE_PATH = "appCachePath";
    private static final String APP_CACHE_MAX_SIZE = "appCacheMaxSize";
    private static final String COOKIE = "cookie";

    /**
     * Public so callers can refer to an empty page URL; nothing in this class reads it.
     */
    public static final String BLANK_URL = "about:blank";

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object and all callers share its fields.
     */
    private static WebviewAttrUtil instance = new WebviewAttrUtil();

    /**
     * Values cached by obtainAttr and consumed by setDefaultAttr; the int fields hold small codes
     * that setDefaultAttr maps to specific settings calls.
     */
    protected boolean javaScriptEnabled;
    protected boolean supportMultipleWindows;
    protected boolean useWideViewPort;
    protected boolean loadWithOverviewMode;
    protected boolean supportZoom;
    protected int layoutAlgorithm;
    protected boolean builtInZoomControls;
    protected boolean displayZoomControls;
    protected int textZoom;
    protected int renderPriority;
    protected String standardFontFamily;
    protected int defaultFontSize;
    protected int minimumFontSize;
    protected int mixedContentMode;
    protected int cacheMode;
    protected boolean allowFileAccess;
    protected boolean allowContentAccess;
    protected boolean allowFileAccessFromFileURLs;
    protected boolean allowUniversalAccessFromFileURLs;
    protected boolean javaScriptCanOpenWindowsAutomatically;
    protected boolean loadsImagesAutomatically;
    /**
     * Settings object of the view most recently passed to setDefaultAttr; replaced on each call.
     */
    protected WebSettings webSetting;
    protected boolean geolocationEnabled;
    protected boolean domStorageEnabled;
    protected boolean databaseEnabled;
    protected String databasePath;
    protected boolean appCacheEnabled;
    protected String appCachePath;
    protected long appCacheMaxSize;
    protected boolean cookie;

    private WebviewAttrUtil() {
    }

    public static WebviewAttrUtil getInstance() {
        return instance;
    }

    /**
     * Overwrites every cached field from the Bundle, using a per-key default when the key is
     * missing; for example, an empty Bundle yields javaScriptEnabled true, textZoom 100,
     * defaultFontSize 16 and layoutAlgorithm 0. A null Bundle throws a NullPointerException on the
     * first lookup, before any field changes.
     */
    public void obtainAttr(final Bundle mBundle) {
        this.javaScriptEnabled = mBundle.getBoolean(JAVA_SCRIPT_ENABLED, true);
        this.supportMultipleWindows = mBundle.getBoolean(SUPPORT_MULTIPLE_WINDOWS, true);
        this.useWideViewPort = mBundle.getBoolean(USE_WIDE_VIEWPORT, true);
        this.loadWithOverviewMode = mBundle.getBoolean(LOAD_WITH_OVERVIEW_MODE, true);
        this.supportZoom = mBundle.getBoolean(SUPPORT_ZOOM, false);
        this.layoutAlgorithm = mBundle.getInt(LAYOUT_ALGORITHM, 0);
        this.builtInZoomControls = mBundle.getBoolean(BUILT_IN_ZOOM_CONTROLS, true);
        this.displayZoomControls = mBundle.getBoolean(DISPLAY_ZOOM_CONTROLS, false);
        this.textZoom = mBundle.getInt(TEXT_ZOOM, 100);
        this.renderPriority = mBundle.getInt(RENDER_PRIORITY, 0);
        this.standardFontFamily = mBundle.getString(STANDARD_FONT_FAMILY, "sans-serif");
        this.defaultFontSize = mBundle.getInt(DEFAULT_FONT_SIZE, 16);
        this.minimumFontSize = mBundle.getInt(MINIMUM_FONT_SIZE, 8);
        this.mixedContentMode = mBundle.getInt(MIXED_CONTENT_MODE, 1);
        this.cacheMode = mBundle.getInt(CACHE_MODE, 2);
        this.allowFileAccess = mBundle.getBoolean(ALLOW_FILE_ACCESS, true);
        this.allowContentAccess = mBundle.getBoolean(ALLOW_CONTENT_ACCESS, true);
        this.allowFileAccessFromFileURLs = mBundle.getBoolean(ALLOW_FILE_ACCESS_FROM_FILE_URLS, false);
        this.allowUniversalAccessFromFileURLs = mBundle.getBoolean(ALLOW_UNIVERSAL_ACCESS_FROM_FILE_URLS, false);
        this.javaScriptCanOpenWindowsAutomatically = mBundle.getBoolean(JAVA_SCRIPT_CAN_OPEN_WINDOWS_AUTOMATICALLY, true);
        this.loadsImagesAutomatically = mBundle.getBoolean(LOADS_IMAGES_AUTOMATICALLY, true);
        this.geolocationEnabled = mBundle.getBoolean(GEOLOCATION_ENABLED, true);
        this.domStorageEnabled = mBundle.getBoolean(DOMSTORAGE_ENABLED, true);
        this.databaseEnabled = mBundle.getBoolean(DATABASE_ENABLED, false);
        this.databasePath = mBundle.getString(DATABASE_PATH, "");
        this.appCacheEnabled = mBundle.getBoolean(APP_CACHE_ENABLED, true);
        this.appCachePath = mBundle.getString(APP_CACHE_PATH, "");
        // Default is 10 * 1024 * 1024 = 10,485,760 bytes; the int product fits well within range
        // before widening to long.
        this.appCacheMaxSize = mBundle.getLong(APP_CACHE_MAX_SIZE, 10 * 1024 * 1024);
        this.cookie = mBundle.getBoolean(COOKIE, false);
    }

    /**
     * Pushes the cached fields onto the view's WebSettings, so obtainAttr must run first for a
     * Bundle's values to take effect. A null view throws before any setting is changed.
     */
    public void setDefaultAttr(final TXWebView mWebView) {
        if (mWebView != null) {
            webSetting = mWebView.getSettings();
        } else {
            throw new RuntimeException("mWebView is null!!!");
        }

        //启用DOM存储
        webSetting.setDomStorageEnabled(domStorageEnabled);
        //启动数据库存储
        webSetting.setDatabaseEnabled(databaseEnabled);
        //设置缓存路径
        if (appCacheEnabled) {
            // Only reached when appCacheEnabled is true; the size passed is the fixed 10,485,760
            // bytes and the path is the app's cache directory taken from the view's Context.
            webSetting.setAppCacheMaxSize(10 * 1024 * 1024);
            webSetting.setAppCacheEnabled(appCacheEnabled);
            final String appCacheDir = mWebView.getContext().getCacheDir().getAbsolutePath();
            webSetting.setAppCachePath(appCacheDir);
        }
        //开启H5定位
        webSetting.setGeolocationEnabled(geolocationEnabled);
        // Form data saving and initial focus are always turned on, independent of any Bundle key.
        webSetting.setSaveFormData(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setUseWideViewPort(useWideViewPort);
        webSetting.setLoadWithOverviewMode(loadWithOverviewMode);
        // Codes 0, 1 and 2 select NORMAL, SINGLE_COLUMN and NARROW_COLUMNS; any other value makes
        // no call, so the settings keep whatever algorithm they already had.
        if (layoutAlgorithm == 0) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        } else if (layoutAlgorithm == 1) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else if (layoutAlgorithm == 2) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        webSetting.setJavaScriptEnabled(javaScriptEnabled);
        webSetting.setSupportMultipleWindows(supportMultipleWindows);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindowsAutomatically);
        // Set to true here, then overwritten a few lines below with allowContentAccess, so the
        // Bundle value is the one that finally holds.
        webSetting.setAllowContentAccess(true);
        //是否允许webView加载的页面访问本地文件
        webSetting.setAllowFileAccess(allowFileAccess);
        webSetting.setAllowContentAccess(allowContentAccess);
        webSetting.setAllowFileAccessFromFileURLs(allowFileAccessFromFileURLs);
        webSetting.setAllowUniversalAccessFromFileURLs(allowUniversalAccessFromFileURLs);
        webSetting.setLoadsImagesAutomatically(loadsImagesAutomatically);
        // Network images and network loads are always unblocked here, regardless of the Bundle.
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);
        //是否支持缩放
        webSetting.setSupportZoom(supportZoom);
        webSetting.setBuiltInZoomControls(builtInZoomControls);
        webSetting.setDisplayZoomControls(displayZoomControls);
        //设置默认编码格式UTF-8
        webSetting.setDefaultTextEncodingName("UTF-8");
        //设置文字默认大小
        webSetting.setDefaultFontSize(defaultFontSize);
        //设置固定文字大小
        webSetting.setDefaultFixedFontSize(16);
        //设置最小文字大小
        webSetting.setMinimumFontSize(minimumFontSize);
        //设置网页中文本最小的逻辑字号
        webSetting.setMinimumLogicalFontSize(8);
        //设置默认缩放百分比
        webSetting.setTextZoom(textZoom);

        // setMediaPlaybackRequiresUserGesture is only called on API level 19 and above; older
        // devices keep their existing behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setMediaPlaybackRequiresUserGesture(true);
        }

        // Only codes 0 to 2 are forwarded, unchanged; any other mixedContentMode makes no call and
        // leaves the current mode in place. An empty Bundle gives code 1.
        if (mixedContentMode == 0) {
            webSetting.setMixedContentMode(0);
        } else if (mixedContentMode == 1) {
            webSetting.setMixedContentMode(1);
        } else if (mixedContentMode == 2) {
            webSetting.setMixedContentMode(2);
        }
        // Only codes -1 to 3 are forwarded, unchanged; any other value leaves the cache mode as it
        // was. With an empty Bundle the code is 2.
        if (cacheMode == -1) {
            webSetting.setCacheMode(-1);
        } else if (cacheMode == 0) {
            webSetting.setCacheMode(0);
        } else if (cacheMode == 1) {
            webSetting.setCacheMode(1);
        } else if (cacheMode == 2) {
            webSetting.setCacheMode(2);
        } else if (cacheMode == 3) {
            webSetting.setCacheMode(3);
        }
        // Codes 0, 1 and 2 map to NORMAL, HIGH and LOW priority, so the codes do not ascend with
        // priority; other values make no call.
        if (renderPriority == 0) {
            webSetting.setRenderPriority(WebSettings.RenderPriority.NORMAL);
        } else if (renderPriority == 1) {
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } else if (renderPriority == 2) {
            webSetting.setRenderPriority(WebSettings.RenderPriority.LOW);
        }

        //设置数据库路径
        webSetting.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        //设置定位的数据库路径
        webSetting.setGeolocationDatabasePath(mWebView.getContext().getFilesDir().getPath());
        //插件按需加载
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Appends a token to whatever user agent the settings currently report, so a second call
        // on the same view adds the token a second time.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " icomesdkv2");
    }
}
