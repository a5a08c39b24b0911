package com.zenbetia.xinao.ui.quantityreport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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
import org.robolectric.annotation.Config;

/** D21: a unit's quantity report is reviewed (passed or sent back) from the workbench entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class QuantityReportTest {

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

	/** The project's units, then the unit's report with its three tabs; returns the review screen. */
	private QuantityFeedbackActivity openReport(Activity list, String project, String unit) {
		QuantityReportProListActivity pros = AppHarness.followTo(list, QuantityReportProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, project));
		QuantityPlanListActivity plans = AppHarness.followTo(pros, QuantityPlanListActivity.class).get();
		AppHarness.tap(SafetySteps.await(plans, unit));
		QuantityFeedbackActivity review = AppHarness.followTo(plans, QuantityFeedbackActivity.class).get();
		SafetySteps.await(review, "工程量审核");
		AppHarness.idleUntil(() -> review.findViewById(R.id.accept) != null && review.findViewById(R.id.accept).isShown(), 10000);
		return review;
	}

	/** The checker passes it on to an added rechecker (加签人), a team's member below the project's group, who then sees the report and passes it. */
	@Test
	public void passesAUnitsReport() {
		QuantityFeedbackActivity review = openReport(AppHarness.followTo(SafetySteps.openEntry(server, "工程量上报"),
				MyProjectScreenActivity.class).get(), "滨江路中压燃气管道工程", "城东燃气工程部");
		review.findViewById(R.id.et_content).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "李强");
		review.findViewById(R.id.accept).performClick();
		AppHarness.idleUntil(() -> "2".equals(server.store().find("quantityReports", "gid", "QR1").get("state").getAsString()), 10000);
		assertEquals("10002", server.store().find("quantityReports", "gid", "QR1").get("checkerid").getAsString());

		AppHarness.closeAll();
		QuantityFeedbackActivity recheck = openReport(AppHarness.followTo(SafetySteps.openEntry(server, "liqiang", "工程量上报"),
				MyProjectScreenActivity.class).get(), "滨江路中压燃气管道工程", "城东燃气工程部");
		recheck.findViewById(R.id.accept).performClick();
		AppHarness.idleUntil(() -> "3".equals(server.store().find("quantityReports", "gid", "QR1").get("state").getAsString()), 10000);
		JsonObject check = server.store().find("quantityReports", "gid", "QR1").getAsJsonArray("checkInfo").get(1).getAsJsonObject();
		assertEquals("通过", check.get("checkinfo").getAsString());
		assertEquals("李强", check.get("username").getAsString());
	}

	/** D21 (group 1-2 account, straight to its project list): sending back needs an opinion. */
	@Test
	public void sendsBackWithAnOpinion() {
		QuantityFeedbackActivity review = openReport(SafetySteps.openEntry(server, "chenjing", "工程量上报"), "南湖路燃气管道工程", "城南燃气工程部");
		review.findViewById(R.id.noaccept).performClick();
		AppHarness.idleFor(300);
		assertEquals("1", server.store().find("quantityReports", "gid", "QR2").get("state").getAsString());
		((android.widget.EditText) review.findViewById(R.id.et_audit_option)).setText("数量不符");
		review.findViewById(R.id.noaccept).performClick();
		AppHarness.idleUntil(() -> "0".equals(server.store().find("quantityReports", "gid", "QR2").get("state").getAsString()), 10000);
	}
}
