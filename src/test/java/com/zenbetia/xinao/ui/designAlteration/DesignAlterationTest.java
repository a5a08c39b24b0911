package com.zenbetia.xinao.ui.designAlteration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** D9: a design alteration is raised with a photo, then the project's manager gives his check opinion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DesignAlterationTest {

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
	public void raiseAndCheck() {
		MainActivity main = AppHarness.signIn(server);
		DesignAlterationActivity list = ChangeSteps.openMenu(main, "设计变更", DesignAlterationActivity.class);
		ChangeSteps.tapWhenShown(list, "滨江路中压燃气管道工程");
		DesignAlterationEventListActivity earlier = ChangeSteps.waitFor(list, DesignAlterationEventListActivity.class);
		earlier.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		DesignAlterationInitActivity init = ChangeSteps.waitFor(earlier, DesignAlterationInitActivity.class);
		ChangeSteps.choose(init, "变更类型", "管线变更");
		((EditText) init.findViewById(R.id.et_description)).setText("管线避让既有雨水管");
		ChangeSteps.takePhoto(init);
		init.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(init::isFinishing, 15000);

		JsonObject stored = server.store().find("threeChanges", "reason", "管线避让既有雨水管");
		assertEquals("管线变更", stored.get("type").getAsString());
		assertEquals(1, stored.getAsJsonArray("qphoto").size());

		// the manager opens it from the project's list of alterations and agrees
		ChangeSteps.tapWhenShown(list, "滨江路中压燃气管道工程");
		DesignAlterationEventListActivity events = ChangeSteps.waitFor(list, DesignAlterationEventListActivity.class);
		ChangeSteps.tapWhenShown(events, "管线避让既有雨水管");
		DesignAlterationCheckActivity check = ChangeSteps.waitFor(events, DesignAlterationCheckActivity.class);
		((EditText) check.findViewById(R.id.et_opinion)).setText("同意变更");
		check.findViewById(com.zenbetia.xinao.pre.R.id.btn_left).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(check::isFinishing, 15000);
		// the manager's opinion is in; the supervisor's is still awaited
		JsonObject mine = stored.getAsJsonArray("checkinfo").get(0).getAsJsonObject();
		assertEquals("10001", mine.get("userid").getAsString());
		assertEquals("1", mine.get("checkstate").getAsString());
		assertEquals("同意变更", mine.get("checkinfo").getAsString());
		assertEquals("0", stored.get("state").getAsString());
	}

	/** D9: the project's crew leader finishes an agreed design alteration with a photo of the work. */
	@Test
	public void crewFinishes() {
		MainActivity main = AppHarness.signIn(server, "liqiang", "Sg2024abc");
		DesignAlterationActivity list = ChangeSteps.openMenu(main, "设计变更", DesignAlterationActivity.class);
		ChangeSteps.tapWhenShown(list, "滨江路中压燃气管道工程");
		DesignAlterationEventListActivity events = ChangeSteps.waitFor(list, DesignAlterationEventListActivity.class);
		ChangeSteps.tapWhenShown(events, "穿越河道改为定向钻");
		DesignAlterationFeedbackActivity finish = ChangeSteps.waitFor(events, DesignAlterationFeedbackActivity.class);
		((EditText) finish.findViewById(R.id.et_description)).setText("定向钻穿越完成");
		ChangeSteps.takePhoto(finish);
		finish.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(finish::isFinishing, 15000);

		JsonObject done = server.store().find("threeChanges", "gid", "SJ9001");
		assertEquals("4", done.get("state").getAsString());
		assertEquals("定向钻穿越完成", done.get("hinfo").getAsString());
		assertEquals(1, done.getAsJsonArray("hphoto").size());
	}

	/** D9: a checker views the crew's finished work; the last view closes the alteration (setSJBGQuery). */
	@Test
	public void viewCloses() {
		JsonObject done = server.store().find("threeChanges", "gid", "SJ9001");
		done.addProperty("state", "4");
		done.add("hphoto", com.google.gson.JsonParser.parseString("[\"h.jpg\"]"));
		done.add("viewinfo", com.google.gson.JsonParser.parseString("[{\"gid\":\"SV1\",\"userid\":\"10001\",\"username\":\"张伟\",\"usertype\":\"xcgly\",\"checkstate\":\"1\",\"querystate\":\"0\"}]"));
		MainActivity main = AppHarness.signIn(server);
		DesignAlterationActivity list = ChangeSteps.openMenu(main, "设计变更", DesignAlterationActivity.class);
		ChangeSteps.tapWhenShown(list, "滨江路中压燃气管道工程");
		DesignAlterationEventListActivity events = ChangeSteps.waitFor(list, DesignAlterationEventListActivity.class);
		ChangeSteps.tapWhenShown(events, "穿越河道改为定向钻");
		ChangeSteps.waitFor(events, DesignAlterationDetailActivity.class);
		AppHarness.idleUntil(() -> "5".equals(done.get("state").getAsString()), 10000);
		assertEquals("1", done.getAsJsonArray("viewinfo").get(0).getAsJsonObject().get("querystate").getAsString());
	}

	/** D9: the project's list of alterations still shows them after the phone turns (the screen made anew). */
	@Test
	public void listKeptWhenTurned() {
		MainActivity main = AppHarness.signIn(server);
		DesignAlterationActivity list = ChangeSteps.openMenu(main, "设计变更", DesignAlterationActivity.class);
		ChangeSteps.tapWhenShown(list, "滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 15000);
		ActivityController<DesignAlterationEventListActivity> shown = AppHarness.followTo(list, DesignAlterationEventListActivity.class);
		assertNotNull(AppHarness.findText(shown.get().getWindow().getDecorView(), "穿越河道改为定向钻"));
		shown.recreate();
		AppHarness.idleFor(100);
		assertNotNull(AppHarness.findText(shown.get().getWindow().getDecorView(), "穿越河道改为定向钻"));
	}

	/** D9: the raiser deletes his design alteration from the project's list (swipe, 删除). */
	@Test
	public void raiserDeletes() {
		MainActivity main = AppHarness.signIn(server);
		DesignAlterationActivity list = ChangeSteps.openMenu(main, "设计变更", DesignAlterationActivity.class);
		ChangeSteps.tapWhenShown(list, "滨江路中压燃气管道工程");
		DesignAlterationEventListActivity events = ChangeSteps.waitFor(list, DesignAlterationEventListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(events.getWindow().getDecorView(), "穿越河道改为定向钻") != null, 10000);
		android.view.View row = AppHarness.findText(events.getWindow().getDecorView(), "穿越河道改为定向钻");
		while (row.findViewById(R.id.btnzhiding) == null) {
			row = (android.view.View) row.getParent();
		}
		row.findViewById(R.id.btnzhiding).performClick();
		AppHarness.idleUntil(() -> server.store().find("threeChanges", "gid", "SJ9001") == null, 10000);
	}
}
