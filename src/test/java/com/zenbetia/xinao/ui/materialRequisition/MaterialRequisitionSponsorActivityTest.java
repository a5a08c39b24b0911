package com.zenbetia.xinao.ui.materialRequisition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** G1: a plan is made: a WBS section gets two materials from the factory's list, a team is picked, and it is submitted with both, none of them drawn yet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MaterialRequisitionSponsorActivityTest {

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
	public void makesAPlan() {
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		WorkbenchJobs.waitText(list, "滨江路一期领料");
		AppHarness.tap(list.findViewById(R.id.tv_action));
		MaterialRequisitionSponsorActivity sponsor = AppHarness.followTo(list, MaterialRequisitionSponsorActivity.class).get();
		String title = "管道安装(W01)\n滨江路中压燃气管道工程\n工厂编码：F101";
		WorkbenchJobs.waitText(sponsor, title);

		View section = AppHarness.findText(sponsor.getWindow().getDecorView(), title);
		while (section.findViewById(R.id.btn_new) == null) {
			section = (View) section.getParent();
		}
		AppHarness.tap(section.findViewById(R.id.btn_new));
		MaterialRequisitionAddActivity add = AppHarness.followTo(sponsor, MaterialRequisitionAddActivity.class).get();
		WorkbenchJobs.tapWhenShown(add, "物料描述：PE管 DN110");
		WorkbenchJobs.tapWhenShown(add, "物料描述：PE球阀 DN110");
		AppHarness.tap(add.findViewById(R.id.tv_action));
		AppHarness.idleFor(300);

		ListView rows = section.findViewById(R.id.lv_complex_fields);
		AppHarness.idleUntil(() -> rows.getChildCount() == 2, 5000);
		String[] counts = {"35", "4"};
		for (int i = 0; i < 2; i++) {
			((EditText) rows.getChildAt(i).findViewById(R.id.et_material_sum)).setText(counts[i]);
			((EditText) rows.getChildAt(i).findViewById(R.id.et_material_date)).setText("2026-07-01");
		}
		sponsor.findViewById(R.id.btn_more).performClick();
		WorkbenchJobs.tapInDialog("管道一班");
		AppHarness.tap(AppHarness.findText(sponsor.getWindow().getDecorView(), "提交"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");

		AppHarness.idleUntil(() -> server.store().list("lyPlans").size() == 3, 10000);
		JsonObject plan = server.store().list("lyPlans").get(2).getAsJsonObject();
		assertEquals("1", plan.get("state").getAsString());
		assertEquals("管道一班", plan.get("sgteamname").getAsString());
		assertEquals("1940.00", plan.get("money").getAsString());
		assertEquals(2, server.store().where("lyPlanItems", i -> plan.get("gid").getAsString().equals(i.get("planid").getAsString())).size());

		// the new plan's materials show nothing drawn yet
		shadowOf(list).receiveResult(sponsor.getIntent(), Activity.RESULT_OK, null);
		MaterialRequisitionActivityTest.openPlan(list, plan.get("name").getAsString());
		MaterialRequisitionCheckActivity check = AppHarness.followTo(list, MaterialRequisitionCheckActivity.class).get();
		WorkbenchJobs.waitText(check, "1940.00");
		((ExpandableListView) check.findViewById(R.id.elv_material_requisition_detail)).expandGroup(0);
		AppHarness.idleFor(100);
		String shown = SafetySteps.texts(check.getWindow().getDecorView());
		assertTrue(shown, shown.contains("数量：35\n已领用数量：0\n") && shown.contains("数量：4\n已领用数量：0\n"));
	}

	/** G1: the user's own draft opens for editing; a changed amount is submitted. */
	@Test
	public void editsADraft() {
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		MaterialRequisitionActivityTest.openPlan(list, "滨江路二期领料");
		MaterialRequisitionSponsorActivity sponsor = AppHarness.followTo(list, MaterialRequisitionSponsorActivity.class).get();
		WorkbenchJobs.waitText(sponsor, "管道一班");
		ListView rows = sponsor.findViewById(R.id.lv_complex_fields);
		AppHarness.idleUntil(() -> rows.getChildCount() == 1, 5000);
		((EditText) rows.getChildAt(0).findViewById(R.id.et_material_sum)).setText("30");
		AppHarness.tap(AppHarness.findText(sponsor.getWindow().getDecorView(), "提交"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");

		JsonObject plan = server.store().find("lyPlans", "gid", "LY2");
		AppHarness.idleUntil(() -> "1".equals(plan.get("state").getAsString()), 10000);
		assertEquals("360.00", plan.get("money").getAsString());
	}
}
