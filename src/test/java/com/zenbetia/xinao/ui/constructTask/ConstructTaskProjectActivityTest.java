package com.zenbetia.xinao.ui.constructTask;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

/** G5: construction tasks: the construction unit (sg_sunjian, role sgdw) opens a task appointed to it and accepts it, or rejects it with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ConstructTaskProjectActivityTest {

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

	private ConstructTaskAcceptActivity openTask() {
		ConstructTaskAcceptActivity accept = WorkbenchJobs.openProject(AppHarness.signIn(server, "sg_sunjian", "Sg2024abc"),
				"施工任务", ConstructTaskProjectActivity.class, "滨江路中压燃气管道工程", ConstructTaskAcceptActivity.class);
		WorkbenchJobs.waitText(accept, "滨江路段中压管道敷设");
		return accept;
	}

	@Test
	public void acceptsAnAppointedTask() {
		ConstructTaskAcceptActivity accept = openTask();
		WorkbenchJobs.waitText(accept, "李强");
		((EditText) accept.findViewById(R.id.et_viewys)).setText("王验收");
		((EditText) accept.findViewById(R.id.et_viewzj)).setText("赵质检");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "接收"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject task = server.store().find("sgTasks", "gid", "RW1");
		AppHarness.idleUntil(() -> "1".equals(task.get("wpstatus").getAsString()), 10000);
		assertEquals("王验收", task.get("ysry").getAsString());
		assertEquals("10002", task.get("sgdzid").getAsString());
		AppHarness.idleUntil(accept::isFinishing, 10000);
	}

	@Test
	public void rejectsAnAppointedTask() {
		ConstructTaskAcceptActivity accept = openTask();

		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "驳回"));
		((EditText) AppHarness.latestDialog().findViewById(R.id.et_explain)).setText("管材未到场");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject task = server.store().find("sgTasks", "gid", "RW1");
		AppHarness.idleUntil(() -> "2".equals(task.get("wpstatus").getAsString()), 10000);
		assertEquals("管材未到场", task.get("reason").getAsString());
		assertEquals("孙建", task.get("geter").getAsString());
	}

	/** G5: the unit of a gas company that a project department works for must also name the project's safety officer. */
	@Test
	public void acceptsWithASafetyOfficer() {
		ConstructTaskAcceptActivity accept = WorkbenchJobs.openProject(AppHarness.signIn(server, "sg_qianfeng", "Sg2024abc"),
				"施工任务", ConstructTaskProjectActivity.class, "东湖小区庭院管网改造", ConstructTaskAcceptActivity.class);
		WorkbenchJobs.waitText(accept, "李强");
		((EditText) accept.findViewById(R.id.et_viewys)).setText("王验收");
		((EditText) accept.findViewById(R.id.et_viewzj)).setText("赵质检");
		AppHarness.idleUntil(() -> server.requestLog().contains("ennGcgsUserService/getGroupRel"), 10000);
		AppHarness.idleFor(200);
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "接收"));
		assertEquals("请完善所有信息", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(accept.findViewById(R.id.et_viewaq));
		WorkbenchJobs.tapInDialog("钱安全");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "接收"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject project = server.store().find("projects", "id", "P1002");
		AppHarness.idleUntil(() -> project.getAsJsonArray("members").toString().contains("AQ2"), 10000);
		assertEquals("1", server.store().find("sgTasks", "gid", "RW2").get("wpstatus").getAsString());
		AppHarness.idleUntil(accept::isFinishing, 10000);
		AppHarness.idleFor(1000); // the task list's refresh after the accept ends before the server stops
	}
}
