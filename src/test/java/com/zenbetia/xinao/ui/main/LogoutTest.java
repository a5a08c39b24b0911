package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrovel.sop.position.service.PositionService;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.SmartNotificationService;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.settings.PersonalSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A14: logging out from the personal settings ends the session and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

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
	public void logsOutToTheLoginScreen() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tapLeftMenu(main, "个人设置");
		PersonalSettingActivity settings = AppHarness.followTo(main, PersonalSettingActivity.class).get();
		settings.findViewById(R.id.ll_logout).performClick();
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000);

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mainActivity", next.getStringExtra("from"));
		assertNull(server.store().find("sessions", "username", AppHarness.USER));
		org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(PositionService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(SmartNotificationService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
	}
}
