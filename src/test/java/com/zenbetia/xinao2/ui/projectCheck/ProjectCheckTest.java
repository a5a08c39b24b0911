package com.zenbetia.xinao2.ui.projectCheck;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D16: the manager opens 项目检查 (old flow), picks a project without checks and starts a 检查合格 check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectCheckTest {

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
	public void startACheck() {
		MainActivity main = AppHarness.signIn(server);
		AreaSelectActivity area = ChangeSteps.openMenu(main, "项目检查", AreaSelectActivity.class);
		ProjectCheckActivity projects = ChangeSteps.waitFor(area, ProjectCheckActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		PhotoHarness.chooseInSheet("检查合格");
		ChangeSteps.waitFor(projects, ProjectCheckGoodActivity.class);
	}
}
