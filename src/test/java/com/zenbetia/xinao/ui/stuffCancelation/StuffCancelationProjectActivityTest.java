package com.zenbetia.xinao.ui.stuffCancelation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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

/** G2: material write-off: a submitted write-off of the project is checked; rejecting needs an opinion. */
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
	}
}
