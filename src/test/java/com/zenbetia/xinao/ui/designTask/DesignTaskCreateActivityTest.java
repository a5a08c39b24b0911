package com.zenbetia.xinao.ui.designTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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

/** G6: a project without a design task gets one: delivery date, design unit and commission, stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DesignTaskCreateActivityTest {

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
	public void commissionsADesignUnit() {
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.waitText(tasks, "东湖小区庭院管网改造");
		WorkbenchJobs.scrollToEnd(tasks);
		WorkbenchJobs.tapWhenShown(tasks, "城东调压站迁改工程");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskCreateActivity create = AppHarness.followTo(tasks, DesignTaskCreateActivity.class).get();
		AppHarness.idleFor(500);

		View dateRow = AppHarness.findText(create.getWindow().getDecorView(), "反提时间");
		while (dateRow.findViewById(R.id.view_value) == null) {
			dateRow = (View) dateRow.getParent();
		}
		AppHarness.tap(dateRow.findViewById(R.id.view_value));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.tap(create.findViewById(R.id.ll_view1));
		WorkbenchJobs.tapInDialog("【4001】市政设计院");
		((EditText) create.findViewById(R.id.et_design_message)).setText("调压站迁改施工图");
		AppHarness.tap(AppHarness.findText(create.getWindow().getDecorView(), "委托"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");

		JsonObject task = server.store().find("designTasks", "did", "SJ2");
		AppHarness.idleUntil(() -> "1".equals(task.get("wtstatus").getAsString()), 10000);
		assertEquals("市政设计院", task.getAsJsonObject("taskinfo").get("unitname").getAsString());
		assertEquals("调压站迁改施工图", task.getAsJsonObject("taskinfo").get("taskinfo").getAsString());
	}
}
