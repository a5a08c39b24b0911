package com.zenbetia.xinao.ui.empower;

import static org.junit.Assert.assertNotNull;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D18: a department account, which may not start an empowerment, sees the empowerments of its department. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MyPowerListTest {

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
	public void departmentSeesItsEmpowerments() {
		MainActivity main = AppHarness.signIn(server);
		MyPowerListActivity list = ChangeSteps.openMenu(main, "赋能", MyPowerListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "城东燃气工程部") != null, 10000);
		assertNotNull(AppHarness.findText(list.getWindow().getDecorView(), "省公司：燃气集团"));
	}
}
