package com.zenbetia.xinao.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B10: the 待办 tab loads the to-do page named at login, with the session; its emp bridge opens the message centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class TodoPageTest {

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
	public void loadsTheTodoPageAndRunsItsBridge() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "待办"));
		AppHarness.idleUntil(() -> todoPage(main) != null, 10000);
		WebView web = AppHarness.findFirst(todoPage(main).getView(), WebView.class);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + server.address() + "/h5/todo/?userInfo="));
		assertTrue(url.contains("\"username\":\"zhangwei\"") && url.contains("&grantCode="));

		((NotificationFunc) shadowOf(web).getJavascriptInterface("emp")).msgCenter("");
		assertEquals(NotificationCenterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static Fragment todoPage(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof NotificationWebViewFragment && f.getView() != null) {
				return f;
			}
		}
		return null;
	}
}
