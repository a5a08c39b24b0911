package com.zenbetia.xinao.ui.digitalsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** D19: the day's supervision report is filled, submitted and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DigitalSupervisorTest {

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
	public void submitsTheDaysReport() {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "数字监理"),
				MyProjectScreenActivity.class).get();
		DigitalSupervisorProListActivity pros = AppHarness.followTo(screen, DigitalSupervisorProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		ActivityController<InspectListActivity> list = AppHarness.followTo(pros, InspectListActivity.class);
		InspectListActivity reports = list.get();
		SafetySteps.await(reports, "王芳");
		reports.findViewById(R.id.ll_btn_add).performClick();
		AppHarness.idleFor(500);
		DSHostActivity host = AppHarness.followTo(reports, DSHostActivity.class).get();
		android.view.View label = SafetySteps.await(host, "今日完成长度(米)");
		EditText length = AppHarness.findFirst((android.view.View) label.getParent(), EditText.class);
		length.setText("150");
		host.findViewById(R.id.tv_action).performClick();
		AppHarness.idleFor(200);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(host::isFinishing, 10000);

		JsonArray stored = server.store().list("dsReports");
		JsonObject report = stored.get(stored.size() - 1).getAsJsonObject();
		assertEquals(1, report.get("reportstate").getAsInt());
		assertEquals("150", report.getAsJsonArray("jd").get(0).getAsJsonObject().get("dictvalue").getAsString());
		AppHarness.leaveAndReturn(list);
		SafetySteps.await(reports, "张伟");

		reports.findViewById(R.id.ll_btn_add).performClick(); // one report a day
		AppHarness.idleUntil(() -> server.requestLog().lastIndexOf("ennProDigitalSupervisorService/canAddReprot") > 0, 5000);
		AppHarness.idleFor(300);
		assertNotNull(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "今日已填写监理日报"));
	}

	/** D19 (group 1-2 account): the projects open straight from the entry, with a project's reports. */
	@Test
	public void groupAccountOpensItsProjectsReports() {
		DigitalSupervisorProListActivity pros = AppHarness.followTo(SafetySteps.openEntry(server, "chenjing", "数字监理"),
				DigitalSupervisorProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "南湖路燃气管道工程"));
		InspectListActivity reports = AppHarness.followTo(pros, InspectListActivity.class).get();
		AppHarness.idleUntil(() -> reports.findViewById(R.id.ll_btn_add).isShown(), 10000);
	}
}
