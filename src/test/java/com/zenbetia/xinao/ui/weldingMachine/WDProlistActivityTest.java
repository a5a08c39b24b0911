package com.zenbetia.xinao.ui.weldingMachine;

import static org.robolectric.Shadows.shadowOf;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F1: electrofusion welding: a project's joints, then a joint's welding record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WDProlistActivityTest {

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
	public void showsAJointsRecord() {
		DianRongHanKouListActivity joints = WorkbenchJobs.openProject(AppHarness.signIn(server), "电熔焊机",
				WDProlistActivity.class, "滨江路中压燃气管道工程", DianRongHanKouListActivity.class);
		WorkbenchJobs.tapWhenShown(joints, "DR-0001");
		AppHarness.idleUntil(() -> shadowOf(joints).peekNextStartedActivity() != null, 10000);
		WDRecordListActivity records = AppHarness.followTo(joints, WDRecordListActivity.class).get();
		WorkbenchJobs.waitText(records, "HJ-0001");
	}
}
