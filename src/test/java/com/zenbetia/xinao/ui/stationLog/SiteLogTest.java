package com.zenbetia.xinao.ui.stationLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.suggestion.SuggestProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C11: 施工日志 lists the user's logs; a new log on a project (refused without one) is stored with its checks and opens from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SiteLogTest {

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
	public void writesADailyLog() {
		MainActivity main = AppHarness.signIn(server);
		Workbench.tap(main, "施工日志");
		ActivityController<StationLogViewListActivity> screen = AppHarness.followTo(main, StationLogViewListActivity.class);
		StationLogViewListActivity list = screen.get();
		ListView logs = list.findViewById(R.id.lv_log_records);
		AppHarness.idleUntil(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 2, 10000);

		list.findViewById(R.id.tv_action).performClick();
		StationLogUpdateActivity log = AppHarness.followTo(list, StationLogUpdateActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(log.getWindow().getDecorView(), "工程状态") != null
				&& AppHarness.findText(log.getWindow().getDecorView(), "安全检查") != null, 10000);
		submit(log);
		assertEquals("请挂接工程", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(field(log, "工程名称"));
		SuggestProjectActivity pick = AppHarness.followTo(log, SuggestProjectActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(pick.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		AppHarness.tapListItem(pick.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		((EditText) field(log, "环境温度")).setText("6");
		((EditText) field(log, "工程状态")).setText("完成DN200钢管焊接12道口");
		((EditText) field(log, "安全检查")).setText("围挡完好");
		submit(log);
		AppHarness.idleUntil(() -> server.store().list("siteLogs").size() == 2, 10000);
		JsonObject saved = server.store().list("siteLogs").get(1).getAsJsonObject();
		assertEquals("P1001", saved.get("proid").getAsString());
		assertEquals("完成DN200钢管焊接12道口", saved.get("logcontent").getAsString());
		assertEquals(2, saved.getAsJsonArray("logcheck").size());

		// the new log, tapped in the list, opens with its content and checks
		AppHarness.leaveAndReturn(screen);
		AppHarness.idleUntil(() -> logs.getAdapter().getCount() == 3, 10000);
		shadowOf(logs).populateItems();
		logs.performItemClick(logs.getChildAt(1), 1, 1);
		StationLogDetailActivity detail = AppHarness.followTo(list, StationLogDetailActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "围挡完好") != null, 10000);
		assertNotNull(AppHarness.findText(detail.getWindow().getDecorView(), "安全检查"));
		assertNotNull(AppHarness.findText(detail.getWindow().getDecorView(), "完成DN200钢管焊接12道口"));
	}

	/** C11: a stored log opens with its period (recordperiod 1, 下午). */
	@Test
	public void storedLogShowsItsPeriod() {
		MainActivity main = AppHarness.signIn(server);
		Workbench.tap(main, "施工日志");
		StationLogViewListActivity list = AppHarness.followTo(main, StationLogViewListActivity.class).get();
		ListView logs = list.findViewById(R.id.lv_log_records);
		AppHarness.idleUntil(() -> logs.getAdapter() != null && logs.getAdapter().getCount() == 2, 10000);
		shadowOf(logs).populateItems();
		logs.performItemClick(logs.getChildAt(0), 0, 0);
		StationLogDetailActivity detail = AppHarness.followTo(list, StationLogDetailActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "完成DN110 PE管沟槽开挖120米") != null, 10000);
		assertNotNull(AppHarness.findText(detail.getWindow().getDecorView(), "下午"));
	}

	/** C11: the new-log screen turned (made anew, its tabs restored) still submits the log with its checks. */
	@Test
	public void submitsAfterTheScreenTurns() {
		MainActivity main = AppHarness.signIn(server);
		Workbench.tap(main, "施工日志");
		StationLogViewListActivity list = AppHarness.followTo(main, StationLogViewListActivity.class).get();
		list.findViewById(R.id.tv_action).performClick();
		ActivityController<StationLogUpdateActivity> screen = AppHarness.followTo(list, StationLogUpdateActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(screen.get().getWindow().getDecorView(), "安全检查") != null, 10000);
		screen.recreate();
		StationLogUpdateActivity log = screen.get();
		AppHarness.idleUntil(() -> AppHarness.findText(log.getWindow().getDecorView(), "工程状态") != null
				&& AppHarness.findText(log.getWindow().getDecorView(), "安全检查") != null, 10000);
		AppHarness.tap(field(log, "工程名称"));
		SuggestProjectActivity pick = AppHarness.followTo(log, SuggestProjectActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(pick.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		AppHarness.tapListItem(pick.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		((EditText) field(log, "工程状态")).setText("回填夯实50米");
		((EditText) field(log, "安全检查")).setText("警示带齐全");
		submit(log);
		AppHarness.idleUntil(() -> server.store().list("siteLogs").size() == 2, 10000);
		JsonObject saved = server.store().list("siteLogs").get(1).getAsJsonObject();
		assertEquals("回填夯实50米", saved.get("logcontent").getAsString());
		assertEquals(2, saved.getAsJsonArray("logcheck").size());
	}

	private static void submit(StationLogUpdateActivity log) {
		log.findViewById(R.id.tv_action).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确认");
		AppHarness.idleFor(300);
	}

	/** The input of the form row whose label is the alias. */
	private static View field(StationLogUpdateActivity log, String alias) {
		View row = AppHarness.findText(log.getWindow().getDecorView(), alias);
		View input = null;
		while (input == null) {
			row = (View) row.getParent();
			input = row.findViewById(R.id.view_value) != null ? row.findViewById(R.id.view_value) : row.findViewById(R.id.et_item_value);
		}
		return input;
	}
}
