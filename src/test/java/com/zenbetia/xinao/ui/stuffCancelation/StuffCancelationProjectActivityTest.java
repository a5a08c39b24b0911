package com.zenbetia.xinao.ui.stuffCancelation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** G2: material write-off: a submitted write-off of the project is checked (rejecting needs an opinion), then the project's write-offs are finished. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class StuffCancelationProjectActivityTest {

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
	public void checksAWriteOff() {
		StuffCancelationHistoryListActivity history = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料核销",
				StuffCancelationProjectActivity.class, "滨江路中压燃气管道工程", StuffCancelationHistoryListActivity.class);
		WorkbenchJobs.tapWhenShown(history, "第1次核销");
		StuffCancelationDetailActivity detail = AppHarness.followTo(history, StuffCancelationDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "一期管材核销");

		detail.findViewById(R.id.bt_nopass).performClick();
		assertEquals("请填写审核意见", ShadowToast.getTextOfLatestToast());

		((EditText) detail.findViewById(R.id.et_check_idea)).setText("数量相符");
		detail.findViewById(R.id.bt_pass).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject w = server.store().find("wlhxRecords", "gid", "HX1");
		AppHarness.idleUntil(() -> "1".equals(w.get("checkstate").getAsString()), 10000);
		assertEquals("数量相符", w.get("checkinfo").getAsString());

		// the project's write-offs are finished
		AppHarness.tap(history.findViewById(R.id.btn_finish));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject state = server.store().find("wlhxStates", "proid", "P1001");
		AppHarness.idleUntil(() -> "2".equals(state.get("hxstate").getAsString()), 10000);
	}

	/** G2: a write-off is made: the team that drew materials is picked, a material written off and submitted. */
	@Test
	public void makesAWriteOff() {
		StuffCancelationHistoryListActivity history = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料核销",
				StuffCancelationProjectActivity.class, "滨江路中压燃气管道工程", StuffCancelationHistoryListActivity.class);
		WorkbenchJobs.waitText(history, "第1次核销");
		AppHarness.tap(history.findViewById(R.id.tv_action));
		StuffCancelationSponsorActivity sponsor = AppHarness.followTo(history, StuffCancelationSponsorActivity.class).get();
		WorkbenchJobs.tapInDialog("管道一班");
		WorkbenchJobs.waitText(sponsor, "新建");
		AppHarness.tap(AppHarness.findText(sponsor.getWindow().getDecorView(), "新建"));
		StuffCancelationAddActivity add = AppHarness.followTo(sponsor, StuffCancelationAddActivity.class).get();
		WorkbenchJobs.tapWhenShown(add, "物料编码：M1001");
		AppHarness.tap(add.findViewById(R.id.tv_action));

		ListView rows = sponsor.findViewById(R.id.lv_complex_fields);
		AppHarness.idleUntil(() -> rows.getChildCount() == 1, 5000);
		((EditText) rows.getChildAt(0).findViewById(R.id.et_stuff_cancelation_sum)).setText("5");
		AppHarness.tap(WorkbenchJobs.find(sponsor.getWindow().getDecorView(), v -> v instanceof android.widget.Button
				&& "提交".contentEquals(((android.widget.Button) v).getText())));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("wlhxRecords").size() == 2, 10000);
		JsonObject w = server.store().list("wlhxRecords").get(1).getAsJsonObject();
		assertEquals("0", w.get("checkstate").getAsString());
		assertEquals("60.00", w.get("phxmoney").getAsString());
	}

	/** G2: a write-off screen showing two WBS sections, once closed, leaves none of them listening on the event bus. */
	@Test
	public void closedWriteOffLeavesNoSectionListening() throws Exception {
		JsonObject item = server.store().find("lyPlanItems", "gid", "LYI1").deepCopy();
		item.addProperty("gid", "LYI3");
		item.addProperty("wbscode", "W02");
		server.store().add("lyPlanItems", item);
		StuffCancelationHistoryListActivity history = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料核销",
				StuffCancelationProjectActivity.class, "滨江路中压燃气管道工程", StuffCancelationHistoryListActivity.class);
		WorkbenchJobs.waitText(history, "第1次核销");
		AppHarness.tap(history.findViewById(R.id.tv_action));
		org.robolectric.android.controller.ActivityController<StuffCancelationSponsorActivity> sponsor = AppHarness.followTo(history, StuffCancelationSponsorActivity.class);
		WorkbenchJobs.tapInDialog("管道一班");
		android.view.ViewGroup forms = sponsor.get().findViewById(R.id.ll_wbs);
		AppHarness.idleUntil(() -> forms.getChildCount() == 2, 10000);
		java.lang.reflect.Field f = StuffCancelationSponsorActivity.class.getDeclaredField("sectionViews");
		f.setAccessible(true);
		java.util.List<?> sections = (java.util.List<?>) f.get(sponsor.get());
		sponsor.pause().stop().destroy();
		for (Object section : sections) {
			org.junit.Assert.assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(section));
		}
	}
}
