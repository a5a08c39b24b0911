package com.zenbetia.xinao.ui.projectmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.document.DocumentsActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

/** C8: 治理月报 opens the group's engineering monthly report with its attachments, and the rectification list with a detail, searched by state, name and type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MonthReportsTest {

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
	public void reportsAndRectifications() {
		JsonObject done = server.store().find("rectifications", "gid", "2201").deepCopy();
		done.addProperty("gid", "2202");
		done.addProperty("procode", "GD-2026-002");
		done.addProperty("proname", "东湖小区庭院管网改造");
		done.addProperty("zg_state", "整改完成");
		done.addProperty("zgtype", "隐蔽工程");
		server.store().add("rectifications", done);
		MainActivity main = AppHarness.signIn(server);
		ProjectMonthListActivity reports = (ProjectMonthListActivity) pick(main, "工程月报", ProjectMonthListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(reports.getWindow().getDecorView(), "2026-11") != null, 10000);
		AppHarness.tap(AppHarness.findText(reports.getWindow().getDecorView(), "2026-11"));
		AppHarness.idleUntil(() -> shadowOf(reports).peekNextStartedActivity() != null, 10000);
		DocumentsActivity files = AppHarness.followTo(reports, DocumentsActivity.class).get();
		ListView list = files.findViewById(R.id.lv_records);
		shadowOf(list).populateItems();
		assertNotNull(AppHarness.findText(list, "2026年11月工程月报.pdf"));

		ZGQDListActivity rectifications = (ZGQDListActivity) pick(main, "整改清单", ZGQDListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(rectifications.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		AppHarness.tap(AppHarness.findText(rectifications.getWindow().getDecorView(), "滨江路中压燃气管道工程"));
		ZGQDDetailActivity detail = AppHarness.followTo(rectifications, ZGQDDetailActivity.class).get();
		assertEquals("焊口防腐不到位", ((TextView) detail.findViewById(R.id.wtms)).getText().toString());

		// the search: 整改状态 整改完成, then (全部 again) the project's name
		View root = rectifications.getWindow().getDecorView();
		AppHarness.idleUntil(() -> AppHarness.findText(root, "东湖小区庭院管网改造") != null, 10000);
		AppHarness.tap(rectifications.findViewById(R.id.gaojisousuo));
		AppHarness.idleUntil(() -> AppHarness.findText(root, "整改状态") != null, 10000);
		View state = ((View) AppHarness.findText(root, "整改状态").getParent()).findViewById(R.id.spinner_choose);
		AppHarness.tap(state);
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3);
		AppHarness.tap(rectifications.findViewById(R.id.chaxun));
		AppHarness.idleUntil(() -> AppHarness.findText(root, "滨江路中压燃气管道工程") == null, 10000);
		assertNotNull(AppHarness.findText(root, "东湖小区庭院管网改造"));
		AppHarness.tap(state);
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		((EditText) rectifications.findViewById(R.id.et_search_content)).setText("滨江");
		AppHarness.tap(rectifications.findViewById(R.id.chaxun));
		AppHarness.idleUntil(() -> AppHarness.findText(root, "东湖小区庭院管网改造") == null, 10000);
		assertNotNull(AppHarness.findText(root, "滨江路中压燃气管道工程"));
		// 整改类型 隐蔽工程 (the name cleared)
		((EditText) rectifications.findViewById(R.id.et_search_content)).setText("");
		AppHarness.tap(((View) AppHarness.findText(root, "整改类型").getParent()).findViewById(R.id.spinner_choose));
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(7);
		AppHarness.tap(rectifications.findViewById(R.id.chaxun));
		AppHarness.idleUntil(() -> AppHarness.findText(root, "东湖小区庭院管网改造") != null, 10000);
		assertNull(AppHarness.findText(root, "滨江路中压燃气管道工程"));
	}

	/** C8: a 造价月报 opens its cost self-check table, a 财务月报 its finance check table. */
	@Test
	public void costAndFinanceReports() {
		MainActivity main = AppHarness.signIn(server);
		ZJMonthReportDetailActivity cost = (ZJMonthReportDetailActivity) detail(pick(main, "造价月报", ProjectMonthListActivity.class), "2026-10", ZJMonthReportDetailActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(cost.getWindow().getDecorView(), "1236000") != null, 10000);
		assertNotNull(AppHarness.findText(cost.getWindow().getDecorView(), "中压管道"));
		MonthReportDetailActivity finance = (MonthReportDetailActivity) detail(pick(main, "财务月报", ProjectMonthListActivity.class), "2026-09", MonthReportDetailActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(finance.getWindow().getDecorView(), "补齐报销凭证") != null, 10000);
		assertNotNull(AppHarness.findText(finance.getWindow().getDecorView(), "补签合同"));
	}

	private static Activity detail(Activity reports, String month, Class<? extends Activity> screen) {
		AppHarness.idleUntil(() -> AppHarness.findText(reports.getWindow().getDecorView(), month) != null, 10000);
		AppHarness.tap(AppHarness.findText(reports.getWindow().getDecorView(), month));
		AppHarness.idleUntil(() -> shadowOf(reports).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(reports, screen).get();
	}

	/** The 治理月报 entry's sheet, then the screen the report kind leads to (through the project screen). */
	private static Activity pick(MainActivity main, String kind, Class<? extends Activity> screen) {
		Workbench.tap(main, "治理月报");
		View sheet = AppHarness.latestDialog().getWindow().getDecorView();
		shadowOf(AppHarness.findFirst(sheet, ListView.class)).populateItems();
		AppHarness.tapListItem(sheet, kind);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity via = AppHarness.open(MyProjectScreenActivity.class, next).get();
		return AppHarness.followTo(via, screen).get();
	}
}
