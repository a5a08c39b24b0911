package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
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
		// SettingsManager keeps the first test's context, so a last user set here outlives the test
		SettingsManager.getInstance().cleanUser();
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

	/** A2: after a visitor's automatic sign-in has failed, the user's own sign-in still checks the phone by SMS code. */
	@Test
	public void ownSignInAfterAFailedVisitorSignInChecksThePhone() {
		User visitor = new User();
		visitor.setLoginName("guest_v");
		visitor.setPassword("");
		SettingsManager.getInstance().setLastUser(visitor);
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		// the visitor's sign-in has ticked the privacy box already
		((EditText) login.findViewById(R.id.et_username)).setText(AppHarness.USER);
		((EditText) login.findViewById(R.id.et_password)).setText(AppHarness.PASSWORD);
		login.onLoginBtnClicked(login.findViewById(R.id.btn_login));
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || AppHarness.smsDialogShown(), 15000);
		assertTrue("signed in without the phone check", AppHarness.smsDialogShown());
	}
}
