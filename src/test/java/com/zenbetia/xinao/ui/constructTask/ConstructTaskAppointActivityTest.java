package com.zenbetia.xinao.ui.constructTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** G5: the commissioning user opens a project's task with its files and appoints a construction unit to a new task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ConstructTaskAppointActivityTest {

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
	public void appointsATask() {
		ConstructTaskUnitListActivity tasks = WorkbenchJobs.openProject(AppHarness.signIn(server), "施工任务",
				ConstructTaskProjectActivity.class, "滨江路中压燃气管道工程", ConstructTaskUnitListActivity.class);
		AppHarness.idleUntil(() -> server.requestLog().contains("ennProjectService/getProByID"), 10000);
		AppHarness.idleFor(300);

		// the project's appointed task opens with its files
		server.store().add("sgTaskFiles", JsonParser.parseString("{bizId:'RW1',filename:'管线交底记录.docx',url:'',createTime:'2026-06-01 09:00:00'}")
				.getAsJsonObject());
		WorkbenchJobs.tapWhenShown(tasks, "施工单位：城东燃气工程部");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		ConstructTaskViewDetailActivity detail = AppHarness.followTo(tasks, ConstructTaskViewDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "管线交底记录.docx");
		WorkbenchJobs.waitText(detail, "滨江路段施工图.pdf");

		AppHarness.tap(tasks.findViewById(R.id.tv_action));
		ConstructTaskAppointActivity appoint = AppHarness.followTo(tasks, ConstructTaskAppointActivity.class).get();
		AppHarness.idleFor(1000);
		AppHarness.tap(appoint.findViewById(R.id.ll_view1));
		WorkbenchJobs.tapInDialog("【3001】城西燃气工程部");
		((EditText) appoint.findViewById(R.id.et_task_idea)).setText("西段管道敷设");
		AppHarness.tap(AppHarness.findText(appoint.getWindow().getDecorView(), "委托"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");

		AppHarness.idleUntil(() -> server.store().list("sgTasks").size() == 3, 10000);
		JsonObject task = server.store().list("sgTasks").get(2).getAsJsonObject();
		assertEquals("3001", task.get("unitid").getAsString());
		assertEquals("西段管道敷设", task.get("info").getAsString());
		assertEquals("0", task.get("wpstatus").getAsString());
	}
}
