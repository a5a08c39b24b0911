package com.zenbetia.xinao.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.landcompensate.webview.TXWebView;
import com.zenbetia.xinao.ui.landcompensate.webview.WebviewAttrUtil;
import com.zenbetia.xinao.ui.notification.NotificationFunc;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 在 X5 WebView 里打开服务端给的 H5 页面（施工动态、进度管理、风险管理、资料移交、资料电签、
 * 问题反馈、在线客服，以及消息里带的页面）。
 * <p>
 * Intent 参数：webUrl 页面地址（必需）；isMove 标题（没有时用“资料待办”参数，再没有用网页标题）；
 * funid、gid、removeId、sgdtid、riskCode、itemRiskCode、state 原样作为查询参数带给页面。
 * 和待办 H5 一样，页面地址后面再加上当前用户（userInfo，JSON）和登录令牌
 * （grantCode、ennUnifiedAuthorization、ennUnifiedCsrfToken）；页面可通过 JS 对象 emp 调用原生功能。
 */
public class PublicWebActivity extends BaseAppcompatActivity {

	public static final String TAG = PublicWebActivity.class.getName();

	public static final String EXTRA_WEB_URL = "webUrl";
	public static final String EXTRA_TITLE = "isMove";
	public static final String EXTRA_TODO = "资料待办";

	/** 原样转给页面的 Intent 参数。 */
	private static final String[] PASS_THROUGH_EXTRAS = {"funid", "gid", "removeId", "sgdtid", "riskCode",
			"itemRiskCode", "state"};

	protected TXWebView mWebView;
	protected ProgressBar mProgress;
	protected TextView mTitle;
	private boolean fixedTitle;

	@Override
	protected int getLayoutId() {
		return R.layout.feat_activity_public_web;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		mTitle = findViewById(R.id.tv_title);
		mProgress = findViewById(R.id.progress);
		mWebView = findViewById(R.id.common_webview);
		findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String title = getPageTitle();
		fixedTitle = !TextUtils.isEmpty(title);
		mTitle.setText(fixedTitle ? title : "");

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
				mProgress.setProgress(newProgress);
				mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!fixedTitle && title != null && !title.startsWith("http")) {
					mTitle.setText(title);
				}
			}
		});
		mWebView.addJavascriptInterface(new NotificationFunc(this), "emp");

		String webUrl = getIntent().getStringExtra(EXTRA_WEB_URL);
		if (TextUtils.isEmpty(webUrl)) {
			showToast(getString(R.string.feat_web_no_url));
			return;
		}
		mWebView.loadUrl(buildUrl(webUrl));
	}

	/**
	 * 标题栏文字；空表示用网页自己的标题。
	 */
	protected String getPageTitle() {
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (TextUtils.isEmpty(title)) {
			title = getIntent().getStringExtra(EXTRA_TODO);
		}
		return title;
	}

	/**
	 * 要原样带给页面的 Intent 参数名。
	 */
	protected String[] getPassThroughExtras() {
		return PASS_THROUGH_EXTRAS;
	}

	/**
	 * 页面地址后加上用户、令牌和 Intent 里带来的参数。
	 */
	protected String buildUrl(String webUrl) {
		StringBuilder url = new StringBuilder(withSession(webUrl));
		char separator = url.indexOf("?") >= 0 ? '&' : '?';
		for (String key : getPassThroughExtras()) {
			String value = getIntent().getStringExtra(key);
			if (value != null) {
				separator = appendParam(url, separator, key, value);
			}
		}
		return url.toString();
	}

	/**
	 * 页面地址后加上当前用户和登录令牌（与待办页相同），也供其他打开 H5 的界面使用。
	 */
	public static String withSession(String webUrl) {
		StringBuilder url = new StringBuilder(webUrl);
		char separator = webUrl.contains("?") ? '&' : '?';
		User user = HostApplication.getApplication().getCurrentUser();
		if (user != null) {
			separator = appendParam(url, separator, "userInfo", userString(user));
		}
		separator = appendParam(url, separator, "grantCode", Constants.grantCode);
		separator = appendParam(url, separator, "ennUnifiedAuthorization", Constants.ennUnifiedAuthorization);
		appendParam(url, separator, "ennUnifiedCsrfToken", Constants.ennUnifiedCsrfToken);
		return url.toString();
	}

	private static char appendParam(StringBuilder url, char separator, String key, String value) {
		if (value == null) {
			return separator;
		}
		url.append(separator).append(key).append('=').append(encode(value));
		return '&';
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 带给页面的用户信息，键名与待办 H5 相同。
	 */
	private static String userString(User user) {
		JSONObject object = new JSONObject();
		try {
			object.put("corporation", user.getCorporation());
			object.put("ecode", user.getEcode());
			object.put("gid", user.getId());
			object.put("groupCode", user.getGroupCode());
			object.put("groupId", user.getGroupId());
			object.put("groupLev", user.getGroupLevel());
			object.put("groupName", user.getGroupName());
			object.put("lastEcode", user.getLastEcode());
			object.put("Lastgroup", user.getLastGroupCode());
			object.put("role", user.getRole());
			object.put("trueName", user.getRealName());
			object.put("username", user.getLoginName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			mWebView.getSettings().setJavaScriptEnabled(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	/**
	 * H5 页面关联的项目（PublicActivity2 按此类型保存）。
	 */
	public static class ProBean implements Serializable {
	}
}
