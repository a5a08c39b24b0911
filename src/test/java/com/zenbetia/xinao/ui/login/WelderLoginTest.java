package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.ui.face.baidu.HomeActivity;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A4: a welder signs in with the mobile number; the main screen then asks for the face check. */
@RunWith(RobolectricTestRunner.class)
public class WelderLoginTest {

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

	/** Signs the welder in and returns the main screen it opens. */
	public static MainActivity welderSignIn(StubServer server, String phone) {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		AppHarness.typeAndLogin(login, phone, "Hj2024abc");
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		return AppHarness.followTo(login, MainActivity.class).get();
	}

	@Test
	public void welderSignsInAndIsAskedForTheFaceCheck() {
		MainActivity main = welderSignIn(server, "13900001111");

		assertEquals("李强", HostApplication.getApplication().getCurrentHgUser().getName());
		assertEquals("李强", HostApplication.getApplication().getCurrentUser().getRealName());
		Intent face = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), face.getComponent().getClassName());
		assertEquals(HomeActivity.TYPE_WELDER, face.getIntExtra("type", -1));
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		AppHarness.typeAndLogin(login, "13900001111", "Wrong2024x");
		AppHarness.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);

		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(HostApplication.getApplication().getCurrentHgUser());
	}
}
