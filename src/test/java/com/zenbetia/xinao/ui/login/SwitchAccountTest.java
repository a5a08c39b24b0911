package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.renyuanguajie.RenyuanguajieActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A5: the signed-in user picks a linked "_v" account, which signs in without a password. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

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
	public void switchesToTheLinkedAccount() {
		AppHarness.signIn(server);
		RenyuanguajieActivity links = AppHarness.open(RenyuanguajieActivity.class, null).get();
		ListView list = links.findViewById(R.id.listview);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() > 0, 15000);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		LoginActivity login = AppHarness.followTo(links, LoginActivity.class).get();
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		AppHarness.followTo(login, MainActivity.class);
		assertEquals("zhangwei_v", HostApplication.getApplication().getCurrentUser().getLoginName());
		assertEquals("城东燃气", HostApplication.getApplication().getCurrentUser().getGroupName());
	}
}
