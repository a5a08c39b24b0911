package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A8: the login button waits for the version check; a newer version on the server forces the update. */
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
	public void newerVersionForcesTheUpdate() {
		server.store().object("mobileConfig").addProperty("appversion", "8300");
		server.store().object("mobileConfig").addProperty("updateinfo", "修复已知问题");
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
	}
}
