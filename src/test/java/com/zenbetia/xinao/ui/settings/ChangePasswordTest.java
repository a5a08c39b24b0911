package com.zenbetia.xinao.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A6: signing in with the default password forces a change; then the new password signs in, the old is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	private static final String OLD = "A123#a456";
	private static final String NEW = "Wf2026new";

	private StubServer server;
	private LoginActivity login;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	private ChangePasswordActivity forcedChange() {
		login = AppHarness.loginScreenOn(server).get();
		AppHarness.typeAndLogin(login, "zhaomin", OLD);
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null, 15000);
		return AppHarness.followTo(login, ChangePasswordActivity.class).get();
	}

	private static void submit(ChangePasswordActivity change, String old, String password) {
		((EditText) change.findViewById(R.id.et_old_password)).setText(old);
		((EditText) change.findViewById(R.id.et_new_password)).setText(password);
		((EditText) change.findViewById(R.id.et_confirm_password)).setText(password);
		change.findViewById(R.id.btn_submit).performClick();
	}

	/** Signs in again on the login screen (the privacy box is already ticked). */
	private void loginAgain(String password) {
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.onLoginBtnClicked(login.findViewById(R.id.btn_login));
	}

	private boolean hasSession() {
		return server.store().find("sessions", "username", "zhaomin") != null;
	}

	@Test
	public void defaultPasswordIsChangedThenTheNewOneSignsIn() {
		ChangePasswordActivity change = forcedChange();
		submit(change, OLD, NEW);
		AppHarness.idleUntil(change::isFinishing, 15000);
		assertEquals(NEW, server.store().find("accounts", "username", "zhaomin").get("password").getAsString());

		server.store().list("sessions").remove(0);
		loginAgain(OLD);
		AppHarness.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertTrue(!hasSession());
		loginAgain(NEW);
		AppHarness.idleUntil(this::hasSession, 15000);
	}

	@Test
	public void wrongOldPasswordIsRefused() {
		ChangePasswordActivity change = forcedChange();
		submit(change, "Wrong2024x", NEW);
		AppHarness.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("原密码错误"), 15000);
		assertEquals(OLD, server.store().find("accounts", "username", "zhaomin").get("password").getAsString());
	}
}
