package com.zenbetia.xinao2.ui.smartWorkPlan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B16: the main screen opened from the reminder shows the user's work plans; a plan opens its details. */
@RunWith(RobolectricTestRunner.class)
public class SmartWorkPlanTest {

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
	public void showsThePlansAndOpensOne() {
		AppHarness.signIn(server);
		com.zenbetia.xinao.menu.WorkSignTest.gpsFix(120.2101, 30.2532);
		Intent fromReminder = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra(MainActivity.IS_STARTED_NOTIFICATION, true);
		MainActivity main = AppHarness.open(MainActivity.class, fromReminder).get();
		SmartWorkPlanActivity plans = AppHarness.followTo(main, SmartWorkPlanActivity.class).get();
		ListView list = plans.findViewById(R.id.lv_work_plan_detail);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() == 2, 15000);

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		SmartWorkPlanDetailActivity detail = AppHarness.followTo(plans, SmartWorkPlanDetailActivity.class).get();
		WorkPlanResponse plan = (WorkPlanResponse) detail.getIntent().getSerializableExtra("INTENT_KEY_MODEL");
		assertEquals("GD-2026-001", plan.getCode());
		assertEquals("沟槽开挖工序待报验", plan.getDetailList().get(0).getDesc());
	}
}
