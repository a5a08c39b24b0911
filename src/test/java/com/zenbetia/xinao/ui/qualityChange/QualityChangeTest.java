package com.zenbetia.xinao.ui.qualityChange;

import static org.junit.Assert.assertEquals;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D10: the responsible person takes on a quality issue raised on the project (new list, group level 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class QualityChangeTest {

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
	public void acceptAnIssue() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "质量整改", MyProjectScreenActivity.class);
		NewQualityChangeActivity list = ChangeSteps.waitFor(screen, NewQualityChangeActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		QualityChangeEventListActivity events = ChangeSteps.waitFor(list, QualityChangeEventListActivity.class);
		ChangeSteps.tapWhenShown(events, "3号焊口外观有气孔");
		QualityChangeAcceptActivity accept = ChangeSteps.waitFor(events, QualityChangeAcceptActivity.class);
		accept.findViewById(R.id.btn_submit).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(accept::isFinishing, 15000);
		assertEquals("1", server.store().find("threeChanges", "gid", "ZG9001").get("state").getAsString());
	}

	/** D10: a crew account below the department (group level 4) reaches the issues through the older project list. */
	@Test
	public void crewSeesTheIssuesOfItsProject() {
		MainActivity main = AppHarness.signInAs(server, "liqiang", "Sg2024abc");
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "质量整改", MyProjectScreenActivity.class);
		QualityChangeActivity projects = ChangeSteps.waitFor(screen, QualityChangeActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		QualityChangeEventListActivity events = ChangeSteps.waitFor(projects, QualityChangeEventListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(events.getWindow().getDecorView(), "3号焊口外观有气孔") != null, 10000);
	}
}
