package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B20: 在线客服 looks up the chat participant and opens the chat page with the customer's id and name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class OnlineServiceTest {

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
	public void opensTheChatPage() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycler_all), "在线客服") != null, 10000);
		AppHarness.tap(AppHarness.findText(main.findViewById(R.id.recycler_all), "在线客服"));
		AppHarness.idleUntil(() -> server.requestLog().contains("v1.0.0/selectParticipantUser/selectParticipantUser"), 10000);
		Intent chat = AppHarness.followTo(main, PublicWebActivity.class).get().getIntent();
		String url = chat.getStringExtra("webUrl");
		assertTrue(url, url.contains("&addHyExtraDataJson=") && url.contains("\"customerId\":\"10001\"")
				&& url.contains("\"customerName\":\"张伟\""));
	}
}
