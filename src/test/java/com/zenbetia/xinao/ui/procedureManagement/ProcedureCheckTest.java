package com.zenbetia.xinao.ui.procedureManagement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D3: the supervisor checks a check application (adding a photo) and passes it, without and with a photo template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProcedureCheckTest {

	static final String CHECKER = "wangfang";
	static final String CHECKER_PASSWORD = "Jl2024abc";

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

	/** The checker opens the first record of the procedure's history. */
	static <T extends Activity> T openRecord(StubServer server, String procedure, Class<T> screen) {
		ProcedureCheckHistoryActivity history = ProcedureManagementTest.openHistory(server, CHECKER, CHECKER_PASSWORD, procedure);
		ListView records = history.findViewById(R.id.lv_records);
		records.performItemClick(records.getChildAt(0), 0, 0);
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(history).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(history, screen).get();
	}

	@Test
	public void passesAnApplication() throws Exception {
		ProcedureUpdateCheckApplicationStateActivity check = openRecord(server, "管道吹扫",
				ProcedureUpdateCheckApplicationStateActivity.class);
		AppHarness.idleFor(300);
		com.zenbetia.xinao.PhotoHarness.installCamera();
		check.findViewById(R.id.tv_camera).performClick();
		NewProcedureCheckerTakePhotoActivity camera = AppHarness.followTo(check, NewProcedureCheckerTakePhotoActivity.class).get();
		ProcedureFeedbackTest.takePhoto(camera, camera.findViewById(R.id.gridview_photos));
		AppHarness.idleUntil(() -> camera.getFilesByTag("gongxuPhotoFragment") != null, 15000);
		camera.findViewById(R.id.btn_upload).performClick();
		AppHarness.idleUntil(camera::isFinishing, 10000);
		assertEquals(2, server.store().find("procedureReports", "gxid", "104").getAsJsonArray("photoids").size());

		check.findViewById(R.id.tv_pass_or_not).performClick();
		((EditText) check.findViewById(R.id.et_comments)).setText("吹扫合格");
		check.findViewById(R.id.tv_action).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(check::isFinishing, 10000);
		JsonObject report = server.store().find("procedureReports", "gxid", "104");
		assertEquals("1", report.get("checkstate").getAsString());
		JsonObject mine = report.getAsJsonArray("checks").get(0).getAsJsonObject();
		assertEquals("吹扫合格", mine.get("opinion").getAsString());
	}

	@Test
	public void passesAnApplicationWithTemplate() {
		WXZYFeedbackActivity11 check = openRecord(server, "管道敷设", WXZYFeedbackActivity11.class);
		AppHarness.idleFor(300);
		check.findViewById(R.id.tv_pass_or_not).performClick();
		check.findViewById(R.id.tv_action).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(check::isFinishing, 10000);
		assertEquals("1", server.store().find("procedureReports", "gxid", "103").get("checkstate").getAsString());
	}
}
