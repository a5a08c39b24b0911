package com.zenbetia.xinao.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.livecamera.CameraSelectListActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.ProjectListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B3: the home page's map button shows the group's sites as markers; a site's menu opens its cameras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DynamicMapTest {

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
	public void showsTheSitesAndOpensACamera() {
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.agreeToLocation();
		AppHarness.idleUntil(() -> main.findViewById(R.id.map) != null, 10000);
		main.findViewById(R.id.map).performClick();
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 10000);
		MapAllActivity map = AppHarness.followTo(main, MapAllActivity.class).get();
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		assertEquals(2, amap.getMapScreenMarkers().size());

		Marker site = null;
		for (Marker m : amap.getMapScreenMarkers()) {
			if (m.getSnippet().contains("滨江路中压燃气管道工程")) {
				site = m;
			}
		}
		assertNotNull(site);
		site.showInfoWindow();
		map.onInfoWindowClick(site);
		AppHarness.idleFor(200);
		assertNotNull(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "项目详情"));
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "球机直播");
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(map).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity cameras = AppHarness.followTo(map, CameraSelectListActivity.class).get();
		ProjectListTest.waitForText(cameras, "【相机名称】  滨江路1号球机");
	}

	/** B3 (group level 1/2): the map shows the home list's projects; a marker opens the project, or its cameras. */
	@Test
	public void levelTwoMapOpensTheProjectAndItsCameras() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", "Gd2024abc");
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycle2), "滨江路中压燃气管道工程") != null, 10000);
		main.findViewById(R.id.map).performClick();
		DongTaiMapActivity map = AppHarness.followTo(main, DongTaiMapActivity.class).get();
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		Marker site = null;
		for (Marker m : amap.getMapScreenMarkers()) {
			site = m.getSnippet().contains("P1001") ? m : site;
		}
		assertNotNull(site);
		site.showInfoWindow();
		map.onInfoWindowClick(site);
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "项目详情");
		assertEquals(com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertEquals("P1001", com.zenbetia.xinao.HostApplication.getApplication().getCurrentProject().getId());

		site.showInfoWindow();
		map.onInfoWindowClick(site);
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "球机直播");
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(map).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity cameras = AppHarness.followTo(map, CameraSelectListActivity.class).get();
		ProjectListTest.waitForText(cameras, "【相机名称】  滨江路1号球机");
	}
}
