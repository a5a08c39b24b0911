package com.zenbetia.xinao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J9: the sign-in and a tap on a workbench entry are written to the server's operation log (user, menu, time). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class OperLogTest {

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
	public void signInAndMenuTapAreLogged() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.idleUntil(() -> !server.store().where("operLogs", l -> "登录".equals(l.get("bigtype").getAsString())).isEmpty(), 10000);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "通知公告") != null, 10000);
		View entry = AppHarness.findText(main.getWindow().getDecorView(), "通知公告");
		AppHarness.tap(entry);

		AppHarness.idleUntil(() -> !server.store().where("operLogs", l -> "通知公告".equals(l.get("bigtype").getAsString())).isEmpty(), 10000);
		JsonObject log = server.store().where("operLogs", l -> "通知公告".equals(l.get("bigtype").getAsString())).get(0);
		assertEquals("10001", log.get("userid").getAsString());
		assertTrue(log.get("memo").getAsString().contains("通知公告"));
		assertTrue(log.has("time"));
	}
}
