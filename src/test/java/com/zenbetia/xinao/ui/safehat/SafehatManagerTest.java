package com.zenbetia.xinao.ui.safehat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E7: the user's helmet binding is shown and cleared; scanning another helmet leads to the procedures to bind it to. */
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
		shadowOf(manager).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BARCODE", "HAT002"));
		Intent next = shadowOf(manager).getNextStartedActivity();
		assertEquals(ProcedureManagementActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("HAT002", next.getStringExtra("AQM_DEVICE_ID"));
	}
}
