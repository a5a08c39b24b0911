package com.zenbetia.xinao.ui.aqjsjiaodi;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E4: a safety technical disclosure is reported with its items and a photo, then its detail opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class AQJSJDReportTest {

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
	public void reportsADisclosure() throws Exception {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "安全技术交底"),
				MyProjectScreenActivity.class).get();
		AQJSJDListActivity pros = AppHarness.followTo(screen, AQJSJDListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		JDListActivity jds = AppHarness.followTo(pros, JDListActivity.class).get();
		AppHarness.tap(SafetySteps.await(jds, "上报"));
		AQJDReportActivity report = AppHarness.followTo(jds, AQJDReportActivity.class).get();
		PhotoHarness.installCamera();
		AppHarness.tap(SafetySteps.await(report, "沟槽防坍塌措施"));
		GridView grid = report.findViewById(R.id.gridview_photos);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(report);
		AppHarness.idleUntil(() -> report.getFilesByTag("photoFragment") != null, 15000);
		report.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(report::isFinishing, 10000);

		JsonArray stored = server.store().list("aqjdTechs");
		JsonObject jd = stored.get(stored.size() - 1).getAsJsonObject();
		assertEquals("P1001", jd.get("proid").getAsString());
		assertEquals("3", jd.get("description").getAsString());
		assertEquals(1, jd.getAsJsonArray("moduleFiles").size());
	}
}
