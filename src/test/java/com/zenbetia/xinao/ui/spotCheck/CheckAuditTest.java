package com.zenbetia.xinao.ui.spotCheck;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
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

	/** D14: a problem is added to the audited project with its type and description (none given is refused), awaiting the verdict; not passed, it opens for its correction with its type's name, and saved the correction is listed in its place. */
	@Test
	public void addAProblem() {
		MainActivity main = AppHarness.signIn(server);
		CheckAuditRecordsActivity records = ChangeSteps.openMenu(main, "点检巡查", CheckAuditRecordsActivity.class);
		ChangeSteps.tapWhenShown(records, "6月结算扣款审核");
		CheckAuditProjectsActivity projects = ChangeSteps.waitFor(records, CheckAuditProjectsActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		CheckAuditIssuesActivity issues = ChangeSteps.waitFor(projects, CheckAuditIssuesActivity.class);
		AppHarness.tap(AppHarness.findText(issues.getWindow().getDecorView(), "新建"));
		NewCheckAuditIssueActivity add = ChangeSteps.waitFor(issues, NewCheckAuditIssueActivity.class);

		add.findViewById(R.id.tv_action).performClick();
		AppHarness.idleFor(200);
		assertEquals("所有字段均为必填项", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		ListView form = add.findViewById(R.id.lv_fields);
		shadowOf(form).populateItems();
		saveProblem(add, form, "计价问题", "管件单价高于合同价");

		JsonObject problem = server.store().list("checkAudits").get(0).getAsJsonObject()
				.getAsJsonArray("problems").get(1).getAsJsonObject();
		assertEquals("管件单价高于合同价", problem.get("pdes").getAsString());
		assertEquals("2", problem.get("ptype").getAsString());
		assertEquals("计价问题", problem.get("ptypename").getAsString());
		assertEquals("1", problem.get("pstate").getAsString());
		// not passed (不通过), the problem opens for its correction with its type's name
		shadowOf(issues).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
		ChangeSteps.tapWhenShown(issues, "管件单价高于合同价");
		CheckAuditDetailActivity detail = ChangeSteps.waitFor(issues, CheckAuditDetailActivity.class);
		detail.findViewById(R.id.tv_pass_or_not).performClick();
		detail.findViewById(R.id.tv_pass_or_not).performClick();
		((EditText) detail.findViewById(R.id.et_opinion)).setText("单价依据不足");
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "提交"));
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("9", problem.get("pstate").getAsString());
		int loads = java.util.Collections.frequency(server.requestLog(), "ennProjectService/getCheckProblem");
		shadowOf(issues).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		AppHarness.idleUntil(() -> java.util.Collections.frequency(server.requestLog(), "ennProjectService/getCheckProblem") > loads, 10000);
		AppHarness.idleFor(300);
		ChangeSteps.tapWhenShown(issues, "管件单价高于合同价");
		NewCheckAuditIssueActivity correct = ChangeSteps.waitFor(issues, NewCheckAuditIssueActivity.class);
		ListView fix = correct.findViewById(R.id.lv_fields);
		shadowOf(fix).populateItems();
		assertEquals("计价问题", ((TextView) row(fix, "问题类型").findViewById(R.id.view_value)).getText().toString());
		// corrected (new type and text) it is the same problem of the project again awaiting the verdict, and nothing else is stored
		saveProblem(correct, fix, "计量问题", "管件数量多计两件");
		int reloads = java.util.Collections.frequency(server.requestLog(), "ennProjectService/getCheckProblem");
		shadowOf(issues).receiveResult(correct.getIntent(), shadowOf(correct).getResultCode(), null);
		AppHarness.idleUntil(() -> java.util.Collections.frequency(server.requestLog(), "ennProjectService/getCheckProblem") > reloads, 10000);
		AppHarness.idleFor(300);
		ListView listed = issues.findViewById(R.id.lv_records);
		assertEquals(2, listed.getAdapter().getCount()); // the seeded problem and the corrected one
		int at = "回填未分层夯实".equals(((CheckAuditIssue) listed.getAdapter().getItem(0)).getDescription()) ? 1 : 0;
		assertEquals("回填未分层夯实", ((CheckAuditIssue) listed.getAdapter().getItem(1 - at)).getDescription());
		CheckAuditIssue corrected = (CheckAuditIssue) listed.getAdapter().getItem(at);
		assertEquals("管件数量多计两件", corrected.getDescription());
		assertEquals("计量问题", corrected.getType());
		assertEquals("待审核", corrected.getStatus());
		assertEquals("P1001", corrected.getProjectId());
		assertEquals(problem.get("gid").getAsString(), corrected.getId());
		assertEquals(2, server.store().list("checkAudits").get(0).getAsJsonObject().getAsJsonArray("problems").size());
		assertEquals("1", problem.get("ptype").getAsString());
		assertEquals("1", problem.get("pstate").getAsString());
	}

	/** Picks the problem's type, types its description and submits the form, confirmed. */
	private static void saveProblem(android.app.Activity screen, ListView form, String type, String description) {
		row(form, "问题类型").findViewById(R.id.view_value).performClick();
		View sheet = AppHarness.latestDialog().getWindow().getDecorView();
		shadowOf(AppHarness.findFirst(sheet, ListView.class)).populateItems();
		AppHarness.tapListItem(sheet, type);
		((EditText) row(form, "问题描述").findViewById(R.id.view_value)).setText(description);
		screen.findViewById(R.id.tv_action).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(screen::isFinishing, 10000);
	}

	private static View row(ListView form, String name) {
		View v = AppHarness.findText(form, name);
		while (v.getParent() != form) {
			v = (View) v.getParent();
		}
		return v;
	}
}
