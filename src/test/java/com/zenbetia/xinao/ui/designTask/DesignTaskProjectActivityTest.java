package com.zenbetia.xinao.ui.designTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** G6: design task commission: the commissioning user's design tasks, one opened with its commission, designer and the design's materials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DesignTaskProjectActivityTest {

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
	public void opensACommissionedTask() {
		server.store().add("designTaskMaterials", JsonParser.parseString("{gid:'DTM9',designTaskId:'SJ1',materialCode:'M3001',"
				+ "materialSpecification:'DN110/DN100',materialDescription:'钢塑转换接头',materialUnit:'个',materialCount:'8'}").getAsJsonObject());
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.tapWhenShown(tasks, "东湖小区庭院管网改造");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskDetailViewActivity detail = AppHarness.followTo(tasks, DesignTaskDetailViewActivity.class).get();
		WorkbenchJobs.waitText(detail, "完成东湖小区庭院管网施工图设计");
		WorkbenchJobs.waitText(detail, "市政设计院");

		// the design's material list (物料清单 of the submitted design's tab)
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "提交设计"));
		java.util.function.Supplier<View> list = () -> WorkbenchJobs.find(detail.getWindow().getDecorView(),
				v -> v.getId() == R.id.tv_wlqd && v.hasOnClickListeners());
		AppHarness.idleUntil(() -> list.get() != null, 5000);
		AppHarness.tap(list.get());
		DesignTaskMaterialListActivity materials = AppHarness.followTo(detail, DesignTaskMaterialListActivity.class).get();
		WorkbenchJobs.waitText(materials, "物料编码：  M3001\n物料规格：  DN110/DN100\n材料描述：  钢塑转换接头\n单        位：  个\n数        量：  8");
		WorkbenchJobs.waitText(materials, "物料编码：  M1001\n物料规格：  DN110\n材料描述：  PE管 DN110\n单        位：  米\n数        量：  260");
	}

	/** G6: the design unit (sj_mengyuan, role sj) accepts a commission: designer, checker and reviewer, all different. */
	@Test
	public void designUnitAcceptsACommission() {
		DesignTaskAcceptSJActivity accept = designUnitOpens(DesignTaskAcceptSJActivity.class);
		WorkbenchJobs.waitText(accept, "滨江路中压管道施工图设计");
		AppHarness.idleUntil(() -> accept.findViewById(R.id.ll_view1).hasOnClickListeners(), 10000);
		AppHarness.tap(accept.findViewById(R.id.ll_view1));
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		((EditText) accept.findViewById(R.id.et_view2)).setText("吴设计");
		((EditText) accept.findViewById(R.id.et_view3)).setText("郑审核");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "通过"));
		assertEquals("设计人员，校核人员，审核人员的选择不能重复", ShadowToast.getTextOfLatestToast());

		((EditText) accept.findViewById(R.id.et_view2)).setText("王校核");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "通过"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		JsonObject task = server.store().find("designTasks", "did", "SJ3");
		AppHarness.idleUntil(() -> "2".equals(task.get("wtstatus").getAsString()), 10000);
		assertEquals("吴设计", task.getAsJsonObject("taskinfo").get("sjr").getAsString());
		assertEquals("郑审核", task.getAsJsonObject("taskinfo").get("shmen").getAsString());
	}

	/** G6: while designing an accepted task the design unit asks a countersign, then submits its design (drawing number, explanation, a drawing from the album). */
	@Test
	public void designUnitSubmitsTheDesign() throws Exception {
		JsonObject task = server.store().find("designTasks", "did", "SJ3");
		task.addProperty("wtstatus", "2"); // accepted, as designUnitAcceptsACommission leaves it
		task.getAsJsonObject("taskinfo").addProperty("jhmen", "王校核");
		task.getAsJsonObject("taskinfo").addProperty("shmen", "郑审核");
		PhotoHarness.putInAlbum("SJ3.jpg");
		DesignTaskDetailViewActivity detail = designUnitOpens(DesignTaskDetailViewActivity.class);
		WorkbenchJobs.waitText(detail, "提交设计");
		// while designing, a countersign is asked (its content is required)
		AppHarness.tap(detail.findViewById(R.id.bt_add));
		DesignTaskprojectTJJQActivity countersign = AppHarness.followTo(detail, DesignTaskprojectTJJQActivity.class).get();
		AppHarness.tap(countersign.findViewById(R.id.bt_add));
		assertEquals("加签内容不能为空", ShadowToast.getTextOfLatestToast());
		View content = AppHarness.findText(countersign.getWindow().getDecorView(), "加签内容");
		while (AppHarness.findFirst(content, EditText.class) == null) {
			content = (View) content.getParent();
		}
		AppHarness.findFirst(content, EditText.class).setText("穿越段增加套管");
		AppHarness.tap(countersign.findViewById(R.id.bt_add));
		AppHarness.idleUntil(countersign::isFinishing, 10000);
		assertEquals("穿越段增加套管", task.getAsJsonArray("designJQinfo").get(0).getAsJsonObject().get("info").getAsString());

		AppHarness.tap(detail.findViewById(R.id.tv_action));
		DesignTaskUploadActivity upload = AppHarness.followTo(detail, DesignTaskUploadActivity.class).get();
		View number = AppHarness.findText(upload.getWindow().getDecorView(), upload.getString(R.string.design_task_sjt_number));
		while (AppHarness.findFirst(number, EditText.class) == null) {
			number = (View) number.getParent();
		}
		AppHarness.findFirst(number, EditText.class).setText("SJ-2026-03");
		((EditText) upload.findViewById(R.id.et_design_message)).setText("滨江路中压管道施工图");
		AppHarness.tap(AppHarness.findText(upload.getWindow().getDecorView(), "通过"));
		assertEquals("请上传设计资料", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(AppHarness.findText(upload.getWindow().getDecorView(), "上传"));
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ListView files = upload.findViewById(R.id.lv_files);
		AppHarness.idleUntil(() -> files.getAdapter().getCount() == 1, 15000);
		AppHarness.tap(AppHarness.findText(upload.getWindow().getDecorView(), "通过"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "3".equals(task.get("wtstatus").getAsString()), 10000);
		assertEquals("SJ-2026-03", task.getAsJsonObject("designinfo").get("picnum").getAsString());
		assertEquals(1, task.getAsJsonObject("designinfo").getAsJsonArray("files").size());
	}

	/** G6: the commissioning side (wp_xuhong, role sjrwwp01) answers the design unit's countersign: feedback and a new delivery date. */
	@Test
	public void commissionerAnswersACountersign() {
		JsonObject task = server.store().find("designTasks", "did", "SJ3");
		task.addProperty("wtstatus", "2");
		task.getAsJsonObject("taskinfo").addProperty("state", "2");
		task.add("designJQinfo", JsonParser.parseString("[{gid:'JQ1',proid:'P1001',taskid:'SJ3',info:'穿越段增加套管',creater:'孟远',"
				+ "createrid:'10016',jqstate:'1',createnum:'1',createtime:'2026-06-05 10:00:00'}]"));
		DesignTaskDetailViewActivity detail = commissionerOpensTheSecondTask("wp_xuhong", "Wp2024abc");
		WorkbenchJobs.tapWhenShown(detail, "第1次");
		DesignTaskprojectFKJQActivity answer = AppHarness.followTo(detail, DesignTaskprojectFKJQActivity.class).get();
		WorkbenchJobs.waitText(answer, "穿越段增加套管");
		WorkbenchJobs.waitText(answer, "孟远"); // 申请人: who asked the countersign, not the signed-in 许红
		AppHarness.tap(AppHarness.findText(answer.getWindow().getDecorView(), "接收"));
		assertEquals("反馈内容和蓝图交付日期不能为空", ShadowToast.getTextOfLatestToast());

		ListView rows = answer.findViewById(R.id.lv_records);
		AppHarness.tap(rows.getChildAt(7).findViewById(R.id.view_value));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.findFirst(rows.getChildAt(8), EditText.class).setText("同意增加套管，交付顺延");
		AppHarness.tap(AppHarness.findText(answer.getWindow().getDecorView(), "接收"));
		AppHarness.idleUntil(answer::isFinishing, 10000);
		JsonObject jq = task.getAsJsonArray("designJQinfo").get(0).getAsJsonObject();
		assertEquals("2", jq.get("jqstate").getAsString());
		assertEquals("同意增加套管，交付顺延", jq.get("checkinfo").getAsString());
		assertEquals("许红", jq.get("geter").getAsString());
		assertEquals(jq.get("bluetime").getAsString(), task.getAsJsonObject("taskinfo").get("fttime").getAsString());
	}

	/** G6: the commissioning side accepts the design the design unit submitted (接收设计). */
	@Test
	public void commissionerAcceptsTheDesign() {
		JsonObject task = server.store().find("designTasks", "did", "SJ3");
		task.addProperty("wtstatus", "3");
		task.addProperty("committime", "2026-06-08 17:00:00");
		task.add("designinfo", JsonParser.parseString("{gid:'D9',info:'穿越段采用定向钻',picnum:'SG-09',creater:'孟远',createrid:'10016',files:[]}"));
		DesignTaskDetailViewActivity detail = commissionerOpensTheSecondTask(AppHarness.USER, AppHarness.PASSWORD);
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "接收设计"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("4", task.get("wtstatus").getAsString());
	}

	/** G6: the commissioning side deletes a commission the design unit has not taken up (委任, then 不通过). */
	@Test
	public void commissionerDeletesACommission() {
		DesignTaskDetailViewActivity detail = commissionerOpensTheSecondTask(AppHarness.USER, AppHarness.PASSWORD);
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "委任"));
		DesignTaskCreateActivity create = AppHarness.followTo(detail, DesignTaskCreateActivity.class).get();
		AppHarness.tap(create.findViewById(R.id.bt_nopass));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(create::isFinishing, 10000);
		JsonObject task = server.store().find("designTasks", "did", "SJ3");
		assertEquals("0", task.get("wtstatus").getAsString());
		org.junit.Assert.assertFalse(task.has("taskinfo"));
	}

	/** The commissioning side opens 设计任务 and its second task, on 滨江路中压燃气管道工程. */
	private DesignTaskDetailViewActivity commissionerOpensTheSecondTask(String user, String password) {
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server, user, password), "设计任务",
				DesignTaskProjectActivity.class);
		WorkbenchJobs.waitText(tasks, "东湖小区庭院管网改造");
		WorkbenchJobs.tapWhenShown(tasks, "滨江路中压燃气管道工程"); // the second task, shown below the first
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(tasks, DesignTaskDetailViewActivity.class).get();
	}

	/** G6: the design unit rejects a commission with its reason (an empty reason is refused); the task waits to be commissioned again. */
	@Test
	public void designUnitRejectsACommission() {
		DesignTaskAcceptSJActivity accept = designUnitOpens(DesignTaskAcceptSJActivity.class);
		WorkbenchJobs.waitText(accept, "滨江路中压管道施工图设计");
		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "不通过"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		assertEquals("驳回原因不能为空", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(AppHarness.findText(accept.getWindow().getDecorView(), "不通过"));
		((EditText) AppHarness.latestDialog().findViewById(R.id.et_explain)).setText("管位资料不全，请补充后再委托");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(accept::isFinishing, 10000);
		assertEquals("5", server.store().find("designTasks", "did", "SJ3").get("wtstatus").getAsString());
		assertEquals("管位资料不全，请补充后再委托", server.store().find("designRejects", "taskid", "SJ3").get("reason").getAsString());
	}

	/** G6: the commissioning side opens a task's reject record (更多, its time); the record's file downloads from its url. */
	@Test
	public void opensARejectRecordWithItsFile() {
		String url = "http://" + server.address() + "/gc/sjrw/bohui.pdf";
		server.store().add("files", JsonParser.parseString("{url:'" + url + "',path:'gc/sjrw/bohui.pdf',fileName:'bohui.pdf',"
				+ "contentType:'application/pdf',size:8,data:'JVBERi0xLjQ='}").getAsJsonObject());
		server.store().add("designRejects", JsonParser.parseString("{gid:'BH1',taskid:'SJ1',proid:'P1002',info:'管位资料不全',reason:'管位资料不全',"
				+ "creater:'周设计',createrid:'10005',createtime:'2026-04-03 09:00:00',files:[{gid:'BHF1',filename:'管位图.pdf',fileurl:'" + url
				+ "',createtime:'2026-04-03 09:00:00'}]}").getAsJsonObject());
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.tapWhenShown(tasks, "东湖小区庭院管网改造");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskDetailViewActivity detail = AppHarness.followTo(tasks, DesignTaskDetailViewActivity.class).get();
		AppHarness.idleUntil(() -> server.requestLog().stream().anyMatch(p -> p.endsWith("getSjRejectList")), 10000);
		AppHarness.idleFor(500);
		AppHarness.tap(detail.findViewById(R.id.btn_more));
		WorkbenchJobs.tapInDialog("2026-04-03 09:00:00");
		DesignTaskRejectActivity record = AppHarness.followTo(detail, DesignTaskRejectActivity.class).get();
		ListView files = record.findViewById(R.id.lv_sjrw_file);
		shadowOf(files).populateItems();
		AppHarness.tap(AppHarness.findText(files, "下载"));
		AppHarness.idleUntil(() -> server.requestLog().contains("gc/sjrw/bohui.pdf"), 10000);
	}

	/** The design unit (sj_mengyuan) opens 设计任务 and its task on 滨江路中压燃气管道工程 (the last of its list). */
	private <T extends android.app.Activity> T designUnitOpens(Class<T> screen) {
		DesignTaskprojectSJActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server, "sj_mengyuan", "Sj2024abc"), "设计任务",
				DesignTaskprojectSJActivity.class);
		WorkbenchJobs.waitText(tasks, "项目名称：东湖小区庭院管网改造");
		WorkbenchJobs.scrollToEnd(tasks);
		WorkbenchJobs.tapWhenShown(tasks, "项目名称：滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(tasks, screen).get();
	}
}
