package com.zenbetia.xinao.ui.myProject;

import static org.junit.Assert.assertNull;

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

/** C2: 我的项目 lists only the projects the signed-in user works on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MyProjectsTest {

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

	/** Opens 我的项目 from the workbench and waits for the user's projects. */
	static MyProjectsActivity openMyProjects(MainActivity main) {
		ProjectListTest.runEntry(main, "我的项目");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		MyProjectsActivity list = AppHarness.followTo(screen, MyProjectsActivity.class).get();
		ProjectListTest.waitForText(list, "滨江路中压燃气管道工程");
		return list;
	}

	@Test
	public void listsTheUsersProjectsOnly() {
		MyProjectsActivity list = openMyProjects(AppHarness.signIn(server));
		ProjectListTest.waitForText(list, "东湖小区庭院管网改造");
		assertNull("not a member", AppHarness.findText(list.getWindow().getDecorView(), "城东调压站迁改工程"));
	}

	/** C2: a team's member (group 1-3-1-1, below the projects' group) sees the projects he works on, a new one too. */
	@Test
	public void teamMemberListsHisProjects() {
		JsonObject p = server.store().find("projects", "id", "P1002").deepCopy();
		p.addProperty("id", "P1004");
		p.addProperty("code", "GD-2026-009");
		p.addProperty("name", "江南大道次高压管道工程");
		server.store().add("projects", p);
		MyProjectsActivity list = openMyProjects(AppHarness.signIn(server, "liqiang", "Sg2024abc"));
		ProjectListTest.waitForText(list, "江南大道次高压管道工程");
		ProjectListTest.waitForText(list, "东湖小区庭院管网改造");
		assertNull("not a member", AppHarness.findText(list.getWindow().getDecorView(), "城东调压站迁改工程"));
	}
	/** C2 (group level 1/2): 我的项目 first asks for the enterprise; confirming it opens the project list. */
	@Test
	public void companyAccountPicksTheEnterprise() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(main, "我的项目", MyProjectScreenActivity.class);
		WorkbenchJobs.waitText(screen, "企业");
		ProjectTeamTest.valueOf(screen.getWindow().getDecorView(), "企业").performClick();
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城东燃气工程部");
		screen.onActionButtonClicked(null);
		MyProjectsActivity list = AppHarness.followTo(screen, MyProjectsActivity.class).get();
		ProjectListTest.waitForText(list, "滨江路中压燃气管道工程");
	}
}
