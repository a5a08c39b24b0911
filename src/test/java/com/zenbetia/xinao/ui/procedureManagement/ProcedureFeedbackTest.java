package com.zenbetia.xinao.ui.procedureManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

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
 * (ProcedureFeedbackActivity2), and with a row of the procedure's form; without a photo the report is refused.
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
		AppHarness.idleFor(300);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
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
		AppHarness.idleUntil(() -> "请先添加照片或视频".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(server.store().find("procedureReports", "gxid", "102"));
		assertEquals(View.VISIBLE, report.findViewById(R.id.tv_action).getVisibility());
	}

	@Test
	public void reportsTemplatePhotos() throws Exception {
		ProcedureFeedbackActivity2 report = openReport(server, "管道敷设", ProcedureFeedbackActivity2.class);
		AppHarness.idleUntil(() -> report.findViewById(R.id.gridview_photos) != null, 10000);
		takePhoto(report, report.findViewById(R.id.gridview_photos));
		AppHarness.idleUntil(() -> report.getFilesByTag("0") != null, 15000);
		report.findViewById(R.id.tv_action).performClick();
		AppHarness.idleFor(300);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(report::isFinishing, 15000);
		JsonObject stored = server.store().where("procedureReports", r -> "103".equals(r.get("gxid").getAsString())).get(1);
		assertEquals("0", stored.get("checkstate").getAsString());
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
		AppHarness.idleFor(300);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(report::isFinishing, 15000);
		JsonObject form = server.store().find("procedureForms", "gxid", "106");
		assertEquals("30", form.getAsJsonArray("rows").get(0).getAsJsonObject().get("hthd").getAsString());
		JsonObject stored = server.store().find("procedureReports", "gxid", "106");
		assertEquals(1, stored.getAsJsonArray("formids").size());
	}
}
