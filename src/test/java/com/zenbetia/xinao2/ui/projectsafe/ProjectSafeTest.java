package com.zenbetia.xinao2.ui.projectsafe;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E5: a project's safety disclosure, chosen by report type, is listed, opened with its items and edited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectSafeTest {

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

	private org.robolectric.android.controller.ActivityController<ProjectSafeJdlistActivity> openDisclosures() {
		MainActivity main = SafetySteps.openEntry(server, "安全交底");
		PhotoHarness.chooseInSheet(main.getResources().getStringArray(com.zenbetia.xinao.R.array.safe_jd_report_type)[0]);
		AreaSelectActivity area = AppHarness.followTo(main, AreaSelectActivity.class).get();
		ProjectSafeActivity pros = AppHarness.followTo(area, ProjectSafeActivity.class).get();
		SafetySteps.await(pros, "滨江路中压燃气管道工程");
		AppHarness.tapListItem(pros.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		return AppHarness.followTo(pros, ProjectSafeJdlistActivity.class);
	}

	@Test
	public void opensAProjectsDisclosure() {
		ProjectSafeDetailActivity detail = openSeededDisclosure();

		AppHarness.tap(SafetySteps.await(detail, "编辑"));
		AppHarness.tap(SafetySteps.await(detail, "沟槽防坍塌措施"));
		AppHarness.tap(SafetySteps.await(detail, "提交"));
		AppHarness.idleUntil(() -> server.store().find("projectSafeJds", "gid", "5001").get("desc").getAsString().contains("3"), 10000);
		assertEquals("1,2,3", server.store().find("projectSafeJds", "gid", "5001").get("desc").getAsString());
		AppHarness.idleUntil(() -> server.requestLog().lastIndexOf("ennProjectSafeService/getJdDetail") > server.requestLog().indexOf("ennProjectSafeService/updateJd"), 10000);
		AppHarness.idleFor(300); // the detail shown again
	}

	/** The network drops while the project list is pulled down: the header ends instead of spinning on. */
	@Test
	public void failedRefreshEndsTheHeader() {
		MainActivity main = SafetySteps.openEntry(server, "安全交底");
		PhotoHarness.chooseInSheet(main.getResources().getStringArray(com.zenbetia.xinao.R.array.safe_jd_report_type)[0]);
		AreaSelectActivity area = AppHarness.followTo(main, AreaSelectActivity.class).get();
		ProjectSafeActivity pros = AppHarness.followTo(area, ProjectSafeActivity.class).get();
		SafetySteps.await(pros, "滨江路中压燃气管道工程");
		server.stop();
		long t = android.os.SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{0, 100}, {2, 200}, {2, 1500}, {1, 1500}}) {
			pros.refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, (int) e[0], 200, e[1], 0));
		}
		assertTrue(pros.refresh.isHeaderRefreshing());
		AppHarness.idleUntil(() -> !pros.refresh.isHeaderRefreshing(), 10000);
	}

	/** A danger type checked while editing shows in the detail once the edit is saved. */
	@Test
	public void showsTheSavedDangerType() {
		ProjectSafeDetailActivity detail = openSeededDisclosure();
		AppHarness.tap(SafetySteps.await(detail, "编辑"));
		AppHarness.tap(SafetySteps.await(detail, "基坑作业"));
		AppHarness.tap(SafetySteps.await(detail, "提交"));
		AppHarness.idleUntil(() -> server.requestLog().lastIndexOf("ennProjectSafeService/getJdDetail") > server.requestLog().indexOf("ennProjectSafeService/updateJd"), 10000);
		AppHarness.idleFor(300);
		assertEquals("2", server.store().find("projectSafeJds", "gid", "5001").get("wtypes").getAsString());
		assertEquals("the saved danger type is listed", android.view.View.VISIBLE, detail.findViewById(R.id.lv_danger_type).getVisibility());
	}

	/** The disclosure's creator deletes one of its photos (照片详情, long press, 确定); the other stays. */
	@Test
	public void creatorDeletesAPhoto() {
		server.store().list("projectSafeJds").get(0).getAsJsonObject().addProperty("filename", "gc01.jpg,gc02.jpg");
		server.store().list("projectSafeJds").get(0).getAsJsonObject().addProperty("photos", "/files/safe/jd/gc01.jpg,/files/safe/jd/gc02.jpg");
		ProjectSafeDetailActivity detail = openSeededDisclosure();
		detail.findViewById(R.id.tv_photo_detail).performClick();
		ProjectSafeHistoryPhotoActivity photos = AppHarness.followTo(detail, ProjectSafeHistoryPhotoActivity.class).get();
		android.widget.GridView grid = photos.findViewById(R.id.gridview_photo_item);
		AppHarness.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "gc02.jpg".equals(server.store().find("projectSafeJds", "gid", "5001").get("filename").getAsString()), 10000);
		assertEquals("/files/safe/jd/gc02.jpg", server.store().find("projectSafeJds", "gid", "5001").get("photos").getAsString());
	}

	/**
	 * A new disclosure needs a photo; with its time, an item, a danger type and a photo taken it is stored, the photos' zip
	 * joins it, and back on the list it is shown under the seed's with its danger type.
	 */
	@Test
	public void reportsADisclosureWithAPhoto() throws Exception {
		org.robolectric.android.controller.ActivityController<ProjectSafeJdlistActivity> list = openDisclosures();
		ProjectSafeJdlistActivity jds = list.get();
		AppHarness.tap(SafetySteps.await(jds, "上报"));
		ProjectSafeDetailActivity add = AppHarness.followTo(jds, ProjectSafeDetailActivity.class).get();
		AppHarness.tap(SafetySteps.await(add, "沟槽防坍塌措施"));
		AppHarness.tap(SafetySteps.shown(add, "基坑作业"));
		add.findViewById(R.id.btn_jd_time).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.tap(SafetySteps.shown(add, "提交"));
		assertEquals("请至少拍摄一张照片", ShadowToast.getTextOfLatestToast());
		submitWithAPhoto(add);
		JsonObject jd = server.store().list("projectSafeJds").get(1).getAsJsonObject();
		assertEquals("3", jd.get("desc").getAsString());
		assertEquals("2", jd.get("wtypes").getAsString());
		assertTrue(jd.get("photos").getAsString().endsWith(".zip"));
		AppHarness.leaveAndReturn(list);
		SafetySteps.await(jds, "项目类型: 市政管网\n交底时间: " + jd.get("jdtime").getAsString() + "\n上报时间: "
				+ jd.get("createtime").getAsString() + "\n交底人: 张伟\n危险作业类型: 基坑作业");
	}

	/**
	 * The small businesses' report (the second type): their projects only are listed; the two long-pressed are reported on
	 * one form, which stores a disclosure with the photos for each.
	 */
	@Test
	public void reportsForSmallBusinesses() throws Exception {
		server.store().find("projects", "id", "P1003").addProperty("smallBusiness", true);
		MainActivity main = SafetySteps.openEntry(server, "安全交底");
		PhotoHarness.chooseInSheet(main.getResources().getStringArray(R.array.safe_jd_report_type)[1]);
		AreaSelectActivity area = AppHarness.followTo(main, AreaSelectActivity.class).get();
		ProjectSafeWuxiaoActivity pros = AppHarness.followTo(area, ProjectSafeWuxiaoActivity.class).get();
		android.widget.ListView list = AppHarness.findFirst(pros.getWindow().getDecorView(), android.widget.ListView.class);
		android.view.View row = SafetySteps.await(pros, "东湖小区庭院管网改造");
		org.junit.Assert.assertNull(SafetySteps.shown(pros, "滨江路中压燃气管道工程"));
		AppHarness.tap(SafetySteps.shown(pros, "上报"));
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
		longPress(list, row);
		longPress(list, SafetySteps.await(pros, "城东调压站迁改工程"));
		AppHarness.tap(SafetySteps.shown(pros, "上报"));
		ProjectSafeDetailActivity add = AppHarness.followTo(pros, ProjectSafeDetailActivity.class).get();
		AppHarness.tap(SafetySteps.await(add, "安全帽佩戴"));
		assertEquals("1002,1003", add.getIntent().getStringExtra("PROIDS"));
		add.findViewById(R.id.btn_jd_time).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		submitWithAPhoto(add);
		for (String proid : new String[] {"P1002", "P1003"}) {
			JsonObject jd = server.store().find("projectSafeJds", "proid", proid);
			assertEquals("1", jd.get("desc").getAsString());
			assertTrue(jd.get("photos").getAsString().endsWith(".zip"));
		}
	}

	private static void longPress(android.widget.ListView list, android.view.View row) {
		while (row.getParent() != list) {
			row = (android.view.View) row.getParent();
		}
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
	}

	/** Takes a photo in the form's photo grid with the device camera, then submits the form. */
	private void submitWithAPhoto(ProjectSafeDetailActivity add) throws Exception {
		PhotoHarness.installCamera();
		GridView grid = ((DefaultPhotoFragment) add.getSupportFragmentManager().findFragmentById(R.id.fragment_photo)).getGridViewPhotos();
		int last = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(add);
		AppHarness.idleUntil(() -> !add.getNewSpotInfo().getFilePaths().isEmpty(), 10000); // the photo, stamped, in the grid
		AppHarness.tap(SafetySteps.shown(add, "提交"));
		AppHarness.idleUntil(add::isFinishing, 15000);
	}

	/** The project's seeded disclosure (5001), opened from its list. */
	private ProjectSafeDetailActivity openSeededDisclosure() {
		ProjectSafeJdlistActivity jds = openDisclosures().get();
		String row = "项目类型: 市政管网\n交底时间: 2026-06-02\n上报时间: 2026-06-02 09:00:00\n交底人: 张伟\n危险作业类型: 无";
		SafetySteps.await(jds, row);
		AppHarness.tapListItem(jds.getWindow().getDecorView(), row);
		ProjectSafeDetailActivity detail = AppHarness.followTo(jds, ProjectSafeDetailActivity.class).get();
		SafetySteps.await(detail, "动火作业审批");
		return detail;
	}
}
