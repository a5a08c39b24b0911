package com.zenbetia.xinao2.ui.projectCheck;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D16: the manager opens 项目检查 (old flow), picks a project without checks and records a 检查合格 check with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectCheckTest {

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
	public void startACheck() {
		MainActivity main = AppHarness.signIn(server);
		AreaSelectActivity area = ChangeSteps.openMenu(main, "项目检查", AreaSelectActivity.class);
		ProjectCheckActivity projects = ChangeSteps.waitFor(area, ProjectCheckActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		PhotoHarness.chooseInSheet("检查合格");
		ProjectCheckGoodActivity good = ChangeSteps.waitFor(projects, ProjectCheckGoodActivity.class);
		ChangeSteps.takePhoto(good);
		((EditText) good.findViewById(R.id.et_merit)).setText("沟槽支护规范");
		good.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleUntil(good::isFinishing, 15000);

		JsonObject check = server.store().list("projectChecks").get(3).getAsJsonObject(); // after the three seeded ones
		assertEquals("P1001", check.get("proId").getAsString());
		assertEquals("沟槽支护规范", check.get("reason").getAsString());
		assertEquals(1, check.getAsJsonArray("photos").size());
		assertEquals("image/jpeg", server.store().find("files", "path", check.getAsJsonArray("photos").get(0).getAsString()).get("contentType").getAsString()); // the detail's qpicsUrl + name
	}

	/** D16: a project with checks opens its records; a record opens its details. */
	@Test
	public void openARecord() {
		ProjectCheckRecordsListActivity records = openRecords(server, AppHarness.USER, AppHarness.PASSWORD, "东湖小区庭院管网改造");
		ProjectCheckDetailActivity detail = openRow(records, 0, ProjectCheckDetailActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "2026-06-05 10:00:00") != null, 10000);
	}

	/** D16: the crew leader answers a check he is to rectify: the check's problems (locked) and his photo are stored as its feedback; the check's detail shows its finish time and photo. */
	@Test
	public void crewLeaderFeedsBack() {
		ProjectCheckRecordsListActivity records = openRecords(server, "liqiang", "Sg2024abc", "东湖小区庭院管网改造");
		ProjectCheckFeedbackActivity feedback = openRow(records, 1, ProjectCheckFeedbackActivity.class);
		assertEquals("1：沟槽或阀门井内积水未排除", ((EditText) feedback.findViewById(R.id.et_description)).getText().toString());
		ChangeSteps.takePhoto(feedback);
		feedback.onSubmitButtonClicked(null);
		AppHarness.idleUntil(feedback::isFinishing, 15000);
		JsonObject stored = server.store().list("projectCheckFeedbacks").get(0).getAsJsonObject();
		assertEquals("7002", stored.get("zgid").getAsString());
		assertEquals("1：沟槽或阀门井内积水未排除", stored.get("finishcontent").getAsString());
		assertEquals(1, stored.getAsJsonArray("files").size());

		// the check, now awaiting the audit, opens its detail: the feedback's finish time and its photo (as stored)
		com.zenbetia.xinao.WorkbenchJobs.forgetStarted(feedback); // the camera
		AppHarness.closeAll();
		ProjectCheckDetailActivity detail = openRow(openRecords(server, "liqiang", "Sg2024abc", "东湖小区庭院管网改造"), 1, ProjectCheckDetailActivity.class);
		android.view.View root = detail.getWindow().getDecorView();
		AppHarness.idleUntil(() -> AppHarness.findText(root, stored.get("finishtime").getAsString()) != null, 10000);
		android.view.View photos = AppHarness.findText(root, detail.getString(R.string.quality_change_spot_photo_after));
		while (photos.findViewById(R.id.gridview_photo_item) == null) {
			photos = (android.view.View) photos.getParent();
		}
		android.widget.GridView grid = photos.findViewById(R.id.gridview_photo_item);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // the photo opens full-screen from its url
		java.util.List<?> shown = (java.util.List<?>) org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getSerializableExtra("INTENT_KEY_SPOT_FILES");
		String url = ((com.zenbetia.xinao.model.business.spot.info.SpotFile) shown.get(0)).getPath();
		assertEquals(stored.getAsJsonArray("files").get(0).getAsString(), url);
		assertEquals("image/jpeg", server.store().find("files", "url", url).get("contentType").getAsString());
	}

	/** D16: a check with so many problems that their text passes the 200 characters allowed: the crew leader shortens it and his feedback is stored. */
	@Test
	public void crewLeaderShortensALongFeedback() {
		server.store().find("projectChecks", "gid", "7002").addProperty("wt", "[" + String.join(",", java.util.Collections.nCopies(15, "{gid:'102'}")) + "]");
		ProjectCheckFeedbackActivity feedback = openRow(openRecords(server, "liqiang", "Sg2024abc", "东湖小区庭院管网改造"), 1, ProjectCheckFeedbackActivity.class);
		EditText description = feedback.findViewById(R.id.et_description);
		org.junit.Assert.assertTrue(description.isEnabled());
		description.setText("1-15：沟槽或阀门井内积水未排除");
		ChangeSteps.takePhoto(feedback);
		feedback.onSubmitButtonClicked(null);
		AppHarness.idleUntil(feedback::isFinishing, 15000);
		assertEquals("1-15：沟槽或阀门井内积水未排除", server.store().list("projectCheckFeedbacks").get(0).getAsJsonObject().get("finishcontent").getAsString());
	}

	/** D16: the check's creator audits a feedback: not passed without an opinion is refused; not passed, it is to rectify again. */
	@Test
	public void managerAuditsAFeedback() {
		ProjectCheckRecordsListActivity records = openRecords(server, AppHarness.USER, AppHarness.PASSWORD, "东湖小区庭院管网改造");
		ProjectCheckAuditActivity audit = openRow(records, 2, ProjectCheckAuditActivity.class);
		audit.findViewById(com.zenbetia.xinao.pre.R.id.btn_right).performClick();
		AppHarness.idleFor(100);
		assertEquals(audit.getString(R.string.three_change_opinion_required), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) audit.findViewById(R.id.et_opinion)).setText("警示带不连续");
		audit.findViewById(com.zenbetia.xinao.pre.R.id.btn_right).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(audit::isFinishing, 10000);
		assertEquals("1", server.store().find("projectChecks", "gid", "7003").get("state").getAsString());
		JsonObject approve = server.store().find("projectChecks", "gid", "7003").getAsJsonArray("feedbacks").get(0).getAsJsonObject().getAsJsonObject("approve");
		assertEquals("警示带不连续", approve.get("checkinfo").getAsString());
		assertEquals(2, approve.get("checkstate").getAsInt());
	}

	/** D16: the creator deletes his check that was sent back (long press, 确定); a check being rectified offers no deletion. */
	@Test
	public void creatorDeletesASentBackCheck() {
		server.store().add("projectChecks", com.google.gson.JsonParser.parseString("{gid:7009,proId:'P1002',reason:'标识桩缺失',"
				+ "creater:'张伟',createrid:'10001',state:'5',createtime:'2026-06-09 08:30:00',photos:[]}").getAsJsonObject());
		ProjectCheckRecordsListActivity records = openRecords(server, AppHarness.USER, AppHarness.PASSWORD, "东湖小区庭院管网改造");
		android.widget.ListView rows = records.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4, 10000);
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(1, null, rows), 1, 1); // 7002, being rectified
		AppHarness.idleFor(100);
		int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(3, null, rows), 3, 3);
		AppHarness.idleFor(100);
		assertEquals(dialogs + 1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 3, 10000);
		assertEquals(null, server.store().find("projectChecks", "gid", "7009"));
	}

	/** The records of the project as the account opens them from 项目检查. */
	public static ProjectCheckRecordsListActivity openRecords(StubServer server, String account, String password, String project) {
		MainActivity main = AppHarness.signIn(server, account, password);
		AreaSelectActivity area = ChangeSteps.openMenu(main, "项目检查", AreaSelectActivity.class);
		ProjectCheckActivity projects = ChangeSteps.waitFor(area, ProjectCheckActivity.class);
		// the list sits in a scroll view that lays out its first row only: the row is tapped through the list
		android.widget.ListView list = projects.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2, 10000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof com.zenbetia.xinao.model.business.Project && project.equals(((com.zenbetia.xinao.model.business.Project) row).getName())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
			}
		}
		return ChangeSteps.waitFor(projects, ProjectCheckRecordsListActivity.class);
	}

	public static <T extends android.app.Activity> T openRow(ProjectCheckRecordsListActivity records, int row, Class<T> next) {
		android.widget.ListView rows = records.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row, 10000);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getAdapter().getItemId(row));
		return ChangeSteps.waitFor(records, next);
	}

	/** D16: the manager raises a problem check (发起) with a return date: type, module and question chosen, a description and a photo, stored with the crew leader, who opens it to answer. */
	@Test
	public void raiseAProblemCheck() {
		MainActivity main = AppHarness.signIn(server);
		AreaSelectActivity area = ChangeSteps.openMenu(main, "项目检查", AreaSelectActivity.class);
		ProjectCheckActivity projects = ChangeSteps.waitFor(area, ProjectCheckActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		PhotoHarness.chooseInSheet("发起整改");
		ProjectCheckInitActivity init = ChangeSteps.waitFor(projects, ProjectCheckInitActivity.class);
		init.onSubmitButtonClicked(null);
		assertEquals("请选择类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		init.findViewById(R.id.btn_type).performClick();
		checkInDialog("安全文明施工");
		init.findViewById(R.id.btn_desc).performClick();
		checkInDialog("沟槽开挖");
		AppHarness.idleUntil(() -> AppHarness.findText(init.getWindow().getDecorView(), "沟槽未按规定放坡(深度超过1.5米须放坡或支护)") != null, 10000);
		AppHarness.findText(init.getWindow().getDecorView(), "沟槽未按规定放坡(深度超过1.5米须放坡或支护)").performClick();
		((EditText) init.findViewById(R.id.et_description)).setText("3号井沟槽未放坡");
		ChangeSteps.takePhoto(init);
		init.onInitiateButtonClicked(null);
		assertEquals("请选择检查时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		init.findViewById(R.id.btn_date).performClick();
		AppHarness.idleFor(100);
		java.time.LocalDate back = java.time.LocalDate.now().plusDays(5);
		AppHarness.findFirst(AppHarness.latestDialog().getWindow().getDecorView(), android.widget.DatePicker.class)
				.updateDate(back.getYear(), back.getMonthValue() - 1, back.getDayOfMonth());
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		init.onInitiateButtonClicked(null);
		AppHarness.idleUntil(init::isFinishing, 15000);

		JsonObject check = server.store().list("projectChecks").get(3).getAsJsonObject(); // after the three seeded ones
		assertEquals("3号井沟槽未放坡", check.get("reason").getAsString());
		assertEquals("李强", check.get("accepter").getAsString());
		assertEquals("1", check.get("state").getAsString());
		assertEquals(1, check.getAsJsonArray("photos").size());
		// the crew leader opens it to answer: the check's problem is its locked description
		com.zenbetia.xinao.WorkbenchJobs.forgetStarted(init); // the camera the manager used
		AppHarness.closeAll();
		ProjectCheckRecordsListActivity records = openRecords(server, "liqiang", "Sg2024abc", "滨江路中压燃气管道工程");
		ProjectCheckFeedbackActivity feedback = openRow(records, 0, ProjectCheckFeedbackActivity.class);
		assertEquals("1：沟槽未按规定放坡", ((EditText) feedback.findViewById(R.id.et_description)).getText().toString());
	}

	/** Ticks the choice in the check dialog shown last and confirms it. */
	private static void checkInDialog(String text) {
		android.app.AlertDialog d = (android.app.AlertDialog) AppHarness.latestDialog();
		AppHarness.idleUntil(() -> AppHarness.findText(d.getWindow().getDecorView(), text) != null, 5000);
		AppHarness.findText(d.getWindow().getDecorView(), text).performClick();
		d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(100);
	}
}
