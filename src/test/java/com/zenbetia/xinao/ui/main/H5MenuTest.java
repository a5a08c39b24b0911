package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.projectservice.ProgressCollaborationActivity;
import com.zenbetia.xinao.ui.projectservice.ProjectServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** C15-C22: each H5 workbench entry opens its screen on the page that the login's menus named, with the session parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class H5MenuTest {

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

	/** C15-C22: 施工动态, 进度管理, 风险管理, 资料移交, 资料电签, 问题反馈, 进度协同, 开工检查 (on the page named 工程检查). */
	@Test
	public void eachEntryOpensItsPage() {
		MainActivity main = AppHarness.signIn(server);
		opens(main, "施工动态", PublicWebActivity.class, "/h5/sgdt/");
		opens(main, "进度管理", PublicWebActivity.class, "/h5/jdgl/");
		opens(main, "风险管理", PublicWebActivity.class, "/h5/fxgl/");
		opens(main, "资料移交", PublicWebActivity.class, "/h5/zlyj/");
		opens(main, "资料电签", PublicWebActivity.class, "/h5/zldq/");
		opens(main, "问题反馈", PublicWebActivity.class, "/h5/wtfk/");
		assertTrue(opens(main, "进度协同", ProgressCollaborationActivity.class, "/h5/jdxt/").contains("&type=1"));
		opens(main, "开工检查", ProjectServiceActivity.class, "/h5/gcjc/");
	}

	private String opens(MainActivity main, String entry, Class<? extends Activity> screen, String page) {
		Workbench.tap(main, entry);
		ActivityController<? extends Activity> opened = AppHarness.followTo(main, screen);
		Activity web = opened.get();
		String url = shadowOf(AppHarness.findFirst(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		assertNotNull(url);
		String base = "http://" + server.address() + page + "?userInfo=";
		assertEquals(base, url.substring(0, Math.min(url.length(), base.length())));
		assertTrue(url.contains("%22username%22%3A%22zhangwei%22") && url.contains("&grantCode="));
		opened.pause().stop().destroy(); // back to the workbench
		return url;
	}
}
