package com.zenbetia.xinao.ui.safehat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E7: the user's helmet binding is shown and cleared; another helmet scanned is bound to a project's procedure. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SafehatManagerTest {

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
	public void clearsTheBindingAndScansAnotherHelmet() {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "智能安全帽"),
				MyProjectScreenActivity.class).get();
		SafeHatProListActivity pros = AppHarness.followTo(screen, SafeHatProListActivity.class).get();
		pros.findViewById(R.id.ll_safehat).performClick();
		SafehatManagerActivity manager = AppHarness.followTo(pros, SafehatManagerActivity.class).get();
		SafetySteps.await(manager, "安全帽01");
		SafetySteps.await(manager, "管沟开挖");

		manager.findViewById(R.id.sh_clearBind).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> manager.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE, 10000);
		assertNull(server.store().find("helmetBindings", "userCode", "10001"));

		manager.findViewById(R.id.ll_add).performClick();
		Intent scan = shadowOf(manager).getNextStartedActivityForResult().intent;
		server.store().add("safehats", server.store().find("safehats", "deviceId", "HAT002").deepCopy());
		server.store().list("safehats").get(2).getAsJsonObject().addProperty("deviceId", "HAT009");
		shadowOf(manager).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BARCODE", "HAT009"));
		ProcedureManagementActivity projects = AppHarness.followTo(manager, ProcedureManagementActivity.class).get();
		View project = SafetySteps.await(projects, "滨江路中压燃气管道工程");
		while (project.findViewById(R.id.ll_root) == null) {
			project = (View) project.getParent();
		}
		AppHarness.tap(project.findViewById(R.id.ll_root));
		ProcedureListActivity procedures = AppHarness.followTo(projects, ProcedureListActivity.class).get();
		ExpandableListView lv = procedures.findViewById(R.id.lv_exp);
		AppHarness.idleUntil(() -> lv.getExpandableListAdapter() != null, 10000);
		lv.expandGroup(0);
		AppHarness.idleFor(100);
		View row = SafetySteps.await(procedures, "管道防腐");
		while (row.findViewById(R.id.ll_safehat_unbind) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.ll_safehat_unbind).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(procedures::isFinishing, 10000);
		JsonObject bound = server.store().find("helmetBindings", "userCode", "10001");
		assertEquals("HAT009", bound.get("deviceId").getAsString());
		assertEquals("管道防腐", bound.getAsJsonObject("projectQrCode").get("secondProcedureName").getAsString());
	}
}
