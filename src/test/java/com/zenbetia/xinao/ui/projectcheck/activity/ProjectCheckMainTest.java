package com.zenbetia.xinao.ui.projectcheck.activity;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D15: a project manager, who may start inspections, opens 工程检查 and the list of the inspections he made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectCheckMainTest {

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
	public void managerSeesHisInspections() {
		MainActivity main = AppHarness.signIn(server);
		ProjectCheckMainActivity home = ChangeSteps.openMenu(main, "工程检查", ProjectCheckMainActivity.class);
		home.findViewById(R.id.tv_empower_me).performClick();
		ProjectCheckActivity mine = ChangeSteps.waitFor(home, ProjectCheckActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(mine.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
	}
}
