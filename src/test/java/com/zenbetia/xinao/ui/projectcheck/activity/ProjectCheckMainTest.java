package com.zenbetia.xinao.ui.projectcheck.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.projectcheck.ProjectCheckAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D15: a project manager, who may start inspections, opens 工程检查 and the list of the inspections he made, and deletes one he saved but did not submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectCheckMainTest {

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
	public void managerSeesHisInspections() {
		MainActivity main = AppHarness.signIn(server);
		ProjectCheckMainActivity home = ChangeSteps.openMenu(main, "工程检查", ProjectCheckMainActivity.class);
		home.findViewById(R.id.tv_empower_me).performClick();
		ProjectCheckActivity mine = ChangeSteps.waitFor(home, ProjectCheckActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(mine.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		// his saved (not submitted) inspection is deleted (swipe, 删除)
		View card = AppHarness.findText(mine.getWindow().getDecorView(), "东湖小区庭院管网改造");
		while (card.findViewById(R.id.btndelete) == null) {
			card = (View) card.getParent();
		}
		card.findViewById(R.id.btndelete).performClick();
		AppHarness.idleUntil(() -> server.store().find("examines", "gid", "EX9002") == null
				&& AppHarness.findText(mine.getWindow().getDecorView(), "东湖小区庭院管网改造") == null, 10000);
	}

	/** D15: the manager creates an inspection: picks the project, records an item as 不合格 with a photo and a remark, and submits it. */
	@Test
	public void managerCreatesAnInspection() throws Exception {
		MainActivity main = AppHarness.signIn(server);
		// the user allows location; the device is at the site (the project list is sorted by distance)
		AppHarness.clickText(AppHarness.latestDialog(), "我知道了");
		AppHarness.runStartedServices();
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(30.2452);
		here.setLongitude(120.2101);
		here.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
		AppHarness.idleUntil(() -> com.ralrovel.sop.position.service.PositionService.getLastLocation() != null, 10000);
		ProjectCheckMainActivity home = ChangeSteps.openMenu(main, "工程检查", ProjectCheckMainActivity.class);
		home.findViewById(R.id.tv_empower_create).performClick();
		ProjectCheckAddActivity add = ChangeSteps.waitFor(home, ProjectCheckAddActivity.class);
		add.findViewById(R.id.select_project).performClick();
		CheckProjctActivity projects = ChangeSteps.waitFor(add, CheckProjctActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		shadowOf(add).receiveResult(projects.getIntent(), shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());

		AppHarness.idleUntil(() -> AppHarness.findText(add.getWindow().getDecorView(), "现场安全") != null, 10000);
		((View) AppHarness.findText(add.getWindow().getDecorView(), "现场安全").getParent()).findViewById(R.id.ll_group).performClick();
		AppHarness.idleUntil(() -> AppHarness.findText(add.getWindow().getDecorView(), "沟槽支护") != null, 10000);
		View item = itemRow(add, "沟槽支护");
		item.findViewById(R.id.unqualified).performClick();
		ProjectCheckPhotoActivity photo = ChangeSteps.waitFor(add, ProjectCheckPhotoActivity.class);
		PhotoHarness.installCamera();
		android.widget.GridView grid = photo.findViewById(R.id.gridview_photos);
		grid.performItemClick(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid), grid.getAdapter().getCount() - 1, 0);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(photo);
		AppHarness.idleUntil(() -> photo.getFilesByTag("CheckPicture") != null, 15000);
		((EditText) photo.findViewById(R.id.et_remark)).setText("支护板间距过大");
		photo.findViewById(R.id.tv_child_ok).performClick();
		shadowOf(add).receiveResult(photo.getIntent(), shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		AppHarness.idleUntil(() -> AppHarness.findText(add.getWindow().getDecorView(), "说明：支护板间距过大") != null, 10000);

		add.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleUntil(add::isFinishing, 10000);
		JsonObject inspection = server.store().list("examines").get(2).getAsJsonObject(); // after the two seeded ones
		assertEquals("1", inspection.get("securityStatus").getAsString());
		assertEquals("P1001", inspection.get("proId").getAsString());
		JsonObject check = inspection.getAsJsonArray("checks").get(0).getAsJsonObject();
		assertEquals("0", check.get("checkStatus").getAsString());
		assertEquals("the 不合格 option's id", "EO2", check.get("stateSetId").getAsString());
		assertEquals("支护板间距过大", check.get("checkInfo").getAsString());
		assertEquals(1, check.getAsJsonArray("urlList").size());
		assertEquals("the photo is uploaded once", 1, server.store().list("files").size());
	}

	/** D15: submitting a new inspection with nothing recorded is refused by the server; the screen stays open and says so. */
	@Test
	public void refusedSubmitKeepsTheInspectionOpen() {
		MainActivity main = AppHarness.signIn(server);
		ProjectCheckMainActivity home = ChangeSteps.openMenu(main, "工程检查", ProjectCheckMainActivity.class);
		home.findViewById(R.id.tv_empower_create).performClick();
		ProjectCheckAddActivity add = ChangeSteps.waitFor(home, ProjectCheckAddActivity.class);
		add.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleUntil(() -> "提交失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(add.isFinishing());
	}

	/** D15: a crew leader, who may not create inspections, gets the list of all inspections, and answers an unqualified item with a photo. */
	@Test
	public void crewLeaderFeedsBack() throws Exception {
		MainActivity main = AppHarness.signIn(server, "liqiang", "Sg2024abc");
		ProjectAllCheckListActivity all = ChangeSteps.openMenu(main, "工程检查", ProjectAllCheckListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(all.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		View card = AppHarness.findText(all.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		while (card.findViewById(R.id.rl_item) == null) {
			card = (View) card.getParent();
		}
		card.findViewById(R.id.rl_item).performClick();
		ProjectCheckDetailActivity detail = ChangeSteps.waitFor(all, ProjectCheckDetailActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "现场安全") != null, 10000);
		((View) AppHarness.findText(detail.getWindow().getDecorView(), "现场安全").getParent()).findViewById(R.id.ll_group).performClick();
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "临边防护") != null, 10000);
		itemRow(detail, "临边防护").findViewById(R.id.tv_feedback).performClick();
		android.app.Dialog dialog = AppHarness.latestDialog();
		PhotoHarness.installCamera();
		android.widget.GridView grid = dialog.findViewById(R.id.gridview_photos);
		grid.performItemClick(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid), grid.getAdapter().getCount() - 1, 0);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(detail);
		AppHarness.idleUntil(() -> detail.getFilesByTag("CheckPictureDialog") != null, 15000);
		((EditText) dialog.findViewById(R.id.et_remark)).setText("护栏已补装");
		dialog.findViewById(R.id.tv_child_ok).performClick();
		AppHarness.idleUntil(() -> server.store().list("examines").get(0).getAsJsonObject().getAsJsonArray("checks").get(0)
				.getAsJsonObject().has("projectExamineCheckFeedbackInfo"), 10000);
		JsonObject answer = server.store().list("examines").get(0).getAsJsonObject().getAsJsonArray("checks").get(0)
				.getAsJsonObject().getAsJsonObject("projectExamineCheckFeedbackInfo");
		assertEquals("护栏已补装", answer.get("feedbackInfo").getAsString());
		assertEquals(1, answer.getAsJsonArray("bizFileProjectExamineCheckFeedbackInfo").size());
	}

	private static View itemRow(android.app.Activity a, String name) {
		View v = AppHarness.findText(a.getWindow().getDecorView(), name);
		while (v.findViewById(R.id.unqualified) == null) {
			v = (View) v.getParent();
		}
		return v;
	}
}
