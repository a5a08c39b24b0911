package com.zenbetia.xinao.ui.procedureManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * D1: browse a project's procedures from the workbench and open a procedure's check history, and from it the report
 * screens its permissions allow; a welder sees the projects he welds on and switches to the welding exam sites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProcedureManagementTest {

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

	/** Signs in, opens 工序管理 on the workbench, the project, and the named procedure's history. */
	static ProcedureCheckHistoryActivity openHistory(StubServer server, String user, String password, String procedure) {
		MainActivity main = AppHarness.signIn(server, user, password);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "工序管理") != null, 10000);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工序管理"));
		Activity projects = AppHarness.followTo(main, ProcedureManagementActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(projects.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		tapProject(AppHarness.findText(projects.getWindow().getDecorView(), "滨江路中压燃气管道工程"));
		ProcedureListActivity list = AppHarness.followTo(projects, ProcedureListActivity.class).get();
		ExpandableListView lv = list.findViewById(R.id.lv_exp);
		AppHarness.idleUntil(() -> lv.getExpandableListAdapter() != null, 10000);
		lv.expandGroup(0);
		AppHarness.idleFor(100);
		for (int i = 0; i < lv.getExpandableListAdapter().getChildrenCount(0); i++) { // scrolled to, as a user would
			if (procedure.equals(((com.zenbetia.xinao.model.business.procedure.AProcedure2) lv.getExpandableListAdapter().getChild(0, i)).getName())) {
				lv.setSelectedChild(0, i, true);
			}
		}
		AppHarness.idleFor(100);
		AppHarness.tapListItem(lv, procedure);
		ProcedureCheckHistoryActivity history = AppHarness.followTo(list, ProcedureCheckHistoryActivity.class).get();
		ListView records = history.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> records.getAdapter() != null || history.findViewById(R.id.btn_new).getVisibility() == View.VISIBLE, 10000);
		AppHarness.idleFor(300);
		return history;
	}

	/** Waits for the dialog with the button (the server may answer first) and taps the button. */
	public static void confirm(String button) {
		AppHarness.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && AppHarness.findText(
						org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null, 15000);
		AppHarness.clickText(AppHarness.latestDialog(), button);
	}

	/** Taps the project row (its ll_root, which takes the row's clicks). */
	static void tapProject(View name) {
		View v = name;
		while (v.findViewById(R.id.ll_root) == null) {
			v = (View) v.getParent();
		}
		AppHarness.tap(v.findViewById(R.id.ll_root));
	}

	@Test
	public void browsesProceduresAndHistory() {
		ProcedureCheckHistoryActivity history = openHistory(server, AppHarness.USER, AppHarness.PASSWORD, "管道防腐");
		ListView records = history.findViewById(R.id.lv_records);
		assertEquals(1, records.getAdapter().getCount());
		assertNotNull(AppHarness.findText(records, "通过"));
		assertEquals(View.VISIBLE, history.findViewById(R.id.tv_action).getVisibility());
	}

	/** A procedure named shorter than the flaw-detection prefix, with a form of one single field: from its history a new
	 * application takes photos and its form (the field alone, filled, is submitted and stored), while the application
	 * under check stays read-only (no photo submitted, the form locked). */
	@Test
	public void opensTheReportsOfAShortNamedProcedure() {
		com.google.gson.JsonObject procedure = server.store().find("procedures", "id", "103");
		procedure.addProperty("text", "敷设");
		procedure.add("forms", com.google.gson.JsonParser.parseString("[{\"index\":1,\"title\":\"敷设记录\",\"text\":[{\"gid\":"
				+ "\"1201\",\"gxid\":\"12\",\"colname\":\"fscd\",\"colvalue\":\"\",\"disname\":\"敷设长度(m)\",\"coltype\":\"varchar\","
				+ "\"collen\":50,\"orderby\":\"1\",\"formid\":\"1\",\"isrequired\":\"1\"}]}]"));
		ProcedureCheckHistoryActivity history = openHistory(server, AppHarness.USER, AppHarness.PASSWORD, "敷设");
		history.findViewById(R.id.btn_new).performClick();
		View title = assertReportOpen(history, true);
		AppHarness.tap(title);
		ListView fields = ((View) title.getParent()).findViewById(R.id.lv_simple_fields);
		AppHarness.idleUntil(() -> fields.getChildCount() >= 1, 5000);
		((android.widget.EditText) fields.getChildAt(0).findViewById(R.id.view_value)).setText("120");
		submitOf(title).performClick();
		confirm("确定");
		AppHarness.idleUntil(() -> server.store().find("procedureForms", "gxid", "103") != null, 10000);
		assertEquals("120", server.store().find("procedureForms", "gxid", "103").getAsJsonObject("row").get("fscd").getAsString());
		ListView records = history.findViewById(R.id.lv_records);
		records.performItemClick(records.getChildAt(0), 0, 0); // the application under check
		assertReportOpen(history, false);
	}

	/** Follows to the report screen the history opened: its photos can be submitted and its form filled, or neither;
	 * returns the form's title, on its tab. */
	private static View assertReportOpen(ProcedureCheckHistoryActivity history, boolean open) {
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(history).peekNextStartedActivity() != null, 10000);
		ProcedureFeedbackActivity2 report = AppHarness.followTo(history, ProcedureFeedbackActivity2.class).get();
		AppHarness.idleUntil(() -> report.findViewById(R.id.history) != null, 10000);
		assertEquals(open, submitOf(report.findViewById(R.id.history)).isEnabled());
		AppHarness.tap(AppHarness.findText(report.getWindow().getDecorView(), "表单"));
		View title = com.zenbetia.xinao.SafetySteps.await(report, "敷设记录");
		assertEquals(open ? View.VISIBLE : View.GONE, submitOf(title).getVisibility());
		return title;
	}

	/** The submit button of the tab page that holds the view. */
	private static View submitOf(View inPage) {
		View page = inPage;
		while (page.findViewById(R.id.btn_submit) == null) {
			page = (View) page.getParent();
		}
		return page.findViewById(R.id.btn_submit);
	}

	@Test
	public void welderSeesHisProjectsAndExamSites() {
		MainActivity main = AppHarness.signIn(server, "zhouhan", "Hg2024abc");
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "工序管理") != null, 10000);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工序管理"));
		ProcedureManagementActivity projects = AppHarness.followTo(main, ProcedureManagementActivity.class).get();
		View root = projects.getWindow().getDecorView();
		AppHarness.idleUntil(() -> AppHarness.findText(root, "滨江路中压燃气管道工程") != null, 10000);
		android.widget.TextView action = projects.findViewById(R.id.tv_action);
		assertEquals("考试列表", action.getText().toString());
		action.performClick();
		AppHarness.idleUntil(() -> AppHarness.findText(root, "PE管焊工考试实训场") != null, 10000);
		assertEquals("项目列表", action.getText().toString());
	}
}
