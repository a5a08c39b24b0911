package com.zenbetia.xinao.ui.reviewAndCommit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * D5: technical disclosure: the regular process started with its people (all required fields), then its detail, where the
 * initiator invites one more; the simple process recorded at once, after every hazardous work type is answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SpotReviewAndCommitTest {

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

	/** Opens the workbench entry, picks the process in its sheet and taps the project: the next screen. */
	public static Activity openFromWorkbench(StubServer server, String menu, String process, Class<? extends Activity> list,
			String project) {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), menu) != null, 10000);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), menu));
		if (process != null) {
			PhotoHarness.chooseInSheet(process);
		}
		Activity projects = AppHarness.followTo(main, list).get();
		AppHarness.idleUntil(() -> AppHarness.findText(projects.getWindow().getDecorView(), project) != null, 10000);
		AppHarness.tapListItem(projects.getWindow().getDecorView(), project);
		AppHarness.idleUntil(() -> shadowOf(projects).peekNextStartedActivity() != null, 10000);
		return projects;
	}

	@Test
	public void startsADisclosure() {
		Activity projects = openFromWorkbench(server, "技术交底", "常规流程", SpotReviewAndCommitActivity.class, "滨江路中压燃气管道工程");
		SpotReviewAndCommitInitActivity init = AppHarness.followTo(projects, SpotReviewAndCommitInitActivity.class).get();
		ListView fields = init.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "王芳") != null, 10000);
		init.findViewById(R.id.btn_send_invite).performClick();
		AppHarness.idleUntil(() -> ShadowToast.showedToast("所有字段均为必填项"), 5000);
		assertNull(server.store().find("threeFunctionEvents", "proid", "P1001"));

		fields.getChildAt(2).findViewById(R.id.view_value).performClick(); // 交底时间
		AppHarness.idleFor(100);
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		init.findViewById(R.id.btn_send_invite).performClick();
		AppHarness.idleUntil(init::isFinishing, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "proid", "P1001");
		assertEquals("2", event.get("type").getAsString());
		assertEquals("滨江路88号", event.get("addr").getAsString());
		assertEquals("王芳", event.getAsJsonArray("signs").get(0).getAsJsonObject().get("username").getAsString());

		// a second supervisor joins the project
		server.store().add("staff", com.google.gson.JsonParser.parseString("{\"id\":\"10012\",\"trueName\":\"陈静\",\"role\":\"jl\","
				+ "\"ecode\":\"0101\",\"groupName\":\"城东监理公司\"}").getAsJsonObject());
		server.store().find("projects", "id", "P1001").getAsJsonArray("members").add(com.google.gson.JsonParser.parseString(
				"{\"userId\":\"10012\",\"trueName\":\"陈静\",\"role\":\"jl\"}"));
		ReviewCommitDetailActivity detail = com.zenbetia.xinao.ui.chartCheckup.ChartCheckupReplyTest.tapProject(projects,
				"滨江路中压燃气管道工程", ReviewCommitDetailActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "王芳") != null, 10000);

		// the initiator invites the second supervisor to the disclosure under way
		AppHarness.tap(detail.findViewById(R.id.tv_tianjiayaoqingren));
		org.robolectric.shadows.ShadowActivity.IntentForResult toChooser = com.zenbetia.xinao.SafetySteps.openedForResult(detail, AthreeFunctionChooseActivity.class);
		AthreeFunctionChooseActivity choose = AppHarness.open(AthreeFunctionChooseActivity.class, toChooser.intent).get();
		android.widget.ExpandableListView groups = choose.findViewById(R.id.elist_attendees);
		groups.expandGroup(0);
		AppHarness.idleFor(200);
		AppHarness.tap((android.view.View) AppHarness.findText(groups, "陈静").getParent());
		choose.findViewById(R.id.tv_action).performClick();
		shadowOf(detail).receiveResult(toChooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("王芳|陈静", event.getAsJsonArray("signs").get(0).getAsJsonObject().get("username").getAsString() + "|"
				+ event.getAsJsonArray("signs").get(1).getAsJsonObject().get("username").getAsString());
	}

	/** D5: the project has no location yet: from its disclosure's detail (定位) the user marks it on the map, and it is stored. */
	@Test
	public void marksTheProjectsLocation() {
		ReviewCommitDetailActivity detail = openUnlocatedDetail();
		JsonObject project = server.store().find("projects", "id", "P1001");
		markOnMap(detail, R.id.rb_point, 30.2461, 120.2113);
		AppHarness.idleUntil(() -> project.has("lng"), 10000);
		assertEquals("120.2113,30.2461", project.get("lng").getAsString() + "," + project.get("lat").getAsString());
	}

	/** D5: the project marked as a line (its midpoint, converted, is the location) and then as an area (its centroid). */
	@Test
	public void marksTheProjectsLineAndArea() {
		ReviewCommitDetailActivity detail = openUnlocatedDetail();
		JsonObject project = server.store().find("projects", "id", "P1001");
		markOnMap(detail, R.id.rb_line, 30.0, 120.0, 30.2, 120.4);
		AppHarness.idleUntil(() -> project.has("lng"), 10000);
		assertEquals("2|120.0,30.0 120.4,30.2", project.get("rangetype").getAsString() + "|" + project.get("range").getAsString());
		assertEquals(120.2, project.get("lng").getAsDouble(), 1e-6);
		assertEquals(30.1, project.get("lat").getAsDouble(), 1e-6);
		markOnMap(detail, R.id.rb_area, 30.0, 120.0, 30.0, 120.3, 30.3, 120.0);
		AppHarness.idleUntil(() -> "3".equals(project.get("rangetype").getAsString()), 10000);
		assertEquals(120.1, project.get("lng").getAsDouble(), 1e-6);
		assertEquals(30.1, project.get("lat").getAsDouble(), 1e-6);
	}

	/** D5: on the map 面 is picked and 确定 tapped before any point is tapped: the map asks for the area. */
	@Test
	public void asksForTheAreaBeforeAnyPoint() {
		ReviewCommitDetailActivity detail = openUnlocatedDetail();
		markOnMap(detail, R.id.rb_area);
		org.junit.Assert.assertTrue("no 请选择区域 toast", ShadowToast.showedToast("请选择区域"));
	}

	/** The detail of a disclosure under way on the project, whose location is not stored yet; the device's GPS is on. */
	private ReviewCommitDetailActivity openUnlocatedDetail() {
		server.store().add("threeFunctionEvents", com.google.gson.JsonParser.parseString("{gid:'9209',proid:'P1001',type:'2',simple:'0',"
				+ "time:'2026-06-12 09:00',addr:'滨江路88号',info:'管沟开挖交底',createrid:'10001',creater:'张伟',createtime:'2026-06-11 08:00:00',"
				+ "state:'0',signs:[],views:[]}").getAsJsonObject());
		JsonObject project = server.store().find("projects", "id", "P1001");
		project.remove("lng"); // not located yet
		project.remove("lat");
		shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		Activity projects = openFromWorkbench(server, "技术交底", "常规流程", SpotReviewAndCommitActivity.class, "滨江路中压燃气管道工程");
		ReviewCommitDetailActivity detail = AppHarness.followTo(projects, ReviewCommitDetailActivity.class).get();
		AppHarness.idleUntil(() -> detail.findViewById(R.id.btn_more).isShown(), 10000);
		com.zenbetia.xinao.ui.myProject.ProjectListTest.agreeToLocation(); // the main screen's location prompt
		return detail;
	}

	/** 定位 from the detail's menu: on the map the mode (点, 线, 面) is picked, the points (lat, lng pairs) tapped, then 确定. */
	private static void markOnMap(ReviewCommitDetailActivity detail, int mode, double... points) {
		detail.findViewById(R.id.btn_more).performClick();
		AppHarness.idleFor(100);
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) { // the sheet, whatever loading dialog came after it
			if (d.isShowing() && AppHarness.findText(d.getWindow().getDecorView(), "定位") != null) {
				PhotoHarness.clickItem(AppHarness.findFirst(d.getWindow().getDecorView(), ListView.class), "定位");
			}
		}
		com.zenbetia.xinao.important.ProjectMapActivity map = AppHarness.followTo(detail, com.zenbetia.xinao.important.ProjectMapActivity.class).get();
		AppHarness.tap(map.findViewById(mode));
		for (int i = 0; i < points.length; i += 2) {
			map.onMapClick(new com.amap.api.maps.model.LatLng(points[i], points[i + 1])); // a tap on the map
		}
		map.onActionButtonClicked(null); // 确定
		shadowOf(detail).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
	}

	/** The simple process with a photo of the disclosure: the photo is kept with the recorded event. */
	@Test
	public void recordsASimpleDisclosure() throws Exception {
		Activity projects = openFromWorkbench(server, "技术交底", "简易流程", SpotReviewAndCommitActivity.class, "滨江路中压燃气管道工程");
		SpotReviewAndCommitSimpleProcessFeedbackActivity feedback = AppHarness.followTo(projects,
				SpotReviewAndCommitSimpleProcessFeedbackActivity.class).get();
		AppHarness.idleFor(500);
		feedback.findViewById(R.id.tv_pass_or_not).performClick();
		((EditText) feedback.findViewById(R.id.et_spot_comments)).setText("已向施工班组交底管沟开挖安全要求");
		PhotoHarness.installCamera();
		android.widget.GridView grid = ((com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment) feedback.getSupportFragmentManager()
				.findFragmentByTag("photoFragment")).getGridViewPhotos();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(feedback);
		AppHarness.idleUntil(() -> feedback.getFilesByTag("photoFragment") != null, 15000);
		String photo = feedback.getFilesByTag("photoFragment").get(0).getUrl();
		feedback.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(() -> ShadowToast.showedToast("请选择危险作业类型"), 5000);
		androidx.recyclerview.widget.RecyclerView hazards = feedback.findViewById(R.id.jd_recycleview);
		AppHarness.tap(hazards.getChildAt(0).findViewById(R.id.li_content)); // 动火作业: 否
		PhotoHarness.chooseInSheet("否");
		feedback.findViewById(R.id.btn_submit).performClick();
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(() -> server.store().find("threeFunctionEvents", "proid", "P1001") != null, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "proid", "P1001");
		assertEquals("1", event.get("simple").getAsString());
		assertEquals("1", event.get("state").getAsString());
		AppHarness.idleUntil(feedback::isFinishing, 10000);
		assertEquals(photo, event.getAsJsonArray("views").get(0).getAsJsonObject().getAsJsonArray("photos").get(0).getAsString());
	}
}
