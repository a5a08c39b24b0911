package com.demo.sdk6x.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.sdk6x.app.HaiKangApp;
import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.demo.sdk6x.live.LiveActivity;
import com.demo.sdk6x.playback.PlayBackActivity2;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.z3app.android.util.PreferencesUtil;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * 监控平台登录页（界面用代码构建）：填写平台地址、用户名、密码登录，登录结果存入 TempData。
 * extra：INTENT_KEY_SHOW_LIVE（true 看直播，false 看录像）、INTENT_KEY_CAMERA_CODE 监控点编号，
 * 看录像时 INTENT_KEY_HISTORY_START_TIME / INTENT_KEY_HISTORY_END_TIME 为录像时间范围。
 * 登录成功后直播交给 LiveActivity，录像向服务器取回放地址后交给 PlayBackActivity2。
 */
public class HaiKangLoginActivity extends Activity {

	private static final String KEY_USER_NAME = "sdk6x_user_name";

	private EditText etServer;
	private EditText etUser;
	private EditText etPassword;
	private Button btnLogin;
	private ProgressBar progressBar;

	private boolean showLive;
	private String cameraCode;
	private String historyStartTime;
	private String historyEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLive = getIntent().getBooleanExtra("INTENT_KEY_SHOW_LIVE", true);
		cameraCode = getIntent().getStringExtra("INTENT_KEY_CAMERA_CODE");
		historyStartTime = getIntent().getStringExtra("INTENT_KEY_HISTORY_START_TIME");
		historyEndTime = getIntent().getStringExtra("INTENT_KEY_HISTORY_END_TIME");
		setContentView(buildContent());
	}

	private View buildContent() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText("视频平台登录");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		etServer = addField(root, "平台地址", Config.getIns().getServerAddr(this), InputType.TYPE_TEXT_VARIATION_URI);
		etUser = addField(root, "用户名", PreferencesUtil.getString(this, KEY_USER_NAME, ""), InputType.TYPE_CLASS_TEXT);
		etPassword = addField(root, "密码", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		btnLogin = new Button(this);
		btnLogin.setText("登录");
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		root.addView(btnLogin, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		progressBar = new ProgressBar(this);
		progressBar.setVisibility(View.GONE);
		root.addView(progressBar);
		return root;
	}

	private EditText addField(LinearLayout root, String label, String value, int inputType) {
		TextView tv = new TextView(this);
		tv.setText(label);
		root.addView(tv);
		EditText et = new EditText(this);
		et.setSingleLine(true);
		et.setInputType(inputType);
		et.setText(value);
		root.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return et;
	}

	private void setBusy(boolean busy) {
		btnLogin.setEnabled(!busy);
		progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
	}

	private void login() {
		final String server = etServer.getText().toString().trim();
		final String user = etUser.getText().toString().trim();
		final String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(server) || TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请填写平台地址、用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		Config.getIns().setServerAddr(this, server);
		PreferencesUtil.putString(this, KEY_USER_NAME, user);
		setBusy(true);
		final String mac = HaiKangApp.getInstance().getMacAddr(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ServInfo servInfo = new ServInfo();
				final boolean ok = VMSNetSDK.getInstance().login(server, user, password, mac, servInfo, hostOf(server));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						if (!ok) {
							setBusy(false);
							Toast.makeText(HaiKangLoginActivity.this, "视频服务验证失败", Toast.LENGTH_SHORT).show();
							return;
						}
						TempData.getIns().setLoginData(servInfo);
						onLoggedIn();
					}
				});
			}
		}).start();
	}

	private static String hostOf(String server) {
		try {
			return URI.create(server.contains("://") ? server : "http://" + server).getHost();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private void onLoggedIn() {
		if (TextUtils.isEmpty(cameraCode)) {
			setBusy(false);
			Toast.makeText(this, "没有要查看的监控点", Toast.LENGTH_SHORT).show();
			return;
		}
		CameraInfo cameraInfo = new CameraInfo();
		cameraInfo.setId(cameraCode);
		TempData.getIns().setCameraInfo(cameraInfo);
		if (showLive) {
			Intent intent = new Intent(this, LiveActivity.class);
			intent.putExtra("camera_id", cameraCode);
			startActivity(intent);
			finish();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String[] playback = requestPlayback();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						setBusy(false);
						if (playback == null) {
							Toast.makeText(HaiKangLoginActivity.this, "没有查到录像", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(HaiKangLoginActivity.this, PlayBackActivity2.class);
						intent.putExtra("url", playback[0]);
						intent.putExtra("starttime", playback[1]);
						intent.putExtra("endtime", playback[2]);
						startActivity(intent);
						finish();
					}
				});
			}
		}).start();
	}

	/**
	 * 向服务器取回放地址与录像时段：[地址, 开始时间, 结束时间]；没有录像时返回 null
	 */
	private String[] requestPlayback() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("indexCode", cameraCode);
		if (historyStartTime != null) {
			params.put("beginTime", historyStartTime);
		}
		if (historyEndTime != null) {
			params.put("endTime", historyEndTime);
		}
		String protocol = PreferencesUtil.getString(this, "KEY_PROTOCOL", "");
		String ip = PreferencesUtil.getString(this, "KEY_SERVER_IP", "");
		String url = protocol + "://" + ip + "/ServiceEngine/rest/ennCameraService/getPlaybackOcxOptions";
		try {
			JSONObject json = new JSONObject(HttpRequestJsonParse.executeFromMapToStringNew(url, params, false));
			JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
			String playUrl = data.optString("url", json.optString("url", null));
			if (TextUtils.isEmpty(playUrl)) {
				return null;
			}
			String begin = historyStartTime;
			String end = historyEndTime;
			JSONArray list = data.optJSONArray("list");
			if (list != null && list.length() > 0) {
				begin = list.getJSONObject(0).optString("beginTime", begin);
				end = list.getJSONObject(list.length() - 1).optString("endTime", end);
			}
			return new String[]{playUrl, begin, end};
		} catch (Exception e) {
			return null;
		}
	}
}
