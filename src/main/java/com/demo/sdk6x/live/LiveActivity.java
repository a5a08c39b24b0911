package com.demo.sdk6x.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.demo.sdk6x.data.TempData;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.z3app.android.util.PreferencesUtil;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开监控点直播：向服务器取该监控点的预览地址，再交给 LiveActivity2 播放。
 * 监控点编号取 extra "camera_id"，没有时取 TempData 中的监控点或 extra "intent_filed_key_user"（ServiceModel）的 ccode。
 */
public class LiveActivity extends Activity {

	private TextView tvMessage;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContent());
		final String cameraId = resolveCameraId();
		if (TextUtils.isEmpty(cameraId)) {
			showError("没有要查看的监控点");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String url = requestPreviewUrl(LiveActivity.this, cameraId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						if (TextUtils.isEmpty(url)) {
							showError("获取直播地址失败");
							return;
						}
						Intent intent = new Intent(LiveActivity.this, LiveActivity2.class);
						intent.putExtra("url", url);
						intent.putExtra("indexcode", cameraId);
						if (getIntent().hasExtra(LiveActivity2.INTENT_FILED_KEY_USER)) {
							intent.putExtra(LiveActivity2.INTENT_FILED_KEY_USER,
									getIntent().getSerializableExtra(LiveActivity2.INTENT_FILED_KEY_USER));
						}
						startActivity(intent);
						finish();
					}
				});
			}
		}).start();
	}

	private String resolveCameraId() {
		String cameraId = getIntent().getStringExtra("camera_id");
		if (TextUtils.isEmpty(cameraId)) {
			CameraInfo info = TempData.getIns().getCameraInfo();
			if (info != null) {
				cameraId = info.getId();
			}
		}
		if (TextUtils.isEmpty(cameraId)) {
			Object model = getIntent().getSerializableExtra(LiveActivity2.INTENT_FILED_KEY_USER);
			if (model instanceof ServiceModel) {
				cameraId = ((ServiceModel) model).getCcode();
			}
		}
		return cameraId;
	}

	private View buildContent() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.BLACK);
		progressBar = new ProgressBar(this);
		root.addView(progressBar);
		tvMessage = new TextView(this);
		tvMessage.setTextColor(Color.WHITE);
		tvMessage.setGravity(Gravity.CENTER);
		tvMessage.setText("正在获取直播地址…");
		root.addView(tvMessage);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);
		return root;
	}

	private void showError(String message) {
		progressBar.setVisibility(View.GONE);
		tvMessage.setText(message);
	}

	/**
	 * 监控服务的根地址（与 LiveActivity2 云台控制相同的服务器设置）
	 */
	static String cameraServiceRoot(Context context) {
		String protocol = PreferencesUtil.getString(context, "KEY_PROTOCOL", "");
		String ip = PreferencesUtil.getString(context, "KEY_SERVER_IP", "");
		return protocol + "://" + ip + "/ServiceEngine/rest/ennCameraService/";
	}

	/**
	 * 取监控点的预览地址；失败时返回 null
	 */
	static String requestPreviewUrl(Context context, String indexCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("indexCode", indexCode);
		try {
			String text = HttpRequestJsonParse.executeFromMapToStringNew(
					cameraServiceRoot(context) + "getPreviewOcxOptions", params, false);
			JSONObject json = new JSONObject(text);
			JSONObject data = json.optJSONObject("data");
			String url = json.optString("url", null);
			if (TextUtils.isEmpty(url) && data != null) {
				url = data.optString("url", null);
			}
			return url;
		} catch (Exception e) {
			return null;
		}
	}
}
