package com.zenbetia.xinao.tuoluoyi.ui;

import static org.robolectric.Shadows.shadowOf;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F7: gyroscope pipeline survey: a project's survey, then its surveyed points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class TlyProjectListActivityTest {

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
	public void showsASurveysPoints() {
		TlyProjectDetailsActivity surveys = WorkbenchJobs.openProject(AppHarness.signIn(server), "陀螺仪",
				TlyProjectListActivity.class, "滨江路中压燃气管道工程", TlyProjectDetailsActivity.class);
		WorkbenchJobs.tapWhenShown(surveys, "GYRO-01");
		AppHarness.idleUntil(() -> shadowOf(surveys).peekNextStartedActivity() != null, 10000);
		TlyProjectDetailsChildActivity points = AppHarness.followTo(surveys, TlyProjectDetailsChildActivity.class).get();
		WorkbenchJobs.waitText(points, "距离 25m");
		WorkbenchJobs.waitText(points, "3345144.80");
	}
}
