package com.zenbetia.xinao.ui.completionAccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * D7: completion acceptance: the project engineer fills and submits the check order (an empty one is refused),
 * then starts the acceptance with its people, and on its detail gives the scoring to another engineer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CompletionAcceptTest {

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

	/** D7: saving a check order again keeps the acceptance date it holds. */
	@Test
	public void savingKeepsTheAcceptanceDate() {
		JsonObject saved = server.store().add("checkOrders", com.google.gson.JsonParser.parseString(
				"{id:'CO9',proid:'P1001',isConfirm:'0',values:{CP1:'2026-12-01'}}").getAsJsonObject());
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "竣工验收", null, CompletionAcceptActivity.class,
				"滨江路中压燃气管道工程");
		CompleteCheckOrderEditActivity order = AppHarness.followTo(projects, CompleteCheckOrderEditActivity.class).get();
		AppHarness.idleUntil(() -> order.getItems() != null, 10000);
		AppHarness.idleFor(300);
		order.findViewById(R.id.bt_save).performClick();
		AppHarness.idleUntil(() -> saved.has("updatetime"), 10000);
		assertEquals("2026-12-01", saved.getAsJsonObject("values").get("CP1").getAsString());
	}

	@Test
	public void submitsTheCheckOrder() {
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "竣工验收", null, CompletionAcceptActivity.class,
				"滨江路中压燃气管道工程");
		CompleteCheckOrderEditActivity order = AppHarness.followTo(projects, CompleteCheckOrderEditActivity.class).get();
		AppHarness.idleUntil(() -> order.getItems() != null, 10000);
		AppHarness.idleFor(300);
		order.findViewById(R.id.bt_submit).performClick();
		AppHarness.idleUntil(() -> ShadowToast.showedToast("请填写验收单内容"), 5000);
		assertNull(server.store().find("checkOrders", "proid", "P1001"));

		((com.shizhefei.view.viewpager.SViewPager) order.findViewById(R.id.view_pager_content)).setCurrentItem(1);
		AppHarness.idleFor(300);
		order.findViewById(R.id.tv_action).performClick();
		PhotoHarness.chooseInSheet("全选是");
		order.findViewById(R.id.bt_submit).performClick();
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(order::isFinishing, 10000);
		JsonObject saved = server.store().find("checkOrders", "proid", "P1001");
		assertEquals("1", saved.get("isConfirm").getAsString());
		assertEquals("1", saved.getAsJsonObject("values").get("CI1").getAsString());

		CompletionAcceptInitActivity init = com.zenbetia.xinao.ui.chartCheckup.ChartCheckupReplyTest.tapProject(projects,
				"滨江路中压燃气管道工程", CompletionAcceptInitActivity.class);
		android.widget.ListView fields = init.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "王芳") != null, 10000);
		fields.getChildAt(2).findViewById(R.id.view_value).performClick(); // 验收时间, picked a few days ahead
		AppHarness.idleFor(100);
		java.time.LocalDate day = java.time.LocalDate.now().plusDays(3);
		AppHarness.findFirst(AppHarness.latestDialog().getWindow().getDecorView(), android.widget.DatePicker.class)
				.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		init.findViewById(R.id.btn_send_invite).performClick();
		AppHarness.idleUntil(init::isFinishing, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "proid", "P1001");
		assertTrue(event.get("time").getAsString().startsWith(day.toString()));
		assertEquals("3", event.get("type").getAsString());

		// on its detail the initiator gives the scoring to an engineer who joined the project; the detail then shows him, not yet scoring
		server.store().find("projects", "id", "P1001").getAsJsonArray("members").add(com.google.gson.JsonParser.parseString(
				"{\"userId\":\"10013\",\"trueName\":\"赵敏\",\"role\":\"gcjl\"}"));
		AppHarness.tapListItem(projects.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(projects).peekNextStartedActivity() != null, 10000);
		org.robolectric.android.controller.ActivityController<CompletionAcceptDetailActivity> shown = AppHarness.followTo(projects,
				CompletionAcceptDetailActivity.class);
		CompletionAcceptDetailActivity detail = shown.get();
		AppHarness.tap(SafetySteps.await(detail, "修改评分人"));
		AppHarness.idleUntil(() -> AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "赵敏") != null, 10000);
		PhotoHarness.chooseInSheet("赵敏");
		AppHarness.idleUntil(detail::isFinishing, 10000);
		shown.pause().stop().destroy();
		CompletionAcceptDetailActivity again = com.zenbetia.xinao.ui.chartCheckup.ChartCheckupReplyTest.tapProject(projects,
				"滨江路中压燃气管道工程", CompletionAcceptDetailActivity.class);
		SafetySteps.await(again, "未评分");
		assertNotNull(SafetySteps.shown(again, "赵敏"));
		assertEquals("10013", event.getAsJsonObject("scorer").get("scorerId").getAsString());
	}
}
