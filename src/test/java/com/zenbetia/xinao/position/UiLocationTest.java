package com.zenbetia.xinao.position;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.ralrovel.sop.position.service.PositionService;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ShadowAMapLocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * J2: once the user allows location on the main screen, the AMap location client reports the
 * device's position: the main screen checks the weather-warning permission for it, and the
 * screens that ask get the last address.
 */
@RunWith(RobolectricTestRunner.class)
public class UiLocationTest {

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
	public void deviceLocationReachesTheScreens() {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "上海市黄浦区人民大道200号");
		ShadowAMapLocationClient.answerAddress(address);
		AppHarness.signIn(server);
		AppHarness.clickText(AppHarness.latestDialog(), "我知道了");
		AppHarness.runStartedServices();

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(here);
		AppHarness.idleUntil(() -> server.requestLog().contains("permission/hasAuthority/userId/10001/code/examine_tip"), 10000);

		assertEquals("上海市黄浦区人民大道200号", PositionService.getCurrentAddress());
		assertEquals(31.2304, PositionService.getLastLocation().getLatitude(), 1e-6);
	}
}
