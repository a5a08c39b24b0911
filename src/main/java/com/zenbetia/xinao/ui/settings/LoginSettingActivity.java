/*
 * Lets the user pick which server the app talks to and test or save that choice. initDataSource
 * reads the saved protocol and server address, maps the address to a spinner index, and builds the
 * list of choices with a custom entry at the end. The spinner callback keeps ipAddress,
 * environmentIndex and the edit box in step. Index 3 means the custom entry, and in that case the
 * typed text is used. The connection test runs on a worker thread and posts a ResponseEvent, which
 * onEventMainThread turns into a toast. Only the server address is saved; the protocol is only
 * read.
 */
package com.zenbetia.xinao.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class LoginSettingActivity extends Activity {

	private ArrayList<String> environments;
	private CustomSpinner spinnerEnvironment;
	/**
	 * title
	 */
	private TextView tvTitle;
	private TextView tvAction;

	private LinearLayout llSpinnerEnvironment;
	private TextView tvEnvironment;

	private EditText setting_editip;

	/**
	 * Position in the spinner list: 0 to 2 are preset servers and 3 is the custom entry, which
	 * takes its address from the edit box.
	 */
	private int environmentIndex;
	private String ipAddress;
	private String protocol;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the system only brought an existing instance of this screen to the front, this new
		// instance finishes right away without building the UI.
		if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		initDataSource();
		initUI();

		EventBusUtil.register(this);
	}

	private void initDataSource() {
		protocol = SettingsManager.getInstance().getProtocol();
		ipAddress = SettingsManager.getInstance().getServerIP();
		// Matches the saved address against each preset's known addresses, ignoring case. An
		// address that matches none of them falls back to index 0, so a saved custom address is
		// shown as the first preset.
		if(Constants.DEFAULT_SERVER.equalsIgnoreCase(ipAddress)) {
			environmentIndex = 0;

		}else if("server.example".equalsIgnoreCase(ipAddress) || getIpAddress(1).equalsIgnoreCase(ipAddress)) {
			environmentIndex = 1;
		}else if("10.37.144.66:8080".equalsIgnoreCase(ipAddress) || getIpAddress(2).equalsIgnoreCase(ipAddress)) {
			environmentIndex = 2;
		} else {
			environmentIndex = 0;
		}
		String[] types = getResources().getStringArray(R.array.target_server);
		environments = new ArrayList<String>();
		for (String type : types) {
			environments.add(type);
		}
		// The custom entry is appended after the resource array, and the rest of the class treats
		// it as index 3.
		environments.add("自定义");
	}

	private void initUI() {
		setContentView(R.layout.activity_login_setting);

		setting_editip = findViewById(R.id.setting_editip);
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_login_setting));

		tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText(R.string.save);

		llSpinnerEnvironment = findViewById(R.id.ll_spinner_environment);
		tvEnvironment = findViewById(R.id.tv_environment);
		MyEnvironmentOnSpinnerListener environemntListener = new MyEnvironmentOnSpinnerListener();
		spinnerEnvironment = new CustomSpinner(this, llSpinnerEnvironment, tvEnvironment, environemntListener, environments, environmentIndex);

	}

	public void onBackButtonClicked(View v) {
		// If the address differs from the saved one, a confirmation dialog is shown and the screen
		// stays open until the user answers it.
		if (isSettingInfoChanged()) {
			return;
		}
		finish();
	}

	public void onActionButtonClicked(View v) {
		// Only the custom entry reads the edit box; for presets ipAddress was already set by the
		// spinner callback.
		if(environmentIndex == 3) {
			ipAddress = setting_editip.getText().toString().trim();
		}

		if (isSettingInfoEmpty()) {
			return;
		}

		savePreferences();

		finish();
	}

	public void onTestConnectionBtnClicked(View v) {
		if(environmentIndex == 3) {
			ipAddress = setting_editip.getText().toString().trim();
		}
		if (isSettingInfoEmpty()) {
			return;
		}

		LoadingDialogUtil.show(this, R.string.setting_testing_connetion);

		// The blocking HTTP call cannot run on the main thread, so it runs on a new thread and
		// reports back through the event bus.
		new Thread(testConnectionTask).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed and sent through the same unsaved-change check as the
			// on-screen back button.
			onBackButtonClicked(null);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	Runnable testConnectionTask = new Runnable() {
		@Override
		public void run() {
			// 10000004: test-connection response; status 1 = success, 0 = failure
			ResponseEvent event = new ResponseEvent(ResponseEventStatus.TestConnectionEvent);
			HttpURLConnection urlConnection;
			try {
				// The request goes to getTestURL(), so it uses the protocol and address at the
				// moment the thread runs. Only HTTP 200 counts as OK, and any exception, such as a
				// timeout after 10 seconds, counts as an error.
				urlConnection = (HttpURLConnection)new URL(getTestURL()).openConnection();
				urlConnection.setConnectTimeout(10000);
				int statusCode = urlConnection.getResponseCode();
				if (statusCode == 200) {
					event.setStatus(ResponseEventStatus.OK);
				} else {
					event.setStatus(ResponseEventStatus.ERROR);
				}
			} catch (Exception e) {
				event.setStatus(ResponseEventStatus.ERROR);
			}

			EventBusUtil.post(event);
		}
	};

	/**
	 * Runs on the main thread for every ResponseEvent posted, dismissing the test dialog and
	 * showing success or failure.
	 */
	public void onEventMainThread(ResponseEvent event) {
		LoadingDialogUtil.dismiss();

		String msg;
		if (event.getStatus() == ResponseEventStatus.OK) {
			msg = getResources().getString(R.string.setting_test_connection_success);
		} else {
			msg = getResources().getString(R.string.setting_test_connection_failed);
		}
		ToastUtil.showShort(this, msg);
	}

	/**
	 * Toasts from isSettingInfoEmpty arrive here; the target check makes sure only this screen
	 * shows them.
	 */
	public void onEventMainThread(UIEvent event) {
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
		}
	}

	private class MyEnvironmentOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
		@Override
		public void back(int which) {
			 // Choosing the custom entry gives "" from getIpAddress(3), which clears the edit box
			 // so the user can type an address.
			 ipAddress =  getIpAddress(which);
			environmentIndex = which;
			setting_editip.setText(ipAddress);
		}
	}

	private String getTestURL() {
		return protocol + "://" + ipAddress +"/ServiceEngine/rest/services/";
	}
	
	/**
	 * Maps a spinner position to its preset address. The custom position and any unknown position
	 * give an empty string.
	 */
	private String getIpAddress(int which) {
		String ip = "";
		switch (which) {
		case 0:
			ip = "project.example";
			break;
		case 1:
			ip = "staging.example:4443";
			break;
		case 2:
			ip = "server.example:4443";
			break;
		case 3:
			ip = "";
			break;
		default:
			break;
		}
		return ip;
	}

	private boolean isSettingInfoChanged() {
		String old_ip = SettingsManager.getInstance().getServerIP();
		if (!old_ip.equalsIgnoreCase(ipAddress)) {

			String title = getString(R.string.dialog_title_prompt);
			String msg = getString(R.string.setting_dialog_msg_server_info_changed);
			CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
				@Override
				public void back(boolean isPositiveBtnClicked) {
					if (!isPositiveBtnClicked) {
						finish();
					}
				}
			}, CustomAlertDialog.DialogStyle.YESNO);
			// The button labels are swapped: the positive button reads cancel and keeps the screen
			// open, and the negative button reads ok and triggers finish() without saving.
			dialog.setPositiveButtonTitle(getString(R.string.cancel));
			dialog.setNegativeButtonTitle(getString(R.string.ok));
			dialog.show();

			return true;
		}

		return false;
	}

	private boolean isSettingInfoEmpty() {
		String msg = getResources().getString(R.string.setting_server_info_empty);
		// Checks the edit box rather than ipAddress; for presets the spinner callback has already
		// copied the address into it. The message is a format string filled with the name of the
		// chosen preset.
		if (StringUtil.isEmpty(setting_editip.getText().toString())) {

			switch (environmentIndex) {
			case 0:
				msg = String.format(msg, getResources().getString(R.string.setting_target_server_pro));
				break;
			case 1:
				msg = String.format(msg, getResources().getString(R.string.setting_target_server_uat));
				break;
			case 2:
				msg = String.format(msg, getResources().getString(R.string.setting_target_server_dev));
				break;
			case 3:
				// For the custom entry the whole message is replaced by the custom label instead
				// of being formatted.
				msg = "自定义";
				break;
			}

			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, msg, this));
			return true;
		}

		return false;
	}

	private void savePreferences() {
		// Only the address is saved; a changed protocol is never written back.
		SettingsManager.getInstance().setServerIP(ipAddress);
	}
}
