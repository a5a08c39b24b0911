package com.zenbetia.xinao.ui.projectSign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrovel.sop.position.gps.GpsReceiver;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C9: 项目签到 shows the user's signs per project and a project's signs; signing stores the sign with the GPS position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectSignTest {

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
	public void signsOnAProject() {
		MainActivity main = AppHarness.signIn(server);
		ProjectSignSummaryActivity summary = Workbench.open(main, "项目签到", ProjectSignSummaryActivity.class);
		ListView rows = summary.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000); // and the footer of more
		shadowOf(rows).populateItems();
		AppHarness.tapListItem(rows, "滨江路中压燃气管道工程");
		ProjectSignDetailActivity detail = AppHarness.followTo(summary, ProjectSignDetailActivity.class).get();
		ListView signs = detail.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> signs.getAdapter().getCount() == 2, 10000);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(120.2105);
		fix.setLatitude(30.2455);
		fix.setAccuracy(10);
		GpsReceiver.getInstance(detail).handleLocation(fix);
		detail.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> server.store().list("projectSigns").size() == 2, 10000);
		JsonObject sign = server.store().list("projectSigns").get(1).getAsJsonObject();
		assertEquals("P1001", sign.get("projectId").getAsString());
		assertEquals("120.2105,30.2455", sign.get("location").getAsString());
		AppHarness.idleFor(200);
		assertEquals(detail.getString(R.string.on_off_duty_sign_success), ShadowToast.getTextOfLatestToast());
	}
}
