package com.zenbetia.xinao.ui.landcompensate;

import static org.robolectric.Shadows.shadowOf;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** G4: compensation orders: the orders of the user's projects, one viewed with its items and remark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CLFAApplyRecordListActivityTest {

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
	public void viewsAnOrder() {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "工程赔偿", MyProjectScreenActivity.class);
		CLFAApplyRecordListActivity orders = AppHarness.followTo(screen, CLFAApplyRecordListActivity.class).get();
		WorkbenchJobs.tapWhenShown(orders, "滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null, 10000);
		CLFADetailActivity detail = AppHarness.followTo(orders, CLFADetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "250平方米");
		WorkbenchJobs.waitText(detail, "绿化带青苗补偿");
	}
}
