package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.myProject.ProjectListTest;
import com.zenbetia.xinao.ui.myProject.ProjectsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B2: the home page's 高级搜索 with a typed name lists the matching projects only. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HomeSearchTest {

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
	public void typedNameListsTheMatchingProjects() {
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.agreeToLocation();
		AppHarness.idleUntil(() -> main.findViewById(R.id.et1) != null, 10000);
		((EditText) main.findViewById(R.id.et1)).setText("东湖");
		main.findViewById(R.id.gaojisousuo).performClick();
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		ProjectsActivity list = AppHarness.followTo(screen, ProjectsActivity.class).get();
		ProjectListTest.waitForText(list, "滨江路中压燃气管道工程");
		list.findViewById(R.id.chaxun).performClick();
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") == null, 10000);
		ProjectListTest.waitForText(list, "东湖小区庭院管网改造");
		assertNull(AppHarness.findText(list.getWindow().getDecorView(), "城东调压站迁改工程"));
	}
}
