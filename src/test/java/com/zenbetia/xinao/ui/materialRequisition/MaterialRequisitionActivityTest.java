package com.zenbetia.xinao.ui.materialRequisition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.network.request.GetMaterialRequisitionProjectListParameter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G1: material requisition plans: the project's plans are listed and a checker approves a submitted one (a rejection needs an opinion). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MaterialRequisitionActivityTest {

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
	public void checksASubmittedPlan() {
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		openPlan(list, "滨江路一期领料");
		MaterialRequisitionCheckActivity check = AppHarness.followTo(list, MaterialRequisitionCheckActivity.class).get();
		WorkbenchJobs.waitText(check, "1200.00");

		AppHarness.tap(check.findViewById(R.id.btn_not_pass));
		AppHarness.idleUntil(() -> "请填写审核意见".equals(ShadowToast.getTextOfLatestToast()), 5000);

		AppHarness.tap(check.findViewById(R.id.btn_pass));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject plan = server.store().find("lyPlans", "gid", "LY1");
		AppHarness.idleUntil(() -> "2".equals(plan.get("state").getAsString()), 10000);
		assertEquals("张伟", plan.get("checker").getAsString());
	}

	/** G1: an account without the check right (李强, 施工队长) gets neither 新建计划 nor 通过/未通过 on a submitted plan. */
	@Test
	public void offersNoCheckWithoutTheRight() {
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server, "liqiang", "Sg2024abc"), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		assertFalse(list.findViewById(R.id.tv_action).isShown());
		openPlan(list, "滨江路一期领料");
		MaterialRequisitionCheckActivity check = AppHarness.followTo(list, MaterialRequisitionCheckActivity.class).get();
		WorkbenchJobs.waitText(check, "1200.00");
		assertFalse(check.findViewById(R.id.btn_pass).isShown());
		assertFalse(check.findViewById(R.id.btn_not_pass).isShown());
		assertFalse(check.findViewById(R.id.tv_action).isShown());
	}

	/** G1: a long press deletes the user's draft with its materials; a submitted plan stays. */
	@Test
	public void deletesADraft() {
		server.store().add("lyPlans", JsonParser.parseString("{gid:'LY9',porid:'P1001',name:'滨江路三期领料',sgteam:'T1',"
				+ "sgteamname:'管道一班',creater:'张伟',createrid:'10001',createtime:'2026-06-02 10:00:00',state:'0',statename:'草稿',"
				+ "money:'72.00',pmoney:'72.00',checkdes:'',ecode:'0101'}").getAsJsonObject());
		server.store().add("lyPlanItems", JsonParser.parseString("{gid:'LYI9',planid:'LY9',wbscode:'W01',code:'M1001',"
				+ "des:'PE管 DN110',count:'6',cost:'12.00',money:'72.00'}").getAsJsonObject());
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		WorkbenchJobs.waitText(list, "滨江路三期领料");
		longPress(list, "滨江路一期领料");
		assertEquals("已提交的物料领用无法删除", ShadowToast.getTextOfLatestToast());

		longPress(list, "滨江路三期领料");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路三期领料") == null, 10000);
		assertNull(server.store().find("lyPlans", "gid", "LY9"));
		assertNull(server.store().find("lyPlanItems", "planid", "LY9"));
		assertNotNull(server.store().find("lyPlans", "gid", "LY1"));
	}

	/** Taps the plan once the list's loading box is gone (a user can't tap under it), and waits for the screen it opens. */
	static void openPlan(MaterialRequisitionListActivity list, String name) {
		AppHarness.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
				&& AppHarness.findText(d.getWindow().getDecorView(), "正在获取领用计划详情…") != null), 10000);
		WorkbenchJobs.tapWhenShown(list, name);
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
	}

	private static void longPress(MaterialRequisitionListActivity list, String name) {
		ListView rows = list.findViewById(R.id.lv_material_requisition_itmes);
		View row = AppHarness.findText(rows, name);
		while (row.getParent() != rows) {
			row = (View) row.getParent();
		}
		int pos = rows.getPositionForView(row);
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, pos, rows.getItemIdAtPosition(pos));
		AppHarness.idleFor(100);
	}

	/** G1: on an approved plan the manager (who holds the reserve deletion) marks a reserved item deleted; nothing chosen is refused. */
	@Test
	public void marksAReservedItemOfAnApprovedPlanDeleted() {
		server.store().find("lyPlans", "gid", "LY1").addProperty("state", "2");
		MaterialRequisitionListActivity list = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料领用",
				MaterialRequisitionActivity.class, "滨江路中压燃气管道工程", MaterialRequisitionListActivity.class);
		openPlan(list, "滨江路一期领料");
		MaterialRequisitionCheckActivity check = AppHarness.followTo(list, MaterialRequisitionCheckActivity.class).get();
		WorkbenchJobs.waitText(check, "标记删除");
		AppHarness.tap(AppHarness.findText(check.getWindow().getDecorView(), "标记删除"));
		assertEquals("请选择预留删除项", ShadowToast.getTextOfLatestToast());
		android.widget.ExpandableListView items = check.findViewById(R.id.elv_material_requisition_detail);
		items.expandGroup(0);
		AppHarness.idleFor(100);
		items.getChildAt(1).performClick(); // the group's first item ticked
		AppHarness.tap(AppHarness.findText(check.getWindow().getDecorView(), "标记删除"));
		AppHarness.idleUntil(check::isFinishing, 10000);
		assertEquals("1", server.store().find("lyPlanItems", "gid", "LYI1").get("delflag").getAsString());
	}

	/** G1: the project list asked with the filter constructor (type 9, stopped) holds just the stopped project of that type. */
	@Test
	public void listsTheProjectsOfTheFilters() throws Exception {
		AppHarness.signIn(server);
		Map<String, String> map = new GetMaterialRequisitionProjectListParameter("9", null, null, true, null, null,
				HostApplication.getApplication().getCurrentUser()).toMap();
		StringBuilder q = new StringBuilder();
		map.forEach((k, v) -> q.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
		try (InputStream in = new URL("http://" + server.address() + "/ServiceEngine/rest/ennProjectService/getProListForLyPlan?" + q).openStream()) {
			JsonArray items = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("items");
			assertEquals(1, items.size());
			assertEquals("城东调压站迁改工程", items.get(0).getAsJsonObject().get("name").getAsString());
		}
	}

}
