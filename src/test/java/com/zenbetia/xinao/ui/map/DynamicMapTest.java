package com.zenbetia.xinao.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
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

/** B3: the home page's map button shows the group's sites as markers (the projects of a place, their dangerous operations); a site's menu opens its cameras. */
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
		// a second project at 东湖's place, and two dangerous operations on 东湖
		JsonObject p = server.store().find("projects", "id", "P1002").deepCopy();
		p.addProperty("id", "P1004");
		p.addProperty("code", "GD-2026-010");
		p.addProperty("name", "东湖小区二期庭院管网");
		server.store().add("projects", p);
		for (String gid : new String[] {"DO8", "DO9"}) {
			JsonObject oper = server.store().find("dangerOpers", "gid", "DO1").deepCopy();
			oper.addProperty("gid", gid);
			oper.addProperty("proid", "P1002");
			server.store().add("dangerOpers", oper);
		}
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.agreeToLocation();
		AppHarness.idleUntil(() -> main.findViewById(R.id.map) != null, 10000);
		main.findViewById(R.id.map).performClick();
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 10000);
		MapAllActivity map = AppHarness.followTo(main, MapAllActivity.class).get();
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		assertEquals(2, amap.getMapScreenMarkers().size());

		Marker site = null;
		Marker donghu = null;
		for (Marker m : amap.getMapScreenMarkers()) {
			site = m.getSnippet().contains("滨江路中压燃气管道工程") ? m : site;
			donghu = m.getSnippet().contains("东湖小区庭院管网改造") ? m : donghu;
		}
		assertNotNull(site);
		donghu.showInfoWindow(); // the place's first project of two, with its dangerous operations
		View window = map.findViewById(R.id.map);
		assertNotNull(AppHarness.findText(window, "项目名称：东湖小区庭院管网改造"));
		assertNotNull(AppHarness.findText(window, "危险作业：2"));
		assertNotNull(AppHarness.findText(window, "1/2"));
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
