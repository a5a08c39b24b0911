package com.zenbetia.xinao.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.ui.settings.ChangePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A13: links from iCome (ticket, login message) prefill the user and sign in without a password; the sell-management link signs in and opens the project. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
		AppHarness.loginScreenOn(server);
		SettingsManager.getInstance().setFixedAddress("http://203.0.113.10:9302", "http://" + server.address());
		SettingsManager.getInstance().setFixedAddress("http://chat.example", "http://" + server.address());
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	private LoginActivity follow(Intent link) {
		link.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		WelcomeActivity welcome = AppHarness.open(WelcomeActivity.class, link).get();
		AppHarness.idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 15000);
		return AppHarness.followTo(welcome, LoginActivity.class).get();
	}

	/**
	 * The user that iCome named signs in without a password; the seed account is an external one
	 * (systemid 0), whose empty password the app then asks to change (LoginActivity's strength check).
	 */
	private void signsIn(LoginActivity login) {
		assertEquals(AppHarness.USER, ((TextView) login.findViewById(R.id.et_username)).getText().toString());
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		AppHarness.followTo(login, ChangePasswordActivity.class);
		assertEquals("密码强度过低，请重新设置密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void icomeTicketSignsTheUserIn() {
		server.store().add("icomeTickets", JsonParser.parseString("{ticket:'TK-20261215-07',account:'zhangwei',name:'张伟'}").getAsJsonObject());
		signsIn(follow(new Intent(Intent.ACTION_VIEW, Uri.parse("icomtest://open?ticket=TK-20261215-07"))));
	}

	@Test
	public void icomeTicketWithoutTokenServerGoesToTheLoginScreen() {
		SettingsManager.getInstance().setFixedAddress("http://203.0.113.10:9302", "http://127.0.0.1:1");
		// follow fails unless the welcome screen goes on to the login screen
		follow(new Intent(Intent.ACTION_VIEW, Uri.parse("icomtest://open?ticket=TK-20261215-07")));
	}

	@Test
	public void icomeLoginMessageSignsTheUserIn() {
		server.store().add("icomeLogins", JsonParser.parseString("{message:'icome-login-zhangwei-1215',source:'YOUR_SOURCE_ID',"
				+ "userName:'zhangwei',realName:'张伟'}").getAsJsonObject());
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ecityEnn://login"));
		link.putExtra("allLoginMsg", "icome-login-zhangwei-1215");
		signsIn(follow(link));
	}

	@Test
	public void sellManagementLinkOpensTheProjectProcedures() {
		LoginActivity login = follow(new Intent(Intent.ACTION_VIEW, Uri.parse(
				"xinao://open?pkg=com.coracle.xinao.icrm&itcode=zhangwei&pwd=Gd2024abc&code=GD-2026-001")));
		AppHarness.idleUntil(AppHarness::smsDialogShown, 15000);
		AppHarness.bindPhoneBySms(server);
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		MainActivity main = AppHarness.followTo(login, MainActivity.class).get();
		Intent next = shadowOf(main).getNextStartedActivity();
		while (next != null && !ProcedureListActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("GD-2026-001", next.getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE"));
	}
}
