package com.zenbetia.xinao.service;

import static org.junit.Assert.assertEquals;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.zzz.pipegps.model.GpsXYZ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J11: after sign-in the main screen loads the map layers of the user's organisation and the
 * coordinate-transform parameters; the convertor then projects a known point correctly.
 */
@RunWith(RobolectricTestRunner.class)
public class MapConfigTest {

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
	public void loadsLayersAndTransformsAPoint() {
		AppHarness.signIn(server);
		HostApplication app = HostApplication.getApplication();
		AppHarness.idleUntil(() -> app.getMapInfoModel() != null && app.getCoordinateConvertor() != null, 10000);
		assertEquals(2, app.getMapInfoModel().getLayers().size());
		assertEquals("管网", app.getMapInfoModel().getLayers().get(1).getName());

		// 30°N on the central meridian 120°E (WGS84, Gauss-Krüger): 500000 m east, 3320113.40 m north
		GpsXYZ p = new GpsXYZ(120.0, 30.0);
		app.getCoordinateConvertor().Convert(p);
		assertEquals(500000.0, p.getX(), 0.01);
		assertEquals(3320113.40, p.getY(), 0.05);
	}
}
