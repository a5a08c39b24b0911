package com.zenbetia.xinao.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrovel.sop.position.gps.GpsReceiver;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** B19: on-duty and off-duty sign from the workbench store the attendance record at the position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WorkSignTest {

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

	/** A GPS fix reaching the app's position receiver, as the device reports one. */
	public static void gpsFix(double lng, double lat) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lng);
		fix.setLatitude(lat);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		GpsReceiver.getInstance(RuntimeEnvironment.getApplication()).handleLocation(fix);
	}

	/** Opens the workbench tab and taps the entry with the name. */
	public static void tapWorkbench(MainActivity main, String name) {
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), name) != null, 10000);
		View entry = AppHarness.findText(main.getWindow().getDecorView(), name);
		AppHarness.tap(entry);
	}

	@Test
	public void signsOnAndOffDutyAtThePosition() {
		MainActivity main = AppHarness.signIn(server);
		gpsFix(120.2101, 30.2452);
		JsonArray records = server.store().list("attendance");

		tapWorkbench(main, "上班签到");
		AppHarness.idleUntil(() -> records.size() == 1 && "签到成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
		JsonObject on = records.get(0).getAsJsonObject();
		assertEquals("10001", on.get("userId").getAsString());
		assertEquals("120.2101,30.2452", on.get("location").getAsString());
		assertTrue(on.get("isOn").getAsBoolean());

		tapWorkbench(main, "下班签到");
		AppHarness.idleUntil(() -> records.size() == 2, 15000);
		assertFalse(records.get(1).getAsJsonObject().get("isOn").getAsBoolean());
	}
}
