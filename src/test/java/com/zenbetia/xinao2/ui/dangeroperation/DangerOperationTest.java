package com.zenbetia.xinao2.ui.dangeroperation;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E3: a project's dangerous operation (old flow) awaiting approval is checked and rejected with an opinion. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DangerOperationTest {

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

	private org.robolectric.android.controller.ActivityController<DangerOperationRecordsListActivity2> recordsScreen;

	private DangerOperationRecordsListActivity2 openRecords() {
		AreaSelectActivity area = AppHarness.followTo(SafetySteps.openEntry(server, "危险作业申请"), AreaSelectActivity.class).get();
		DangerOperationActivity2 pros = AppHarness.followTo(area, DangerOperationActivity2.class).get();
		SafetySteps.await(pros, "滨江路中压燃气管道工程");
		AppHarness.tapListItem(pros.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		recordsScreen = AppHarness.followTo(pros, DangerOperationRecordsListActivity2.class);
		return recordsScreen.get();
	}

	@Test
	public void checksAnOperation() {
		DangerOperationRecordsListActivity2 records = openRecords();
		SafetySteps.await(records, "动火作业");
		AppHarness.tapListItem(records.getWindow().getDecorView(), "动火作业");
		DangerOperationCheckActivity check = AppHarness.followTo(records, DangerOperationCheckActivity.class).get();
		SafetySteps.await(check, "滨江路88号阀井");
		check.findViewById(R.id.btn_submit).performClick(); // not passed without an opinion: nothing sent
		((EditText) check.findViewById(R.id.et_adavice)).setText("灭火器不足");
		check.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(check::isFinishing, 10000);

		JsonObject w = server.store().find("wxzyRecords", "gid", "8801");
		assertEquals(0, w.get("shstate").getAsInt());
		assertEquals("灭火器不足", w.get("shms").getAsString());
	}

	/** The applicant deletes his application that is not yet checked (long press, 确定). */
	@Test
	public void applicantDeletesAnUncheckedApplication() {
		server.store().add("wxzyRecords", operation("8802", "吊装作业", -1, 1));
		DangerOperationRecordsListActivity2 records = openRecords();
		android.widget.ListView list = AppHarness.findFirst(records.getWindow().getDecorView(), android.widget.ListView.class);
		AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> list.getAdapter().getCount() == 1, 10000);
		assertEquals(null, server.store().find("wxzyRecords", "gid", "8802"));
	}

	/** The applicant runs his passed operation: starts it, submits a photo and a video with its confirmed hazard, then finishes it. */
	@Test
	public void applicantRunsAPassedOperation() throws Exception {
		JsonObject w = operation("8803", "有限空间作业", 1, 1);
		server.store().add("wxzyRecords", w);
		DangerOperationRecordsListActivity2 records = openRecords();
		DangerOperationDetailRecord detail = openOperation(records);
		AppHarness.tap(SafetySteps.await(detail, "开始作业"));
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals(2, w.get("frstate").getAsInt());

		AppHarness.leaveAndReturn(recordsScreen);
		DangerOperationDetailRecord stage = openOperation(records);
		AppHarness.tap(SafetySteps.await(stage, "中毒窒息")); // its hazard, confirmed with the photo
		com.zenbetia.xinao.ChangeSteps.takePhoto(stage);
		android.widget.GridView grid = stage.findViewById(R.id.gridview_photos); // and a video recorded
		grid.performItemClick(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid), grid.getAdapter().getCount() - 1, 0);
		AppHarness.idleFor(50);
		com.zenbetia.xinao.PhotoHarness.chooseInSheet("录制视频");
		long recorded = com.zenbetia.xinao.PhotoHarness.recordVideo(stage).length();
		stage.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(() -> server.requestLog().contains("ennProjectDangerWorkService/uploadPic"), 15000);
		AppHarness.idleFor(200);
		AppHarness.runStartedServices(); // the video is compressed, then uploaded
		AppHarness.idleUntil(stage::isFinishing, 15000);
		assertEquals(1, w.getAsJsonArray("pics").size());
		assertEquals(recorded, server.store().find("files", "url", w.getAsJsonArray("videos").get(0).getAsString()).get("size").getAsLong());
		org.junit.Assert.assertTrue(w.get("qrdanger").getAsString().contains("中毒窒息"));

		AppHarness.leaveAndReturn(recordsScreen);
		DangerOperationDetailRecord finish = openOperation(records);
		AppHarness.idleUntil(() -> server.requestLog().lastIndexOf("ennProjectDangerWorkService/getWxzyDetail") > server.requestLog().indexOf("ennProjectDangerWorkService/uploadPic"), 10000);
		AppHarness.tap(SafetySteps.await(finish, "完成"));
		AppHarness.idleUntil(finish::isFinishing, 10000);
		assertEquals(4, w.get("frstate").getAsInt());
	}

	/** An operation under way is gone when opened: its detail is refused, and 完成 asks for a photo instead of crashing. */
	@Test
	public void completingAnOperationWhoseDetailFailed() {
		server.store().add("wxzyRecords", operation("8804", "有限空间作业", 1, 2));
		DangerOperationRecordsListActivity2 records = openRecords();
		android.widget.ListView list = AppHarness.findFirst(records.getWindow().getDecorView(), android.widget.ListView.class);
		AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
		server.store().remove("wxzyRecords", "gid", "8804");
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		DangerOperationDetailRecord detail = AppHarness.followTo(records, DangerOperationDetailRecord.class).get();
		AppHarness.idleUntil(() -> ShadowToast.showedToast("危险作业不存在"), 10000);
		AppHarness.tap(SafetySteps.await(detail, "完成"));
		org.junit.Assert.assertTrue(ShadowToast.showedToast(detail.getString(R.string.no_photo_commit)));
	}

	private org.robolectric.android.controller.ActivityController<DangerOperationDetailRecord> operationScreen;

	/** Opens the second record; the screen finished before is destroyed, as the device does, so it no longer takes the photos' events. */
	private DangerOperationDetailRecord openOperation(DangerOperationRecordsListActivity2 records) {
		if (operationScreen != null) {
			operationScreen.pause().stop().destroy();
		}
		android.widget.ListView list = AppHarness.findFirst(records.getWindow().getDecorView(), android.widget.ListView.class);
		AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // the list lays out its first row only
		operationScreen = AppHarness.followTo(records, DangerOperationDetailRecord.class);
		DangerOperationDetailRecord detail = operationScreen.get();
		SafetySteps.await(detail, "滨江路90号检查井");
		return detail;
	}

	/** An operation of 张伟's on 滨江路中压燃气管道工程, checked (shstate 1 passed, -1 not yet) and at a stage (frstate). */
	private static JsonObject operation(String gid, String type, int shstate, int frstate) {
		return com.google.gson.JsonParser.parseString("{gid:'" + gid + "',proid:'P1001',desc:'" + type + "',typeid:4,frstate:" + frstate
				+ ",shstate:" + shstate + ",workaddr:'滨江路90号检查井',workcontent:'井内阀门检修',worktime:'2026-06-10 09:00',"
				+ "workunit:'城东燃气工程部',operator:'王强',sqrid:10001,sqr:'张伟',sqtime:'2026-06-09 15:00:00',pname:'滨江路中压燃气管道工程',"
				+ "gkcs:'[{\"gid\":\"31\",\"dname\":\"通风检测\"}]',danger:'[{\"gid\":\"41\",\"dname\":\"中毒窒息\"}]',qrdanger:'',qrgkcs:'',allgkcs:[{gid:'31',dname:'通风检测',selected:false}],"
				+ "alldanger:[{gid:'41',dname:'中毒窒息',selected:false}],aqzrr:'赵刚',spjy:'',dangerlev:'2',spms:'',dgtype:'',dgss:'',"
				+ "shms:'',shr:'',shtime:'',pics:[],menArray:[]}").getAsJsonObject();
	}

	/** A new application (深基坑开挖) with its hazard and measure is refused until they are ticked, then stored awaiting approval and listed. */
	@Test
	public void appliesForAnOperation() {
		DangerOperationRecordsListActivity2 records = openRecords();
		SafetySteps.await(records, "动火作业");
		AppHarness.tap(SafetySteps.await(records, "发起"));
		DnagerOperationSelectionActivity types = AppHarness.followTo(records, DnagerOperationSelectionActivity.class).get();
		AppHarness.tapListItem(types.getWindow().getDecorView(), "深基坑开挖");
		DangerOperationNewApply apply = AppHarness.followTo(types, DangerOperationNewApply.class).get();
		SafetySteps.await(apply, "坍塌");
		apply.findViewById(R.id.et_zy_time).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		((EditText) apply.findViewById(R.id.et_xcczy)).setText("王强");
		((EditText) apply.findViewById(R.id.et_xcaqfzr)).setText("赵刚");
		apply.findViewById(R.id.btn_submit).performClick();
		org.junit.Assert.assertTrue(ShadowToast.showedToast("请选择作业项"));
		AppHarness.tap(SafetySteps.shown(apply, "坍塌"));
		AppHarness.tap(SafetySteps.shown(apply, "放坡支护"));
		apply.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(apply::isFinishing, 10000);

		JsonObject w = server.store().find("wxzyRecords", "desc", "深基坑开挖");
		assertEquals(-1, w.get("shstate").getAsInt());
		org.junit.Assert.assertTrue(w.get("danger").getAsString().contains("\"dname\":\"坍塌\""));
		assertEquals("王强", w.get("operator").getAsString());
		AppHarness.leaveAndReturn(recordsScreen); // back on the records: the new one is listed after the first
		android.widget.ListView list = AppHarness.findFirst(records.getWindow().getDecorView(), android.widget.ListView.class);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() == 2, 10000);
		String row = SafetySteps.texts(list.getAdapter().getView(1, null, list));
		org.junit.Assert.assertTrue(row, row.contains("深基坑开挖|提出人：张伟"));
	}
}
