package com.zenbetia.xinao.ui.spotCheck;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D14: the auditor opens a check audit, its project and a reported problem, and gives the audit opinion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CheckAuditTest {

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
	public void auditOpinionOnAProblem() {
		MainActivity main = AppHarness.signIn(server);
		CheckAuditRecordsActivity records = ChangeSteps.openMenu(main, "点检巡查", CheckAuditRecordsActivity.class);
		ChangeSteps.tapWhenShown(records, "6月结算扣款审核");
		CheckAuditProjectsActivity projects = ChangeSteps.waitFor(records, CheckAuditProjectsActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		CheckAuditIssuesActivity issues = ChangeSteps.waitFor(projects, CheckAuditIssuesActivity.class);
		ChangeSteps.tapWhenShown(issues, "回填未分层夯实");
		CheckAuditDetailActivity detail = ChangeSteps.waitFor(issues, CheckAuditDetailActivity.class);

		detail.findViewById(R.id.tv_pass_or_not).performClick();
		((EditText) detail.findViewById(R.id.et_opinion)).setText("扣款依据充分");
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "提交"));
		AppHarness.idleUntil(detail::isFinishing, 10000);

		JsonObject problem = server.store().list("checkAudits").get(0).getAsJsonObject()
				.getAsJsonArray("problems").get(0).getAsJsonObject();
		assertEquals("2", problem.get("pstate").getAsString());
		assertEquals("扣款依据充分", problem.get("opinion").getAsString());
	}
}
