package com.zenbetia.xinao.ui.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A7: forgot password: an SMS code to the bound phone resets the password, which then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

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
	public void resetsThePasswordBySmsCode() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		login.findViewById(R.id.tv_forget_password).performClick();
		VertifyRoleActivity reset = AppHarness.followTo(login, VertifyRoleActivity.class).get();
		((EditText) reset.findViewById(R.id.et_username)).setText(AppHarness.USER);
		reset.findViewById(R.id.btn_send_code).performClick();
		JsonArray codes = server.store().list("smsCodes");
		AppHarness.idleUntil(() -> codes.size() > 0, 15000);
		((EditText) reset.findViewById(R.id.et_code)).setText(codes.get(0).getAsJsonObject().get("yzm").getAsString());
		((EditText) reset.findViewById(R.id.et_new_password)).setText("Zw2026reset");
		((EditText) reset.findViewById(R.id.et_confirm_password)).setText("Zw2026reset");
		reset.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(reset::isFinishing, 15000);
		assertEquals("Zw2026reset", server.store().find("accounts", "username", AppHarness.USER).get("password").getAsString());

		AppHarness.typeAndLogin(login, AppHarness.USER, "Zw2026reset");
		AppHarness.idleUntil(AppHarness::smsDialogShown, 15000);
		AppHarness.bindPhoneBySms(server);
		AppHarness.idleUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null, 15000);
		AppHarness.followTo(login, MainActivity.class);
	}
}
