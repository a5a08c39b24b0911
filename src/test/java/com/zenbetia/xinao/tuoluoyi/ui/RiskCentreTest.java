package com.zenbetia.xinao.tuoluoyi.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B9: the 示险中心 tab loads the page that the login's menus named, with the session parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class RiskCentreTest {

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
	public void loadsTheRiskCentrePage() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "示险中心"));
		AppHarness.idleUntil(() -> main.findViewById(R.id.common_webview) != null, 10000);
		String url = shadowOf((WebView) AppHarness.findFirst(main.findViewById(R.id.common_webview), WebView.class)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + server.address() + "/h5/sxzx/?userInfo="));
		assertTrue(url.contains("&grantCode="));
	}
}
