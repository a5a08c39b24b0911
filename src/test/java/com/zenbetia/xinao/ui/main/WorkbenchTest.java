package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.notice.NoticesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B5: the workbench shows the menu entries the account may see, and a tap runs the entry's command. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WorkbenchTest {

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
	public void showsTheAccountsMenusAndRunsOne() {
		MainActivity main = AppHarness.signIn(server);
		View root = main.getWindow().getDecorView();
		AppHarness.tap(AppHarness.findText(root, "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "项目地图") != null, 10000);

		root = main.getWindow().getDecorView();
		assertNotNull(AppHarness.findText(root, "通知公告"));
		assertNotNull("among the account's menus", AppHarness.findText(root, "物料控制"));

		AppHarness.tap(AppHarness.findText(root, "通知公告"));
		AppHarness.idleFor(200);
		assertEquals(NoticesActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
