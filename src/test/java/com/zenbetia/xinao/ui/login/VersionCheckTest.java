package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.FileHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A8: the login button waits for the version check; a newer version on the server forces the update, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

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
	public void currentVersionEnablesLogin() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
		assertTrue(server.requestLog().contains("proMobileupdateAndroid/versionInfo"));
	}

	@Test
	public void newerVersionForcesTheUpdate() throws Exception {
		server.store().object("mobileConfig").addProperty("appversion", "8300");
		server.store().object("mobileConfig").addProperty("updateinfo", "修复已知问题");
		server.store().object("mobileConfig").addProperty("apppathurl", "apk/xinao-8300.apk");
		server.store().add("appPackages", JsonParser.parseString("{path:'apk/xinao-8300.apk',data:'UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA=='}").getAsJsonObject());
		ActivityController<LoginActivity> c = AppHarness.launchToLogin();
		AppHarness.pointAtServer(c.get(), server);
		AppHarness.leaveAndReturn(c);
		AppHarness.idleUntil(() -> server.requestLog().contains("proMobileupdateAndroid/versionInfo")
				&& ShadowDialog.getLatestDialog() != null
				&& AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本") != null, 15000);

		Dialog update = ShadowDialog.getLatestDialog();
		assertNotNull(AppHarness.findText(update.getWindow().getDecorView(), "修复已知问题"));
		assertFalse(c.get().findViewById(R.id.btn_login).isEnabled());
		update.onBackPressed();
		assertTrue("the update dialog can't be dismissed", update.isShowing());

		// 现在更新: the package named by the server is downloaded and handed to the installer
		AppHarness.clickText(update, "现在更新");
		AppHarness.idleUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null, 15000);
		Intent install = shadowOf(c.get()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(FileHelper.getInstance().getRootPath() + "xinao-8300.apk");
		assertEquals(22, apk.length());
	}

	/** A8: a version check that cannot reach the server says so; login stays disabled, and 现在更新 checks again. */
	@Test
	public void unreachableServerIsReported() throws Exception {
		ActivityController<LoginActivity> c = AppHarness.launchToLogin();
		AppHarness.pointAtServer(c.get(), server);
		server.stop();
		AppHarness.leaveAndReturn(c);
		AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppHarness.findText(ShadowDialog.getLatestDialog()
				.getWindow().getDecorView(), "获取地图配置文件失败：网络连接失败") != null, 15000);
		assertFalse(c.get().findViewById(R.id.btn_login).isEnabled());

		// 现在更新 with no package known yet checks again, and says so again
		Dialog failed = ShadowDialog.getLatestDialog();
		AppHarness.clickText(failed, "现在更新");
		AppHarness.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != failed && d.isShowing()
				&& AppHarness.findText(d.getWindow().getDecorView(), "获取地图配置文件失败：网络连接失败") != null), 15000);
	}
}
