package com.zenbetia.xinao.ui.materialRequisition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

/** G1: material requisition plans: the project's plans are listed and a checker approves a submitted one (a rejection needs an opinion). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MaterialRequisitionActivityTest {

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
	public void checksASubmittedPlan() {
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		WorkbenchJobs.tapWhenShown(list, "滨江路一期领料");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
		MaterialRequisitionCheckActivity check = AppHarness.followTo(list, MaterialRequisitionCheckActivity.class).get();
		WorkbenchJobs.waitText(check, "1200.00");

		AppHarness.tap(check.findViewById(R.id.btn_not_pass));
		AppHarness.idleUntil(() -> "请填写审核意见".equals(ShadowToast.getTextOfLatestToast()), 5000);

		AppHarness.tap(check.findViewById(R.id.btn_pass));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject plan = server.store().find("lyPlans", "gid", "LY1");
		AppHarness.idleUntil(() -> "2".equals(plan.get("state").getAsString()), 10000);
		assertEquals("张伟", plan.get("checker").getAsString());
	}

	/** G1: on an approved plan the manager (who holds the reserve deletion) marks a reserved item deleted; nothing chosen is refused. */
	@Test
	public void marksAReservedItemOfAnApprovedPlanDeleted() {
		server.store().find("lyPlans", "gid", "LY1").addProperty("state", "2");
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		WorkbenchJobs.tapWhenShown(list, "滨江路一期领料");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
		MaterialRequisitionCheckActivity check = AppHarness.followTo(list, MaterialRequisitionCheckActivity.class).get();
		WorkbenchJobs.waitText(check, "标记删除");
		AppHarness.tap(AppHarness.findText(check.getWindow().getDecorView(), "标记删除"));
		assertEquals("请选择预留删除项", ShadowToast.getTextOfLatestToast());
		android.widget.ExpandableListView items = check.findViewById(R.id.elv_material_requisition_detail);
		items.expandGroup(0);
		AppHarness.idleFor(100);
		items.getChildAt(1).performClick(); // the group's first item ticked
		AppHarness.tap(AppHarness.findText(check.getWindow().getDecorView(), "标记删除"));
		AppHarness.idleUntil(check::isFinishing, 10000);
		assertEquals("1", server.store().find("lyPlanItems", "gid", "LYI1").get("delflag").getAsString());
	}

}
