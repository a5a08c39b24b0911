package com.zenbetia.xinao.ui.procedureManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * D2: report a procedure with photos, without a photo template (ProcedureFeedbackActivity3) and with one
 * (ProcedureFeedbackActivity2), and with a row of the procedure's form; without a photo the report is refused. Also the
 * steps around it: a form row filled from a trace code, a pressure test linked to its procedure, the auditors picked on a
 * station project, a photo removed from an unchecked application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProcedureFeedbackTest {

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

	/** The history's new-record button opens the report screen. */
	static <T extends Activity> T openReport(StubServer server, String procedure, Class<T> screen) {
		ProcedureCheckHistoryActivity history = ProcedureManagementTest.openHistory(server, AppHarness.USER,
				AppHarness.PASSWORD, procedure);
		PhotoHarness.installCamera();
		history.findViewById(R.id.btn_new).performClick();
		AppHarness.idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null, 10000);
		T report = AppHarness.followTo(history, screen).get();
		AppHarness.idleFor(300);
		return report;
	}

	/** Takes a photo with the camera in the photo grid of the screen (the grid's last cell adds one). */
	static void takePhoto(Activity screen, GridView grid) throws Exception {
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		if (screen instanceof ProcedureFeedbackActivity2) { // the template's photo standards, read and confirmed
			AppHarness.tap(AppHarness.latestDialog().findViewById(R.id.tv_cancel));
		}
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(screen);
	}

	@Test
	public void reportsWithAPhoto() throws Exception {
		ProcedureFeedbackActivity3 report = openReport(server, "管沟开挖", ProcedureFeedbackActivity3.class);
		takePhoto(report, report.findViewById(R.id.gridview_photos));
		AppHarness.idleUntil(() -> report.getFilesByTag("procedureFragment") != null, 15000);
		String url = report.getFilesByTag("procedureFragment").get(0).getUrl();
		report.findViewById(R.id.tv_action).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(report::isFinishing, 15000);
		JsonObject stored = server.store().find("procedureReports", "gxid", "102");
		assertEquals("0", stored.get("checkstate").getAsString());
		JsonObject media = server.store().find("procedureMedia", "gxid", "102");
		assertEquals(url, media.getAsJsonArray("photos").get(0).getAsJsonObject().get("url").getAsString());
		assertEquals(media.get("gid").getAsString(), stored.getAsJsonArray("photoids").get(0).getAsString());
	}

	@Test
	public void refusedWithoutPhoto() {
		ProcedureFeedbackActivity3 report = openReport(server, "管沟开挖", ProcedureFeedbackActivity3.class);
		report.findViewById(R.id.tv_action).performClick();
		AppHarness.idleUntil(() -> ShadowToast.showedToast("请先添加照片或视频"), 10000);
		assertNull(server.store().find("procedureReports", "gxid", "102"));
		assertEquals(View.VISIBLE, report.findViewById(R.id.tv_action).getVisibility());
	}

	/** An application with the procedure's template photos; the applicant then removes its photo, as it is not checked yet. */
	@Test
	public void reportsTemplatePhotos() throws Exception {
		ProcedureFeedbackActivity2 report = openReport(server, "管道敷设", ProcedureFeedbackActivity2.class);
		AppHarness.idleUntil(() -> report.findViewById(R.id.gridview_photos) != null, 10000);
		takePhoto(report, report.findViewById(R.id.gridview_photos));
		AppHarness.idleUntil(() -> report.getFilesByTag("0") != null, 15000);
		report.findViewById(R.id.tv_action).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(report::isFinishing, 15000);
		JsonObject stored = server.store().where("procedureReports", r -> "103".equals(r.get("gxid").getAsString())).get(1);
		assertEquals("0", stored.get("checkstate").getAsString());

		// not checked yet, its photo is removed by the applicant (the app opened anew)
		JsonObject reported = server.store().where("procedureMedia", m -> "103".equals(m.get("gxid").getAsString())).get(1);
		assertEquals(1, reported.getAsJsonArray("photos").size());
		while (shadowOf(report).getNextStartedActivity() != null) { // the camera it started
		}
		AppHarness.closeAll();
		deleteThePhoto(ProcedureManagementTest.openHistory(server, AppHarness.USER, AppHarness.PASSWORD, "管道敷设"), 1);
		AppHarness.idleUntil(() -> reported.getAsJsonArray("photos").size() == 0, 10000);
	}

	/** A strength-test procedure's form lists the project's strength tests: the second, picked from the list, is stored as
	 * linked to the new check application, with the form's values. */
	@Test
	public void linksAPressureTestToItsProcedure() {
		JsonObject test = linkPressureTest("管道强度试验", pressureTest("SY2", "SYJ-0002", "1"));
		assertEquals("107|1|滨江路中压燃气管道工程", test.get("gxid").getAsString() + "|" + test.get("gxbynumber").getAsString() + "|"
				+ test.getAsJsonObject("form").get("gcname").getAsString());
		assertNull(server.store().find("pressureTests", "gid", "SY1").get("gxbynumber")); // the first stays free
	}

	/** The air-tightness test procedure's form (its own row) links an air-tightness test of the project. */
	@Test
	public void linksAnAirTightnessTest() {
		JsonObject test = linkPressureTest("管道气密性试验", pressureTest("SY3", "SYJ-0003", "2"));
		assertEquals("107|1", test.get("gxid").getAsString() + "|" + test.get("gxbynumber").getAsString());
	}

	/** A pressure test of the project (as the seeded one) with its recorder and kind (rtype 1 strength, 2 air-tightness). */
	private JsonObject pressureTest(String gid, String ecode, String rtype) {
		JsonObject test = server.store().find("pressureTests", "gid", "SY1").deepCopy();
		test.addProperty("gid", gid);
		test.addProperty("ecode", ecode);
		test.addProperty("rtype", rtype);
		return server.store().add("pressureTests", test);
	}

	/** A new pressure-test procedure's check application: the test's row ticked in its form and the form submitted. */
	private JsonObject linkPressureTest(String procedure, JsonObject test) {
		server.store().add("procedures", com.google.gson.JsonParser.parseString("{\"id\":\"107\",\"proid\":\"P1001\",\"gxid\":\"16\","
				+ "\"parentid\":\"101\",\"text\":\"" + procedure + "\",\"forms\":[{\"index\":1,\"title\":\"" + procedure
				+ "检查记录(自动)\",\"form\":[],\"text\":[]}]}").getAsJsonObject());
		ProcedureFeedbackActivity3 report = openReport(server, procedure, ProcedureFeedbackActivity3.class);
		AppHarness.tap(AppHarness.findText(report.getWindow().getDecorView(), "表单"));
		AppHarness.tap(com.zenbetia.xinao.SafetySteps.await(report, procedure + "检查记录(自动)"));
		View row = (View) com.zenbetia.xinao.SafetySteps.await(report, test.get("ecode").getAsString()).getParent();
		while (row.findViewById(R.id.checkbox) == null) {
			row = (View) row.getParent();
		}
		View check = row.findViewById(R.id.checkbox);
		check.setPressed(true); // a touch on the box
		check.performClick();
		report.findViewById(R.id.btn_submit).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(() -> test.has("gxbynumber"), 10000);
		return test;
	}

	/** The applicant removes the template photo of an application not yet checked: it is deleted from the stored photos. */
	@Test
	public void deletesAPhotoOfAnUncheckedApplication() {
		ProcedureCheckHistoryActivity history = ProcedureManagementTest.openHistory(server, AppHarness.USER, AppHarness.PASSWORD, "管道敷设");
		deleteThePhoto(history, 0);
		AppHarness.idleUntil(() -> server.store().find("procedureMedia", "gxid", "103").getAsJsonArray("photos").size() == 0, 10000);
	}

	/** Opens the history's application at the row and taps its photo's delete mark. */
	private static void deleteThePhoto(ProcedureCheckHistoryActivity history, int row) {
		ListView records = history.findViewById(R.id.lv_records);
		records.performItemClick(records.getChildAt(row), row, row);
		AppHarness.idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null, 10000);
		ProcedureFeedbackActivity2 report = AppHarness.followTo(history, ProcedureFeedbackActivity2.class).get();
		AppHarness.idleUntil(() -> report.findViewById(R.id.img_delete) != null && report.findViewById(R.id.img_delete).isShown(), 10000);
		AppHarness.tap(report.findViewById(R.id.img_delete));
	}

	/** A new row of the procedure's material check form is filled from the trace code scanned on the material. */
	@Test
	public void fillsAFormRowFromATraceCode() {
		server.store().add("traceCodes", com.google.gson.JsonParser.parseString("{\"traceCode\":\"TC-GG-0042\",\"data\":{"
				+ "\"categoryName\":\"无缝钢管\",\"unitName\":\"根\",\"producer\":\"南方钢管厂\"}}").getAsJsonObject());
		StringBuilder fields = new StringBuilder();
		String[][] columns = {{"zcmc", "主材及设备名称"}, {"dw", "单位"}, {"sccj", "生产厂家"}};
		for (int i = 0; i < columns.length; i++) {
			fields.append(i == 0 ? "" : ",").append("{\"gid\":\"").append(1301 + i).append("\",\"gxid\":\"13\",\"colname\":\"")
					.append(columns[i][0]).append("\",\"colvalue\":\"\",\"disname\":\"").append(columns[i][1])
					.append("\",\"coltype\":\"varchar\",\"collen\":50,\"orderby\":\"").append(i + 1).append("\",\"formid\":\"2\",\"isrequired\":\"1\"}");
		}
		server.store().find("procedures", "id", "104").add("forms", com.google.gson.JsonParser.parseString(
				"[{\"index\":1,\"title\":\"主材及设备检查记录\",\"form\":[" + fields + "],\"text\":[]}]"));
		ProcedureFeedbackActivity3 report = openReport(server, "管道吹扫", ProcedureFeedbackActivity3.class);
		AppHarness.tap(AppHarness.findText(report.getWindow().getDecorView(), "表单"));
		AppHarness.idleUntil(() -> report.findViewById(R.id.btn_new) != null, 5000);
		report.findViewById(R.id.btn_new).performClick();
		ProcedureFormMultiFieldActivity row = AppHarness.followTo(report, ProcedureFormMultiFieldActivity.class).get();
		AppHarness.tap(com.zenbetia.xinao.SafetySteps.await(row, "扫码获取主材及设备信息"));
		org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(row).getNextStartedActivityForResult();
		shadowOf(row).receiveResult(scan.intent, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("INTENT_KEY_BARCODE", "TC-GG-0042"));
		com.zenbetia.xinao.SafetySteps.await(row, "无缝钢管");
		String shown = com.zenbetia.xinao.SafetySteps.texts(row.getWindow().getDecorView());
		assertTrue(shown, shown.contains("根") && shown.contains("南方钢管厂"));
		assertEquals("P1001", server.store().find("traceCodeScans", "traceCode", "TC-GG-0042").get("proId").getAsString());
	}

	/** On a station (泛能) project the applicant picks the report's auditors: a project manager is required besides the
	 * supervisor, and the application goes to those picked. */
	@Test
	public void reportsToChosenAuditors() throws Exception {
		JsonObject project = server.store().find("projects", "id", "P1001");
		project.addProperty("typeId", "9");
		project.getAsJsonArray("members").add(com.google.gson.JsonParser.parseString("{\"userId\":\"10014\",\"trueName\":\"孙立\",\"role\":\"xcglyfzr\"}"));
		ProcedureFeedbackActivity3 report = openReport(server, "管沟开挖", ProcedureFeedbackActivity3.class);
		takePhoto(report, report.findViewById(R.id.gridview_photos));
		AppHarness.idleUntil(() -> report.getFilesByTag("procedureFragment") != null, 15000);
		pickAuditors(report, "王芳");
		AppHarness.idleUntil(() -> ShadowToast.showedToast("请选择工程经理后提交报验"), 5000);
		pickAuditors(report, "王芳", "孙立");
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(report::isFinishing, 15000);
		JsonObject stored = server.store().find("procedureReports", "gxid", "102");
		String checks = stored.getAsJsonArray("checks").toString();
		assertEquals(2, stored.getAsJsonArray("checks").size());
		assertTrue(checks, checks.contains("\"孙立\"") && checks.contains("\"王芳\""));
	}

	/** Submits the report and ticks the people in the auditor chooser that opens. */
	private static void pickAuditors(ProcedureFeedbackActivity3 report, String... names) {
		report.findViewById(R.id.tv_action).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult toChooser = com.zenbetia.xinao.SafetySteps.openedForResult(report,
				com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity.class);
		com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity choose = AppHarness.open(com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity.class,
				toChooser.intent).get();
		android.widget.ExpandableListView groups = choose.findViewById(R.id.elist_attendees);
		for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
			groups.expandGroup(i);
		}
		AppHarness.idleFor(200);
		for (String name : names) {
			AppHarness.tap((View) AppHarness.findText(groups, name).getParent());
		}
		choose.findViewById(R.id.tv_action).performClick();
		shadowOf(report).receiveResult(toChooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	@Test
	public void reportsAPhotoAndAFormRow() throws Exception {
		ProcedureFeedbackActivity3 report = openReport(server, "管沟回填", ProcedureFeedbackActivity3.class);
		takePhoto(report, report.findViewById(R.id.gridview_photos));
		AppHarness.idleUntil(() -> report.getFilesByTag("procedureFragment") != null, 15000);
		AppHarness.tap(AppHarness.findText(report.getWindow().getDecorView(), "表单"));
		AppHarness.idleUntil(() -> report.findViewById(R.id.btn_new) != null, 5000);
		report.findViewById(R.id.btn_new).performClick(); // 回填记录: a new row
		ProcedureFormMultiFieldActivity row = AppHarness.followTo(report, ProcedureFormMultiFieldActivity.class).get();
		android.widget.ListView fields = row.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> fields.getChildCount() >= 2, 5000);
		String[] values = {"120", "30"};
		for (int i = 0; i < 2; i++) {
			((android.widget.EditText) fields.getChildAt(i).findViewById(R.id.view_value)).setText(values[i]);
		}
		row.findViewById(R.id.tv_action).performClick();
		AppHarness.idleUntil(row::isFinishing, 5000);

		report.findViewById(R.id.tv_action).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(report::isFinishing, 15000);
		JsonObject form = server.store().find("procedureForms", "gxid", "106");
		assertEquals("30", form.getAsJsonArray("rows").get(0).getAsJsonObject().get("hthd").getAsString());
		JsonObject stored = server.store().find("procedureReports", "gxid", "106");
		assertEquals(1, stored.getAsJsonArray("formids").size());
	}
}
