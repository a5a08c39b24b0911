package com.zenbetia.xinao.safeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A3: a device seen for the first time is bound to the phone by an SMS code before sign-in goes on. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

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
	public void smsCodeBindsTheDeviceAndSignInGoesOn() {
		AppHarness.signIn(server);

		assertEquals(1, server.store().list("deviceBindings").size());
		assertEquals(AppHarness.PHONE, server.store().find("accounts", "username", AppHarness.USER).get("phone").getAsString());
	}

	@Test
	public void wrongCodeLeavesTheDeviceUnbound() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		AppHarness.typeAndLogin(login, AppHarness.USER, AppHarness.PASSWORD);
		AppHarness.idleUntil(AppHarness::smsDialogShown, 15000);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.id_txt_your_phone)).setText(AppHarness.PHONE);
		d.findViewById(R.id.id_fasong).performClick();
		AppHarness.idleUntil(() -> server.store().list("smsCodes").size() == 1, 10000);
		AppHarness.idleFor(200);
		String sent = server.store().list("smsCodes").get(0).getAsJsonObject().get("yzm").getAsString();
		((EditText) d.findViewById(R.id.id_txt_your_yanzhengma)).setText(sent.equals("000000") ? "111111" : "000000");
		d.findViewById(R.id.queding).performClick();

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		assertEquals(0, server.store().list("deviceBindings").size());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void refusedSmsToTheBoundPhoneIsNotShownAsSent() {
		// a bound landline number: the device is new (bundling 2), and the server sends no SMS to it
		server.store().find("accounts", "username", AppHarness.USER).addProperty("phone", "0571888888");
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		AppHarness.typeAndLogin(login, AppHarness.USER, AppHarness.PASSWORD);
		AppHarness.idleUntil(AppHarness::smsDialogShown, 15000);
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_fasong).performClick();
		AppHarness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

		assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.store().list("smsCodes").size());
	}
}
