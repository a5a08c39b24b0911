package com.zenbetia.xinao.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** A9: the hidden environment switch and the login settings point the app's services at a server, and the settings test the connection to it. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	@Test
	public void hiddenSwitchPointsEveryServiceAtTheTypedServer() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();

		assertEquals("http", SettingsManager.getInstance().getProtocol());
		assertEquals(server.address(), SettingsManager.getInstance().getServerIP());
		String root = "http://" + server.address() + "/";
		assertTrue(Constants.BASEURL.startsWith(root));
		assertTrue(Constants.BASEURL_NEW.startsWith(root));
		assertTrue(Constants.BASEURL_LOGIN.startsWith(root));

		// the login settings' 测试连接 reaches it (the screen tests the saved address; the field only may not be empty)
		login.onLoginSettingBtnClicked(null);
		LoginSettingActivity settings = AppHarness.followTo(login, LoginSettingActivity.class).get();
		((EditText) settings.findViewById(R.id.setting_editip)).setText(server.address());
		settings.onTestConnectionBtnClicked(null);
		AppHarness.idleUntil(() -> settings.getString(R.string.setting_test_connection_success).equals(
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void loginSettingsSaveTheCustomAddress() {
		LoginActivity login = AppHarness.launchToLogin().get();
		login.onLoginSettingBtnClicked(null);
		LoginSettingActivity settings = AppHarness.followTo(login, LoginSettingActivity.class).get();

		settings.findViewById(R.id.ll_spinner_environment).performClick();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3);
		// 测试连接 tests the address typed under 自定义
		((EditText) settings.findViewById(R.id.setting_editip)).setText(server.address());
		settings.onTestConnectionBtnClicked(null);
		AppHarness.idleUntil(() -> settings.getString(R.string.setting_test_connection_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
		((EditText) settings.findViewById(R.id.setting_editip)).setText("127.0.0.1:1");
		settings.onTestConnectionBtnClicked(null);
		AppHarness.idleUntil(() -> settings.getString(R.string.setting_test_connection_failed).equals(ShadowToast.getTextOfLatestToast()), 10000);
		((EditText) settings.findViewById(R.id.setting_editip)).setText(server.address());
		settings.onActionButtonClicked(null);

		assertEquals(server.address(), SettingsManager.getInstance().getServerIP());
		assertTrue(Constants.BASEURL.contains(server.address()));
		assertTrue(settings.isFinishing());
	}

	/** A9: a preset environment saved in the login settings is the one they show when opened again. */
	@Test
	public void loginSettingsShowTheSavedPreset() {
		LoginActivity login = AppHarness.launchToLogin().get();
		login.onLoginSettingBtnClicked(null);
		LoginSettingActivity settings = AppHarness.followTo(login, LoginSettingActivity.class).get();
		settings.findViewById(R.id.ll_spinner_environment).performClick();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
		settings.onActionButtonClicked(null);

		login.onLoginSettingBtnClicked(null);
		LoginSettingActivity again = AppHarness.followTo(login, LoginSettingActivity.class).get();
		assertEquals("测试环境", ((android.widget.TextView) again.findViewById(R.id.tv_environment)).getText().toString());
	}
}
