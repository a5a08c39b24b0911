package com.zenbetia.xinao2.ui.weldingRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** F4: welding check info: a scanned machine's welding start by a welder picked from the unit's is uploaded, then the machine is disconnected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WeldingRecordsActivityTest {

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
	public void uploadsACheckAndDisconnects() {
		server.store().add("welderMen", com.google.gson.JsonParser.parseString("{\"gid\":\"HG7\",\"name\":\"孙七\","
				+ "\"ecode\":\"HG-ZG-0007\",\"type\":\"电熔\",\"zjcode\":\"330101199303031234\",\"sgdwid\":\"2001\"}").getAsJsonObject());
		WeldingRecordsActivity list = WorkbenchJobs.openEntry(AppHarness.signIn(server), "焊接记录", WeldingRecordsActivity.class);
		WorkbenchJobs.tapWhenShown(list, "滨江路中压燃气管道工程");
		WeldingCheckInfoActivity check = AppHarness.followTo(list, WeldingCheckInfoActivity.class).get();
		WorkbenchJobs.waitText(check, "请选择焊工");
		// the welder picker lists the unit's welders, each a plain row a tap selects; a new welder is picked
		View welderRow = AppHarness.findText(check.getWindow().getDecorView(), "请选择焊工");
		while (welderRow.findViewById(R.id.view_value) == null) {
			welderRow = (View) welderRow.getParent();
		}
		android.widget.Spinner welders = welderRow.findViewById(R.id.view_value);
		assertEquals("王五", com.zenbetia.xinao.SafetySteps.texts(welders.getSelectedView()).replace("|", ""));
		assertEquals("孙七", welders.getItemAtPosition(2));
		assertFalse(welders.getAdapter().getDropDownView(2, null, welders).hasExplicitFocusable());
		welders.setSelection(2);

		AppHarness.tap(AppHarness.findText(check.getWindow().getDecorView(), "扫码"));
		Intent scan = shadowOf(check).getNextStartedActivityForResult().intent;
		shadowOf(check).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BARCODE", "HJ-0001"));
		View startRow = AppHarness.findText(check.getWindow().getDecorView(), "开始时间");
		while (startRow.findViewById(R.id.view_value) == null) {
			startRow = (View) startRow.getParent();
		}
		AppHarness.tap(startRow.findViewById(R.id.view_value));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.tap(check.findViewById(R.id.btn_submit));
		AppHarness.idleUntil(() -> server.store().list("weldingChecks").size() == 1, 10000);
		JsonObject w = server.store().list("weldingChecks").get(0).getAsJsonObject();
		assertEquals("HJ-0001", w.get("ecode").getAsString());
		assertEquals("P1001", w.get("proid").getAsString());
		assertTrue(w.get("params").getAsString().contains("\"hgname\":\"孙七\""));

		WorkbenchJobs.forgetStarted(list);
		AppHarness.tap(list.findViewById(R.id.tv_action));
		DiconnectWeldingActivity disconnect = AppHarness.followTo(list, DiconnectWeldingActivity.class).get();
		((EditText) disconnect.findViewById(R.id.et_code)).setText("HJ-0001");
		AppHarness.tap(disconnect.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> w.has("etime") && !w.get("etime").isJsonNull() && !w.get("etime").getAsString().isEmpty(), 10000);
		assertFalse(w.get("etime").getAsString().isEmpty());
	}
}
