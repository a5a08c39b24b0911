package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B1 (group level 1/2): the home page lists the company's projects instead of the day's dynamics; a project opens its site on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HomeProjectsTest {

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
	public void listsTheCompanysProjects() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", "Gd2024abc");
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycle2), "滨江路中压燃气管道工程") != null, 10000);
		assertEquals("项目动态", ((TextView) main.findViewById(R.id.list_name)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.lin_count).getVisibility());

		AppHarness.tap(AppHarness.findText(main.findViewById(R.id.recycle2), "滨江路中压燃气管道工程"));
		android.content.Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(com.zenbetia.xinao.ui.map.DongTaiMapActivity.class.getName(), site.getComponent().getClassName());
		assertEquals("P1001", ((com.zenbetia.xinao.ui.main.response.HomeProBean.DataDTO) site.getSerializableExtra("data")).getGid());
	}
}
