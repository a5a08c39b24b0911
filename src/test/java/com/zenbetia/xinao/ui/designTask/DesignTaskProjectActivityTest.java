package com.zenbetia.xinao.ui.designTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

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

	/** G6: the design unit (sj_mengyuan, role sj) accepts a commission: designer, checker and reviewer, all different. */
	@Test
	public void designUnitAcceptsACommission() {
		DesignTaskprojectSJActivity tasks = WorkbenchJobs.openEntry(AppHarness.signInAs(server, "sj_mengyuan", "Sj2024abc"), "设计任务",
				DesignTaskprojectSJActivity.class);
		WorkbenchJobs.waitText(tasks, "项目名称：东湖小区庭院管网改造");
		WorkbenchJobs.scrollToEnd(tasks);
		WorkbenchJobs.tapWhenShown(tasks, "项目名称：滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskAcceptSJActivity accept = AppHarness.followTo(tasks, DesignTaskAcceptSJActivity.class).get();
		WorkbenchJobs.waitText(accept, "滨江路中压管道施工图设计");
		AppHarness.idleUntil(() -> accept.findViewById(R.id.ll_view1).hasOnClickListeners(), 10000);
		AppHarness.tap(accept.findViewById(R.id.ll_view1));
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		((EditText) accept.findViewById(R.id.et_view2)).setText("吴设计");
		((EditText) accept.findViewById(R.id.et_view3)).setText("郑审核");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "通过"));
		assertEquals("设计人员，校核人员，审核人员的选择不能重复", ShadowToast.getTextOfLatestToast());

		((EditText) accept.findViewById(R.id.et_view2)).setText("王校核");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "通过"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject task = server.store().find("designTasks", "did", "SJ3");
		AppHarness.idleUntil(() -> "3".equals(task.get("wtstatus").getAsString()), 10000);
		assertEquals("吴设计", task.getAsJsonObject("taskinfo").get("sjr").getAsString());
		assertEquals("郑审核", task.getAsJsonObject("taskinfo").get("shmen").getAsString());
	}
}
