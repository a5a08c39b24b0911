package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B1: after sign-in the home page shows the construction dynamics, the counters and the user's apps; a site opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HomePageTest {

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
	public void showsDynamicsCountersAndApps() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null
				&& "1".contentEquals(((TextView) main.findViewById(R.id.tv_dangercount)).getText()), 10000); // 滨江路's operation under way
		View root = main.getWindow().getDecorView();
		assertEquals("当前施工工程2项，涉及危险作业", ((TextView) main.findViewById(R.id.tv_projectcount)).getText().toString());
		assertEquals("3", ((TextView) main.findViewById(R.id.newmsg_count)).getText().toString());
		assertEquals("2", ((TextView) main.findViewById(R.id.dbmsg_count)).getText().toString());
		assertNotNull(AppHarness.findText(root, "负责人：王强"));
		RecyclerView apps = main.findViewById(R.id.recycle1);
		assertNotNull("the user's apps", AppHarness.findText(apps, "项目管理"));
		assertNotNull(AppHarness.findText(apps, "更多"));

		AppHarness.tap(AppHarness.findText(root, "滨江路中压燃气管道工程"));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(PublicWebActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://" + server.address() + "/h5/sgdt/planDetail", detail.getStringExtra("webUrl"));
		assertEquals("7001", detail.getStringExtra("removeId"));
	}

	/** B1: once the user's to-dos are all done, the home page's to-do counter reads 0 when the home tab is shown again. */
	@Test
	public void toDoCounterFallsToZero() {
		MainActivity main = AppHarness.signIn(server);
		TextView todos = main.findViewById(R.id.dbmsg_count);
		AppHarness.idleUntil(() -> "2".contentEquals(todos.getText()), 10000);
		server.store().list("todos").forEach(t -> t.getAsJsonObject().addProperty("state", "1"));
		int asked = java.util.Collections.frequency(server.requestLog(), "ennProjectService/getMsgCountByUser");
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "首页"));
		AppHarness.idleUntil(() -> java.util.Collections.frequency(server.requestLog(), "ennProjectService/getMsgCountByUser") > asked, 10000);
		AppHarness.idleFor(300);
		assertEquals("0", todos.getText().toString());
	}

	/** B1: the main screen that the system re-creates after the app's process ended, with no user in memory yet, takes the user back from the saved copy and shows the home page. */
	@Test
	public void recreatedAfterProcessDeathRestoresUser() {
		Intent started = AppHarness.signIn(server).getIntent();
		AppHarness.closeAll();
		HostApplication.getApplication().setCurrentUser(null);
		MainActivity main = AppHarness.open(MainActivity.class, started).get();
		assertEquals(AppHarness.USER, HostApplication.getApplication().getCurrentUser().getLoginName());
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
	}
}
