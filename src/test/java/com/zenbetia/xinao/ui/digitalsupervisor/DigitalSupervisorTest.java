package com.zenbetia.xinao.ui.digitalsupervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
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

	/** The project's reports from the workbench entry, then a new report of the day. */
	private DSHostActivity newReport(ActivityController<InspectListActivity>[] list) {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "数字监理"),
				MyProjectScreenActivity.class).get();
		DigitalSupervisorProListActivity pros = AppHarness.followTo(screen, DigitalSupervisorProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		list[0] = AppHarness.followTo(pros, InspectListActivity.class);
		InspectListActivity reports = list[0].get();
		SafetySteps.await(reports, "王芳");
		reports.findViewById(R.id.ll_btn_add).performClick();
		AppHarness.idleFor(500);
		return AppHarness.followTo(reports, DSHostActivity.class).get();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void submitsTheDaysReport() {
		ActivityController<InspectListActivity>[] list = new ActivityController[1];
		DSHostActivity host = newReport(list);
		InspectListActivity reports = list[0].get();
		View label = SafetySteps.await(host, "今日完成长度(米)");
		EditText length = AppHarness.findFirst((View) label.getParent(), EditText.class);
		length.setText("150");
		// the user looks at the safety tab before submitting (its items are loaded when it is shown)
		AppHarness.tap(SafetySteps.await(host, "安全"));
		SafetySteps.await(host, "施工现场安全");
		host.findViewById(R.id.tv_action).performClick();
		AppHarness.idleFor(200);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(host::isFinishing, 10000);

		JsonArray stored = server.store().list("dsReports");
		JsonObject report = stored.get(stored.size() - 1).getAsJsonObject();
		assertEquals(1, report.get("reportstate").getAsInt());
		assertEquals("150", report.getAsJsonArray("jd").get(0).getAsJsonObject().get("dictvalue").getAsString());
		AppHarness.leaveAndReturn(list[0]);
		SafetySteps.await(reports, "张伟");

		reports.findViewById(R.id.ll_btn_add).performClick(); // one report a day
		AppHarness.idleUntil(() -> server.requestLog().lastIndexOf("ennProDigitalSupervisorService/canAddReprot") > 0, 5000);
		AppHarness.idleFor(300);
		assertNotNull(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "今日已填写监理日报"));
	}

	/** D19: a quality item's checked segment (refused without its length) and a safety item, each passed with a photo, are stored with the report and shown again; the segment saved again (new length, 不合格 with a photo) replaces it. */
	@Test
	@SuppressWarnings("unchecked")
	public void fillsTheQualityAndSafetyTabs() throws Exception {
		DSHostActivity host = newReport(new ActivityController[1]);
		PhotoHarness.installCamera();
		AppHarness.tap(SafetySteps.await(host, "质量"));
		SafetySteps.await(host, "管道工程质量");
		AppHarness.tapListItem(host.getWindow().getDecorView(), "管道工程质量");
		SafetySteps.await(host, "管道焊接");
		AppHarness.tapListItem(host.getWindow().getDecorView(), "管道焊接");
		host.findViewById(R.id.ll_btn_add).performClick();
		AppHarness.idleFor(300);
		View label = SafetySteps.await(host, "检查长度(米)");
		View save = label;
		while (save.findViewById(R.id.ll_btn_save) == null) {
			save = (View) save.getParent();
		}
		save.findViewById(R.id.ll_btn_save).performClick(); // no length: refused
		assertNotNull(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "检查长度(米)不能为空"));
		assertEquals(null, server.store().find("dsReports", "createrid", "10001"));
		// after a user's pause (the page's save drops taps within 1 s of the clock), with a length
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		AppHarness.findFirst((View) label.getParent(), EditText.class).setText("30");
		checkWithAPhotoAndSave(host, "焊口外观", "produce,0,0", "合格");
		AppHarness.tap(SafetySteps.await(host, "第1段"));
		AppHarness.idleUntil(() -> AppHarness.findText(host.getWindow().getDecorView(), "30") != null, 10000);
		assertNotNull(AppHarness.findText(host.getWindow().getDecorView(), "合格"));
		JsonObject report = server.store().find("dsReports", "createrid", "10001");
		JsonObject segment = report.getAsJsonArray("zl").get(0).getAsJsonObject();
		assertEquals("21", segment.get("dictgxid").getAsString());

		// saved again: a new length, the weld 不合格 to be put right at once (立即整改) with a photo
		AppHarness.findFirst((View) SafetySteps.await(host, "检查长度(米)").getParent(), EditText.class).setText("45");
		checkWithAPhotoAndSave(host, "焊口外观", "produce,0,0", "不合格", "立即整改");
		AppHarness.idleUntil(() -> report.getAsJsonArray("zl").size() == 1 && "45".equals(report.getAsJsonArray("zl").get(0).getAsJsonObject().getAsJsonArray("items")
				.get(0).getAsJsonObject().get("dictvalue").getAsString()), 10000);
		assertEquals(1, report.getAsJsonArray("zl").size());
		JsonObject weld = report.getAsJsonArray("zl").get(0).getAsJsonObject().getAsJsonArray("items").get(1).getAsJsonObject();
		assertEquals("0", weld.get("dictvalue").getAsString());
		assertEquals(2, weld.getAsJsonArray("oldfiles").get(0).getAsJsonObject().get("unqualified").getAsString().split(",").length);
		host.onBackPressed(); // the quality tab counts the checked item
		SafetySteps.await(host, "已检查（项）：1");
		AppHarness.tapListItem(host.getWindow().getDecorView(), "管道工程质量");
		AppHarness.tapListItem(host.getWindow().getDecorView(), "管道焊接");

		// in the segment list the segment is deleted (swipe, 删除)
		((View) SafetySteps.await(host, "第1段").getParent().getParent()).findViewById(R.id.btndelete).performClick();
		AppHarness.idleUntil(() -> report.getAsJsonArray("zl").size() == 0 && SafetySteps.shown(host, "第1段") == null, 10000);
		host.onBackPressed();
		AppHarness.tap(SafetySteps.await(host, "安全"));
		AppHarness.tap(SafetySteps.await(host, "施工现场安全"));
		checkWithAPhotoAndSave(host, "沟槽防护", "safe,0,0", "合格");
		AppHarness.idleUntil(() -> report.has("aq"), 10000);
		JsonObject aq = report.getAsJsonArray("aq").get(0).getAsJsonObject();
		assertEquals("1", aq.get("dictvalue").getAsString());
		AppHarness.idleUntil(() -> server.requestLog().lastIndexOf("ennProDigitalSupervisorService/getUpdateReportDetail") > 0, 10000);
		AppHarness.idleFor(300);
		assertEquals("合格", ((TextView) ((View) SafetySteps.await(host, "沟槽防护").getParent()).findViewById(R.id.tv_state)).getText().toString());
	}

	/** Marks the check item (合格, or 不合格 and how it is put right), takes its photo (uploaded under the item's tag) and saves its page. */
	private void checkWithAPhotoAndSave(DSHostActivity host, String item, String tag, String... choices) throws Exception {
		View row = SafetySteps.await(host, item);
		AppHarness.tap(row);
		for (String choice : choices) {
			AppHarness.clickText(AppHarness.latestDialog(), choice);
			AppHarness.idleFor(200);
		}
		GridView grid = AppHarness.findFirst((View) row.getParent().getParent(), GridView.class); // the item's first photos
		int add = grid.getAdapter().getCount() - 1; // the add tile, after the photos taken before
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(host);
		AppHarness.idleUntil(() -> host.fileMap.get(tag) != null, 15000);
		View page = row;
		while (page.findViewById(R.id.ll_btn_save) == null) { // the save button of the item's own page
			page = (View) page.getParent();
		}
		page.findViewById(R.id.ll_btn_save).performClick();
	}

	/** D19: another supervisor's submitted report opens read-only; its progress, a quality item's checked segment and its safety item are shown part by part. */
	@Test
	public void opensASubmittedReportsDetail() {
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		server.store().add("dsReports", com.google.gson.JsonParser.parseString("{reportgid:'DS7',proid:'P1001',creater:'赵敏',"
				+ "createrid:'10003',createtime:'" + today + " 09:30:00',reportstate:1,jd:[{dictid:'11',dictvalue:'85'}],"
				+ "zl:[{dictgxid:'21',segment:'1',items:[{dictid:'2111',dictvalue:'45'}]}],aq:[{dictid:'31',dictvalue:'0',zgtype:'1'}]}")
				.getAsJsonObject());
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "数字监理"),
				MyProjectScreenActivity.class).get();
		DigitalSupervisorProListActivity pros = AppHarness.followTo(screen, DigitalSupervisorProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		InspectListActivity reports = AppHarness.followTo(pros, InspectListActivity.class).get();
		AppHarness.tap(((View) SafetySteps.await(reports, "赵敏").getParent()).findViewById(R.id.ll_root));
		DSHostActivity host = AppHarness.followTo(reports, DSHostActivity.class).get();
		AppHarness.idleUntil(() -> server.requestLog().contains("ennProDigitalSupervisorService/getBasics"), 10000);
		AppHarness.tap(SafetySteps.await(host, "进度"));
		SafetySteps.await(host, "85");
		AppHarness.tap(SafetySteps.await(host, "质量"));
		SafetySteps.await(host, "已检查（项）：1");
		AppHarness.tapListItem(host.getWindow().getDecorView(), "    管道工程质量"); // the titles are indented with spaces
		SafetySteps.await(host, "检查（段）：1");
		AppHarness.tap(SafetySteps.await(host, "                第1段"));
		SafetySteps.await(host, "45");
		host.onBackPressed();
		AppHarness.tap(SafetySteps.await(host, "安全"));
		assertEquals("不合格", ((TextView) ((View) SafetySteps.await(host, "沟槽防护").getParent()).findViewById(R.id.tv_state)).getText().toString());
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
