package com.zenbetia.xinao.important;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAdancedSearchActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.myProject.ProjectListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** C5: the project map from the workbench's 项目地图: the active projects as markers, narrowed by the advanced search (name, a member's name); company accounts pick the company and its map layers first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectMapTest {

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
	public void marksTheProjectsAndSearches() {
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.runEntry(main, "项目地图");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		ProjectMapActivity map = AppHarness.followTo(screen, ProjectMapActivity.class).get();
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		AppHarness.idleUntil(() -> amap.getMapScreenMarkers().size() == 2, 10000);

		map.onActionButtonClicked(map.findViewById(com.zenbetia.xinao.pre.R.id.tv_action));
		ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
		MyProjectAdancedSearchActivity search = AppHarness.open(MyProjectAdancedSearchActivity.class, request.intent).get();
		((EditText) search.findViewById(R.id.et_search_name)).setText("东湖");
		search.onActionButtonClicked(null);
		shadowOf(map).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		AppHarness.idleUntil(() -> amap.getMapScreenMarkers().size() == 1, 10000);
		assertEquals("东湖小区庭院管网改造", amap.getMapScreenMarkers().get(0).getSnippet());

		// by a member's name (负责人): 刘洋 works on 滨江路 only
		server.store().find("projects", "id", "P1001").getAsJsonArray("members").add(com.google.gson.JsonParser.parseString(
				"{\"userId\":\"10005\",\"trueName\":\"刘洋\",\"role\":\"sgdz\"}"));
		map.onActionButtonClicked(map.findViewById(com.zenbetia.xinao.pre.R.id.tv_action));
		ShadowActivity.IntentForResult again = shadowOf(map).getNextStartedActivityForResult();
		MyProjectAdancedSearchActivity byPerson = AppHarness.open(MyProjectAdancedSearchActivity.class, again.intent).get();
		((EditText) byPerson.findViewById(R.id.et_search_name)).setText("");
		((EditText) byPerson.findViewById(R.id.et_username)).setText("刘洋");
		byPerson.onActionButtonClicked(null);
		shadowOf(map).receiveResult(again.intent, shadowOf(byPerson).getResultCode(), shadowOf(byPerson).getResultIntent());
		AppHarness.idleUntil(() -> amap.getMapScreenMarkers().size() == 1
				&& "滨江路中压燃气管道工程".equals(amap.getMapScreenMarkers().get(0).getSnippet()), 10000);
	}

	@Test
	public void companyAccountPicksTheCompanyAndItsLayers() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		ProjectListTest.runEntry(main, "项目地图");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		ProjectListTest.waitForText(screen, "企业");
		com.zenbetia.xinao.ui.myProject.ProjectTeamTest.valueOf(screen.getWindow().getDecorView(), "企业").performClick();
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城东燃气工程部");
		screen.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000);
		ProjectMapActivity map = AppHarness.followTo(screen, ProjectMapActivity.class).get();
		assertEquals(2, com.zenbetia.xinao.HostApplication.getApplication().getMapInfoModel().getLayers().size());
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		AppHarness.idleUntil(() -> amap.getMapScreenMarkers().size() == 2, 10000);
	}
}
