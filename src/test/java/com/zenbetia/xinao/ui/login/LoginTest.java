package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonElement;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.service.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A2: signing in with the account and password; a wrong password is refused by the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
	public void signsInToTheMainScreen() {
		AppHarness.signIn(server);

		assertEquals("张伟", HostApplication.getApplication().getCurrentUser().getRealName());
		assertEquals(AppHarness.USER, SettingsManager.getInstance().getLastUser());
		boolean logged = false;
		for (JsonElement e : server.store().list("operLogs")) {
			logged |= e.toString().contains("10001");
		}
		assertTrue("the login is in the operation log", logged);
	}

	@Test
	public void wrongPasswordStaysOnTheLoginScreen() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		AppHarness.typeAndLogin(login, AppHarness.USER, "Wrong2024x");
		AppHarness.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);

		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(HostApplication.getApplication().getCurrentUser());
	}
}
