package com.zenbetia.xinao.hotmelt;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F2: hot-melt welding records: a project's joints, then one joint's welding record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HotMeltProjectActivityTest {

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
	public void showsAJointsWeldingRecord() {
		HotJointActivity joints = WorkbenchJobs.openProject(AppHarness.signIn(server), "热熔焊机",
				HotMeltProjectActivity.class, "滨江路中压燃气管道工程", HotJointActivity.class);
		WorkbenchJobs.tapWhenShown(joints, "RR-0001");
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(joints).peekNextStartedActivity() != null, 10000);
		ReRongHanjActivity record = AppHarness.followTo(joints, ReRongHanjActivity.class).get();
		WorkbenchJobs.waitText(record, "王五");
		WorkbenchJobs.waitText(record, "HJ-0002");
	}

	/** F2: the search text lists only the projects whose name holds it (a new project 西湖隧道燃气改线工程 among the unit's). */
	@Test
	public void searchesProjectsByName() {
		com.google.gson.JsonObject p = server.store().find("projects", "id", "P1001").deepCopy();
		p.addProperty("id", "P1009");
		p.addProperty("num", 1009);
		p.addProperty("name", "西湖隧道燃气改线工程");
		server.store().add("projects", p);
		HotMeltProjectActivity list = WorkbenchJobs.openEntry(AppHarness.signIn(server), "热熔焊机", HotMeltProjectActivity.class);
		WorkbenchJobs.waitText(list, "滨江路中压燃气管道工程");
		((android.widget.EditText) list.findViewById(com.zenbetia.xinao.R.id.et_search_content)).setText("西湖隧道");
		list.findViewById(com.zenbetia.xinao.R.id.chaxun).performClick();
		WorkbenchJobs.waitText(list, "西湖隧道燃气改线工程");
		org.junit.Assert.assertNull(AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程"));
	}
}
