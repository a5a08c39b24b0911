package com.zenbetia.xinao.ui.completionAccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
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
 * then starts the acceptance with its people.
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

	@Test
	public void submitsTheCheckOrder() {
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "竣工验收", null, CompletionAcceptActivity.class,
				"滨江路中压燃气管道工程");
		CompleteCheckOrderEditActivity order = AppHarness.followTo(projects, CompleteCheckOrderEditActivity.class).get();
		AppHarness.idleUntil(() -> order.getItems() != null, 10000);
		AppHarness.idleFor(300);
		order.findViewById(R.id.bt_submit).performClick();
		AppHarness.idleUntil(() -> "请填写验收单内容".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertNull(server.store().find("checkOrders", "proid", "P1001"));

		((com.shizhefei.view.viewpager.SViewPager) order.findViewById(R.id.view_pager_content)).setCurrentItem(1);
		AppHarness.idleFor(300);
		order.findViewById(R.id.tv_action).performClick();
		PhotoHarness.chooseInSheet("全选是");
		order.findViewById(R.id.bt_submit).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(order::isFinishing, 10000);
		JsonObject saved = server.store().find("checkOrders", "proid", "P1001");
		assertEquals("1", saved.get("isConfirm").getAsString());
		assertEquals("1", saved.getAsJsonObject("values").get("CI1").getAsString());

		CompletionAcceptInitActivity init = com.zenbetia.xinao.ui.chartCheckup.ChartCheckupTest.tapProject(projects,
				"滨江路中压燃气管道工程", CompletionAcceptInitActivity.class);
		android.widget.ListView fields = init.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "王芳") != null, 10000);
		fields.getChildAt(2).findViewById(R.id.view_value).performClick(); // 验收时间
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		init.findViewById(R.id.btn_send_invite).performClick();
		AppHarness.idleUntil(init::isFinishing, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "proid", "P1001");
		assertEquals("3", event.get("type").getAsString());
	}
}
