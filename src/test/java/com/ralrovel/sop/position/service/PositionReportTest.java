package com.ralrovel.sop.position.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J1: after sign-in the main screen starts the location service, which tracks the device's GPS
 * position, queues it and reports it to the server at the next report.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionReportTest {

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
	public void reportsTheDevicePosition() {
		AppHarness.signIn(server);
		AppHarness.clickText(AppHarness.latestDialog(), "我知道了"); // the location privacy prompt
		AppHarness.runStartedServices();

		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		AppHarness.idleUntil(() -> PositionService.getLastLocation() != null
				&& PositionService.getLastFilterLocation() != null, 10000);

		// the next report (the service's timer, here its next start) sends the queued position
		PositionService.startInstance(RuntimeEnvironment.getApplication());
		AppHarness.runStartedServices();
		AppHarness.idleUntil(() -> !server.store().list("positions").isEmpty(), 10000);
		JsonObject reported = server.store().list("positions").get(0).getAsJsonObject();
		assertEquals("10001", reported.get("userid").getAsString());
		assertEquals(31.2304, reported.get("lat").getAsDouble(), 1e-6);
		assertEquals(121.4737, reported.get("lon").getAsDouble(), 1e-6);
		assertEquals("0101", reported.get("ecode").getAsString());
	}
}
