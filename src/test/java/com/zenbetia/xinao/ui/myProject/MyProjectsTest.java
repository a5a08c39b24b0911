package com.zenbetia.xinao.ui.myProject;

import static org.junit.Assert.assertNull;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C2: 我的项目 lists only the projects the signed-in user works on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MyProjectsTest {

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

	/** Opens 我的项目 from the workbench and waits for the user's projects. */
	static MyProjectsActivity openMyProjects(MainActivity main) {
		ProjectListTest.runEntry(main, "我的项目");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		MyProjectsActivity list = AppHarness.followTo(screen, MyProjectsActivity.class).get();
		ProjectListTest.waitForText(list, "滨江路中压燃气管道工程");
		return list;
	}

	@Test
	public void listsTheUsersProjectsOnly() {
		MyProjectsActivity list = openMyProjects(AppHarness.signIn(server));
		ProjectListTest.waitForText(list, "东湖小区庭院管网改造");
		assertNull("not a member", AppHarness.findText(list.getWindow().getDecorView(), "城东调压站迁改工程"));
	}
}
