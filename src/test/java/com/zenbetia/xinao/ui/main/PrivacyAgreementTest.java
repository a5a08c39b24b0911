package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A10: the login screen's privacy link shows the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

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
	public void showsTheAgreementPage() throws Exception {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		SettingsManager.getInstance().setFixedAddress("https://portal.example", "http://" + server.address());
		login.findViewById(R.id.tv_yinsa).performClick();
		PublicActivity2 page = AppHarness.followTo(login, PublicActivity2.class).get();

		String url = "http://" + server.address() + "/app/privacyAgreement.html";
		WebView web = AppHarness.findFirst(page.getWindow().getDecorView(), WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户隐私协议"));
		}
	}
}
