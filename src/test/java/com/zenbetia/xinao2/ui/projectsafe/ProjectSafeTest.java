package com.zenbetia.xinao2.ui.projectsafe;

import static org.junit.Assert.assertEquals;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E5: a project's safety disclosure, chosen by report type, is listed, opened with its items and edited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectSafeTest {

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
	public void opensAProjectsDisclosure() {
		MainActivity main = SafetySteps.openEntry(server, "安全交底");
		PhotoHarness.chooseInSheet(main.getResources().getStringArray(com.zenbetia.xinao.R.array.safe_jd_report_type)[0]);
		AreaSelectActivity area = AppHarness.followTo(main, AreaSelectActivity.class).get();
		ProjectSafeActivity pros = AppHarness.followTo(area, ProjectSafeActivity.class).get();
		SafetySteps.await(pros, "滨江路中压燃气管道工程");
		AppHarness.tapListItem(pros.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		ProjectSafeJdlistActivity jds = AppHarness.followTo(pros, ProjectSafeJdlistActivity.class).get();
		String row = "项目类型: 市政管网\n交底时间: 2026-06-02\n上报时间: 2026-06-02 09:00:00\n交底人: 张伟\n危险作业类型: 无";
		SafetySteps.await(jds, row);
		AppHarness.tapListItem(jds.getWindow().getDecorView(), row);
		ProjectSafeDetailActivity detail = AppHarness.followTo(jds, ProjectSafeDetailActivity.class).get();
		SafetySteps.await(detail, "动火作业审批");

		AppHarness.tap(SafetySteps.await(detail, "编辑"));
		AppHarness.tap(SafetySteps.await(detail, "沟槽防坍塌措施"));
		AppHarness.tap(SafetySteps.await(detail, "提交"));
		AppHarness.idleUntil(() -> server.store().find("projectSafeJds", "gid", "5001").get("desc").getAsString().contains("3"), 10000);
		assertEquals("1,2,3", server.store().find("projectSafeJds", "gid", "5001").get("desc").getAsString());
	}
}
