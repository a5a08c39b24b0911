package com.zenbetia.xinao2.ui.projectCheck;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D16: the manager opens 项目检查 (old flow), picks a project without checks and records a 检查合格 check with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectCheckTest {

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
	public void startACheck() {
		MainActivity main = AppHarness.signIn(server);
		AreaSelectActivity area = ChangeSteps.openMenu(main, "项目检查", AreaSelectActivity.class);
		ProjectCheckActivity projects = ChangeSteps.waitFor(area, ProjectCheckActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		PhotoHarness.chooseInSheet("检查合格");
		ProjectCheckGoodActivity good = ChangeSteps.waitFor(projects, ProjectCheckGoodActivity.class);
		ChangeSteps.takePhoto(good);
		((EditText) good.findViewById(R.id.et_merit)).setText("沟槽支护规范");
		good.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleUntil(good::isFinishing, 15000);

		JsonObject check = server.store().list("projectChecks").get(0).getAsJsonObject();
		assertEquals("P1001", check.get("proId").getAsString());
		assertEquals("沟槽支护规范", check.get("reason").getAsString());
		assertEquals(1, check.getAsJsonArray("photos").size());
	}
}
