package com.zenbetia.xinao2.ui.projectProgressManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C14: 工程进度管理 lists the projects; an outdoor project's planned pipes show and the lengths laid are stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProgressEntryTest {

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
	public void reportsOutdoorProgress() {
		MainActivity main = AppHarness.signIn(server);
		ProjectProgressManageActivity list = Workbench.open(main, "工程进度管理", ProjectProgressManageActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		android.view.View row = AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		((android.view.View) row.getParent()).findViewById(R.id.ll_root).performClick();
		OutDoorInitActivity outdoor = AppHarness.followTo(list, OutDoorInitActivity.class).get();
		ListView pipes = outdoor.findViewById(R.id.lv_progress);
		AppHarness.idleUntil(() -> pipes.getAdapter().getCount() == 2, 10000);
		shadowOf(pipes).populateItems();

		((EditText) pipes.getChildAt(0).findViewById(R.id.et_input_data)).setText("0.3");
		outdoor.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> server.store().list("progressReports").size() == 1, 10000);
		String sent = server.store().list("progressReports").get(0).getAsJsonObject().get("json").getAsString();
		assertTrue(sent, sent.contains("\"pipelength\":\"300.0\"") && sent.contains("\"pipespec\":\"DN110\""));
		AppHarness.idleFor(200);
		assertEquals(outdoor.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
	}

	/** C14 (民用户): the indoor screen lists the households' risers and meters and the pipes; a riser count is stored. */
	@Test
	public void reportsIndoorProgress() {
		MainActivity main = AppHarness.signIn(server);
		ProjectProgressManageActivity list = Workbench.open(main, "工程进度管理", ProjectProgressManageActivity.class);
		ListView projects = AppHarness.findFirst(list.getWindow().getDecorView(), ListView.class);
		AppHarness.idleUntil(() -> {
			shadowOf(projects).populateItems();
			return AppHarness.findText(projects, "东湖小区庭院管网改造") != null;
		}, 10000);
		android.view.View row = AppHarness.findText(list.getWindow().getDecorView(), "东湖小区庭院管网改造");
		((android.view.View) row.getParent()).findViewById(R.id.ll_root).performClick();
		IndoorProjectInitActivity indoor = AppHarness.followTo(list, IndoorProjectInitActivity.class).get();
		ListView rows = indoor.findViewById(R.id.lv_progress);
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 3, 10000);
		shadowOf(rows).populateItems();

		((EditText) rows.getChildAt(0).findViewById(R.id.et_input_data)).setText("12");
		indoor.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> server.store().list("progressReports").size() == 1, 10000);
		com.google.gson.JsonObject sent = server.store().list("progressReports").get(0).getAsJsonObject();
		assertEquals("12", sent.get("lgnum").getAsString());
		assertEquals("2", sent.get("typeid").getAsString());
		AppHarness.idleFor(200);
		assertEquals(indoor.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
	}
}
