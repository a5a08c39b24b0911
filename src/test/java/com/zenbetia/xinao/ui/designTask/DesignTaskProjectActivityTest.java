package com.zenbetia.xinao.ui.designTask;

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

/** G6: design task commission: the commissioning user's design tasks, one opened with its commission and designer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DesignTaskProjectActivityTest {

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
	public void opensACommissionedTask() {
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.tapWhenShown(tasks, "东湖小区庭院管网改造");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskDetailViewActivity detail = AppHarness.followTo(tasks, DesignTaskDetailViewActivity.class).get();
		WorkbenchJobs.waitText(detail, "完成东湖小区庭院管网施工图设计");
		WorkbenchJobs.waitText(detail, "市政设计院");
	}
}
