package com.zenbetia.xinao2.ui.zhinenghanji;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F3: smart welder binding: a welder is bound to a project, another one unbound, both stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HJDetailListActivityTest {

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
	public void bindsAndUnbindsWelders() {
		MainActivity main = AppHarness.signIn(server);
		WorkbenchJobs.tapEntry(main, "智能焊机");
		WorkbenchJobs.tapInDialog("焊机绑定");
		HJDetailListActivity welders = AppHarness.followTo(main, HJDetailListActivity.class).get();
		WorkbenchJobs.tapWhenShown(welders, "焊机名称: 智能电熔焊机A");
		HJProjectListActivity projects = AppHarness.followTo(welders, HJProjectListActivity.class).get();
		WorkbenchJobs.tapWhenShown(projects, "滨江路中压燃气管道工程");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject a = server.store().find("welders", "gid", "HJ1");
		AppHarness.idleUntil(() -> "P1001".equals(a.get("proid").getAsString()), 10000);

		// unbinding: the bound welders, one swiped away
		WorkbenchJobs.tapEntry(main, "智能焊机");
		WorkbenchJobs.tapInDialog("焊机解绑");
		HJDetailListActivity bound = AppHarness.followTo(main, HJDetailListActivity.class).get();
		WorkbenchJobs.tapWhenShown(bound, "焊机名称: 智能热熔焊机B");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject b = server.store().find("welders", "gid", "HJ2");
		AppHarness.idleUntil(() -> "".equals(b.get("proid").getAsString()), 10000);
		assertEquals("P1001", a.get("proid").getAsString());
	}
}
