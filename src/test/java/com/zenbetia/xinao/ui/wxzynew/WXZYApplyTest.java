package com.zenbetia.xinao.ui.wxzynew;

import static org.junit.Assert.assertEquals;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E1: a dangerous-operation application of a project is approved from the workbench entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WXZYApplyTest {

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
	public void approvesAnApplication() {
		MainActivity main = SafetySteps.openEntry(server, "危险作业");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		WXZYProListActivity pros = AppHarness.followTo(screen, WXZYProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		WXZYApplyListActivity applies = AppHarness.followTo(pros, WXZYApplyListActivity.class).get();
		AppHarness.tap(SafetySteps.await(applies, "动火作业"));
		AppHarness.idleFor(500);
		WXZYApplyAuditActivity audit = AppHarness.followTo(applies, WXZYApplyAuditActivity.class).get();
		audit.findViewById(com.zenbetia.xinao.R.id.accept).performClick();
		AppHarness.idleUntil(audit::isFinishing, 10000);
		assertEquals("4", server.store().find("dangerApplies", "gid", "DA1").get("shstate").getAsString());
	}
}
