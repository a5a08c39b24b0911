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

/** B3: the home page's map button shows the group's sites as markers, one per project, paging its construction dynamics (people, dangerous operations under way); a site's menu opens the project or its cameras. */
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
		// a second project at 东湖's place with its own dynamic, a second team's dynamic on 东湖, and four dangerous
		// operations on 东湖: two under way (2, 5), one cancelled (0), one finished (6)
		JsonObject p = server.store().find("projects", "id", "P1002").deepCopy();
		p.addProperty("id", "P1004");
		p.addProperty("code", "GD-2026-010");
		p.addProperty("name", "东湖小区二期庭院管网");
		server.store().add("projects", p);
		String[][] dynamics = {{"7004", "P1004", "赵敏"}, {"7005", "P1002", "周涵"}};
		for (String[] d : dynamics) {
			JsonObject dynamic = server.store().find("constructionDynamics", "id", "7002").deepCopy();
			dynamic.addProperty("id", d[0]);
			dynamic.addProperty("proId", d[1]);
			dynamic.addProperty("operatorLeader", d[2]);
			server.store().add("constructionDynamics", dynamic);
		}
		String[][] opers = {{"DO8", "2"}, {"DO11", "5"}, {"DO9", "0"}, {"DO10", "6"}};
		for (String[] o : opers) {
			JsonObject oper = server.store().find("dangerOpers", "gid", "DO1").deepCopy();
			oper.addProperty("gid", o[0]);
			oper.addProperty("proid", "P1002");
			oper.addProperty("shstate", o[1]);
			server.store().add("dangerOpers", oper);
		}
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.agreeToLocation();
		// the home card counts 东湖's operations under way as the map does
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycle2), "东湖小区庭院管网改造") != null, 10000);
		View card = AppHarness.findText(main.findViewById(R.id.recycle2), "东湖小区庭院管网改造");
		while (card.findViewById(R.id.dangerous) == null) {
			card = (View) card.getParent();
		}
		assertEquals("危险作业：2个", ((android.widget.TextView) card.findViewById(R.id.dangerous)).getText().toString());
		main.findViewById(R.id.map).performClick();
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 10000);
		MapAllActivity map = AppHarness.followTo(main, MapAllActivity.class).get();
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		assertEquals(3, amap.getMapScreenMarkers().size());

		Marker site = null;
		Marker donghu = null;
		Marker donghu2 = null;
		for (Marker m : amap.getMapScreenMarkers()) {
			site = m.getSnippet().contains("滨江路中压燃气管道工程") ? m : site;
			donghu = m.getSnippet().contains("东湖小区庭院管网改造") ? m : donghu;
			donghu2 = m.getSnippet().contains("东湖小区二期庭院管网") ? m : donghu2;
		}
		assertNotNull(site);
		donghu.showInfoWindow(); // the project's first dynamic of two, with its dangerous operations under way
		View window = map.findViewById(R.id.map);
		assertNotNull(AppHarness.findText(window, "项目名称：东湖小区庭院管网改造"));
		assertNotNull(AppHarness.findText(window, "负责人：李明"));
		assertNotNull(AppHarness.findText(window, "危险作业：2"));
		assertNotNull(AppHarness.findText(window, "1/2"));
		map.findViewById(R.id.right).performClick(); // the second team's dynamic, on the same project
		assertNotNull(AppHarness.findText(window, "2/2"));
		assertNotNull(AppHarness.findText(window, "负责人：周涵"));
		assertNotNull(AppHarness.findText(window, "项目名称：东湖小区庭院管网改造"));
		donghu2.showInfoWindow();
		assertNotNull(AppHarness.findText(window, "项目名称：东湖小区二期庭院管网"));
		assertNotNull(AppHarness.findText(window, "1/1"));

		// a window opened after another was paged starts on its own first row
		donghu.showInfoWindow();
		map.findViewById(R.id.right).performClick();
		opensProjectDetail(map, site, "P1001");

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
		opensProjectDetail(map, site, "P1001");

		site.showInfoWindow();
		map.onInfoWindowClick(site);
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "球机直播");
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(map).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity cameras = AppHarness.followTo(map, CameraSelectListActivity.class).get();
		ProjectListTest.waitForText(cameras, "【相机名称】  滨江路1号球机");
	}

	/** The marker's menu opens 项目详情 on the marker's project. */
	private static void opensProjectDetail(android.app.Activity map, Marker site, String project) {
		site.showInfoWindow();
		((AMap.OnInfoWindowClickListener) map).onInfoWindowClick(site);
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "项目详情");
		assertEquals(com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertEquals(project, com.zenbetia.xinao.HostApplication.getApplication().getCurrentProject().getId());
	}
}
