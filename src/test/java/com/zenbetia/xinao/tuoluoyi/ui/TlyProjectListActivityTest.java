package com.zenbetia.xinao.tuoluoyi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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

/** F7: gyroscope pipeline survey: a project's survey, its surveyed points and its 3D track; a project's QR code for the surveyor. */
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
	public void showsASurveysPointsAndMakesAProjectQrCode() throws Exception {
		TlyProjectListActivity projects = WorkbenchJobs.openEntry(AppHarness.signIn(server), "陀螺仪", TlyProjectListActivity.class);
		WorkbenchJobs.tapWhenShown(projects, "滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(projects).peekNextStartedActivity() != null, 10000);
		TlyProjectDetailsActivity surveys = AppHarness.followTo(projects, TlyProjectDetailsActivity.class).get();
		WorkbenchJobs.tapWhenShown(surveys, "GYRO-01");
		AppHarness.idleUntil(() -> shadowOf(surveys).peekNextStartedActivity() != null, 10000);
		TlyProjectDetailsChildActivity points = AppHarness.followTo(surveys, TlyProjectDetailsChildActivity.class).get();
		WorkbenchJobs.waitText(points, "距离 25m");
		WorkbenchJobs.waitText(points, "3345144.80");

		// the survey's 3D track
		AppHarness.tap(points.findViewById(R.id.tv_action));
		Tly3DPictureActivity track = AppHarness.followTo(points, Tly3DPictureActivity.class).get();
		String url = shadowOf(AppHarness.findFirst(track.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
		assertEquals("http://" + server.address() + "/gyroRecord/graph3d/1", url);

		// the QR code a surveyor scans for a project
		AppHarness.tap(projects.findViewById(R.id.tv_action));
		TlyQrListActivity qr = AppHarness.followTo(projects, TlyQrListActivity.class).get();
		WorkbenchJobs.waitText(qr, "东湖小区庭院管网改造");
		View row = AppHarness.findText(qr.getWindow().getDecorView(), "东湖小区庭院管网改造");
		while (row.findViewById(R.id.iv_item_tly_qr_qr) == null) {
			row = (View) row.getParent();
		}
		AppHarness.tap(row.findViewById(R.id.iv_item_tly_qr_qr));
		AppHarness.idleUntil(() -> server.store().list("gyroQrCodes").size() == 1, 10000);
		assertEquals("P1002", server.store().list("gyroQrCodes").get(0).getAsJsonObject().get("idprojectB").getAsString());
	}

	/** F7: pulling up past the last page keeps the projects on screen; no "暂无数据" replaces them. */
	@Test
	public void loadingPastTheLastPageKeepsTheList() {
		TlyProjectListActivity projects = WorkbenchJobs.openEntry(AppHarness.signIn(server), "陀螺仪", TlyProjectListActivity.class);
		WorkbenchJobs.waitText(projects, "滨江路中压燃气管道工程");
		((com.scwang.smart.refresh.layout.api.RefreshLayout) projects.findViewById(R.id.refreshLayout)).autoLoadMore();
		AppHarness.idleUntil(() -> java.util.Collections.frequency(server.requestLog(), "gyroRecord/proPage") == 2, 10000);
		AppHarness.idleFor(300);
		assertEquals(View.VISIBLE, projects.findViewById(R.id.base_recyclerview).getVisibility());
		assertEquals(View.GONE, projects.findViewById(R.id.rl_no_data).getVisibility());
	}
}
