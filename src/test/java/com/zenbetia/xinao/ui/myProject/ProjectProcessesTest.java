package com.zenbetia.xinao.ui.myProject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C4: a project's process timeline from its detail (更多), with the stages the store holds; a stage opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectProcessesTest {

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
	public void showsTheStagesAndOpensOne() {
		MyProjectsActivity list = MyProjectsTest.openMyProjects(AppHarness.signIn(server));
		AppHarness.tapListItem(list.getWindow().getDecorView(), "东湖小区庭院管网改造");
		MyProjectDetailInfoActivity detail = AppHarness.followTo(list, MyProjectDetailInfoActivity.class).get();
		ProjectListTest.waitForText(detail, "GD-2026-002");
		detail.onMoreButtonClicked(detail.findViewById(R.id.btn_more));
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null, 10000);
		MyProjectProcessesActivity processes = AppHarness.followTo(detail, MyProjectProcessesActivity.class).get();
		View root = processes.getWindow().getDecorView();
		assertNotNull(AppHarness.findText(root, "合同信息"));
		assertNotNull(AppHarness.findText(root, "施工动态"));
		assertNull("no design alteration stored for this project", AppHarness.findText(root, "设计变更"));
		AppHarness.tapListItem(root, "工序");
		AppHarness.followTo(processes, ProcedureListActivity.class);
	}
}
