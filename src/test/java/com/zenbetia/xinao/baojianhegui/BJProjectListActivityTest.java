package com.zenbetia.xinao.baojianhegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** H1: building-permit compliance: pick the project's formalities, upload a photo to one, see it counted, preview and delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class BJProjectListActivityTest {

	private StubServer server;
	/** One port for the class's tests: ShouXuListActivity.BASE_URL keeps the server address of the first test's sign-in. */
	private static int port;

	@Before
	public void startServer() throws Exception {
		server = StubServer.withSeedData().start(port);
		port = server.port();
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	@Test
	public void picksFormalitiesAndUploadsAPhoto() throws Exception {
		BJProjectListActivity list = WorkbenchJobs.openEntry(AppHarness.signIn(server), "报建合规", BJProjectListActivity.class);
		BJHGHostActivity host = openProject(list);
		WorkbenchJobs.waitText(host, "规划手续         已完成：0    文件：0");

		// edit: tick 道路挖掘许可 and save; the screen closes
		AppHarness.tap(host.findViewById(R.id.tv_action));
		tick(host, "道路挖掘许可");
		AppHarness.tap(host.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> host.isFinishing(), 10000);
		assertTrue(server.store().find("bjhgReports", "proid", "P1001").toString().contains("502"));

		// a photo of 建设工程规划许可证
		BJHGHostActivity again = openProject(list);
		WorkbenchJobs.tapWhenShown(again, "规划手续         已完成：0    文件：0");
		WorkbenchJobs.tapWhenShown(again, "建设工程规划许可证          文件：0");
		WorkbenchJobs.takePhoto(again, () -> AppHarness.tap(WorkbenchJobs.cameraTile(again)));
		AppHarness.tap(again.findViewById(R.id.btn_left));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("bjhgFiles").size() == 1, 10000);

		JsonObject file = server.store().list("bjhgFiles").get(0).getAsJsonObject();
		assertEquals("501", file.get("jgzlid").getAsString());
		assertEquals("P1001", file.get("proid").getAsString());
		WorkbenchJobs.waitText(again, "规划手续         已完成：1    文件：1");

		// the uploaded photos of the formality; a long press deletes one
		WorkbenchJobs.tapWhenShown(again, "规划手续         已完成：1    文件：1");
		WorkbenchJobs.tapWhenShown(again, "建设工程规划许可证          文件：1");
		AppHarness.idleFor(300);
		AppHarness.tap(again.findViewById(R.id.btn_right));
		AppHarness.idleFor(500);
		WorkbenchJobs.cameraTile(again).performLongClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("bjhgFiles").size() == 0, 10000);
	}

	/** H1: a chosen formality unticked stays unticked when its group is closed and opened again, and is left out of the saved choice. */
	@Test
	public void keepsAnUntickedFormalityOffWhenItsGroupReopens() {
		BJProjectListActivity list = WorkbenchJobs.openEntry(AppHarness.signIn(server), "报建合规", BJProjectListActivity.class);
		BJHGHostActivity host = openProject(list);
		WorkbenchJobs.waitText(host, "规划手续         已完成：0    文件：0");
		AppHarness.tap(host.findViewById(R.id.tv_action));
		tick(host, "施工许可证");
		WorkbenchJobs.tapWhenShown(host, "施工手续"); // the group closed
		WorkbenchJobs.tapWhenShown(host, "施工手续"); // and opened again
		AppHarness.tap(host.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> host.isFinishing(), 10000);
		String saved = server.store().find("bjhgReports", "proid", "P1001").toString();
		assertTrue(saved, saved.contains("501") && !saved.contains("511"));
	}

	/** Ticks (or unticks) the formality's box once its row is shown. */
	private static void tick(BJHGHostActivity host, String formality) {
		WorkbenchJobs.waitText(host, formality);
		View row = (View) AppHarness.findText(host.getWindow().getDecorView(), formality).getParent();
		row.findViewById(R.id.bjhg_chooseformality_checkbox).performClick();
	}

	private static BJHGHostActivity openProject(BJProjectListActivity list) {
		WorkbenchJobs.tapWhenShown(list, "滨江路中压燃气管道工程");
		return AppHarness.followTo(list, BJHGHostActivity.class).get();
	}
}
