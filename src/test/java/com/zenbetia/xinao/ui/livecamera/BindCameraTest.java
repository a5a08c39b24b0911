package com.zenbetia.xinao.ui.livecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.ProjectListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** I2: 球机绑定 binds a group camera to a project, and 解绑球机 unbinds it again; the store keeps the binding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class BindCameraTest {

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

	static void choose(MainActivity main, String action) {
		ProjectListTest.runEntry(main, "球机绑定");
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), action);
	}

	@Test
	public void bindsAndUnbindsACamera() {
		MainActivity main = AppHarness.signIn(server);
		choose(main, "绑定球机");
		CameraListActivity cameras = AppHarness.followTo(main, CameraListActivity.class).get();
		ProjectListTest.waitForText(cameras, "东湖小区球机");
		AppHarness.tap(AppHarness.findText(cameras.getWindow().getDecorView(), "东湖小区球机"));
		CameraProjectsActivity projects = AppHarness.followTo(cameras, CameraProjectsActivity.class).get();
		ProjectListTest.waitForText(projects, "东湖小区庭院管网改造");
		AppHarness.tapListItem(projects.getWindow().getDecorView(), "东湖小区庭院管网改造");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(projects::isFinishing, 10000);
		JsonObject p1002 = server.store().find("projects", "id", "P1002");
		assertTrue(p1002.get("cameraIds").toString().contains("CAM03"));

		choose(main, "解绑球机");
		DisassociateActivity unbind = AppHarness.followTo(main, DisassociateActivity.class).get();
		ProjectListTest.waitForText(unbind, "东湖小区庭院管网改造");
		CameraLiveTest.tapRowButton(unbind.getWindow().getDecorView(), "东湖小区庭院管网改造", com.zenbetia.xinao.R.id.ll_root);
		AppHarness.idleUntil(() -> AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "东湖小区球机") != null, 10000);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "东湖小区球机");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(unbind::isFinishing, 10000);
		assertFalse(p1002.get("cameraIds").toString().contains("CAM03"));
		assertEquals(2, server.store().where("cameraBindings", b -> "33010003".equals(b.get("ccode").getAsString())
				&& !b.get("unbindtime").getAsString().isEmpty()).size());
	}

	@Test
	public void refusesBindingACameraToItsOwnProjectAgain() {
		MainActivity main = AppHarness.signIn(server);
		choose(main, "绑定球机");
		CameraListActivity cameras = AppHarness.followTo(main, CameraListActivity.class).get();
		ProjectListTest.waitForText(cameras, "滨江路1号球机");
		AppHarness.tap(AppHarness.findText(cameras.getWindow().getDecorView(), "滨江路1号球机"));
		CameraProjectsActivity projects = AppHarness.followTo(cameras, CameraProjectsActivity.class).get();
		ProjectListTest.waitForText(projects, "滨江路中压燃气管道工程");
		AppHarness.tapListItem(projects.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "该相机已关联此项目".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(projects.isFinishing());
		assertEquals(1, server.store().where("cameraBindings", b -> "33010001".equals(b.get("ccode").getAsString())).size());
	}
}
