package com.zenbetia.xinao.ui.designTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** G6: a project without a design task gets one: the contract's builder and gas user's contact shown, delivery date, design unit and commission, stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DesignTaskCreateActivityTest {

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
	public void commissionsADesignUnit() {
		JsonObject contract = server.store().find("projects", "id", "P1003").getAsJsonObject("contract");
		contract.addProperty("name1", "马骏");
		contract.addProperty("phone1", "13955550000");
		contract.addProperty("cname", "城东管网建设公司");
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.waitText(tasks, "东湖小区庭院管网改造");
		assertNoDeleteShown(tasks);
		WorkbenchJobs.tapWhenShown(tasks, "城东调压站迁改工程");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskCreateActivity create = AppHarness.followTo(tasks, DesignTaskCreateActivity.class).get();
		AppHarness.idleFor(500);
		String message = ((EditText) create.findViewById(R.id.et_design_message)).getText().toString();
		assertTrue(message, message.startsWith("用气单位联系人：马骏  \n联系电话：13955550000\n开口气量：800"));

		commissionDesignUnit(create, "调压站迁改施工图");

		JsonObject task = server.store().find("designTasks", "did", "SJ2");
		AppHarness.idleUntil(() -> "1".equals(task.get("wtstatus").getAsString()), 10000);
		assertEquals("市政设计院", task.getAsJsonObject("taskinfo").get("unitname").getAsString());
		assertEquals("调压站迁改施工图", task.getAsJsonObject("taskinfo").get("taskinfo").getAsString());
		assertEquals("城东管网建设公司", task.getAsJsonObject("taskinfo").get("jsdw").getAsString());
	}

	/**
	 * G6: a scheme design is commissioned without a project (方案设计, 发起设计委托) once the tab has loaded its second
	 * page: stored, listed once under its commission (the return reloads the tab from its first page) and opened.
	 */
	@Test
	public void commissionsASchemeWithoutAProject() {
		for (int i = 1; i <= 11; i++) { // more schemes waiting for a design unit than a page (10) holds
			server.store().add("designTasks", JsonParser.parseString("{datatype:'3',did:'FA" + i + "',gid:'-1',typeid:'2',typename:'方案设计',"
					+ "taskname:'城南储配站方案" + i + "',wtstatus:'0',flag:'2',times:'1',isTop:false}").getAsJsonObject());
		}
		MainActivity main = AppHarness.signIn(server);
		WorkbenchJobs.tapEntry(main, "设计任务");
		ActivityController<DesignTaskProjectActivity> screen = AppHarness.followTo(main, DesignTaskProjectActivity.class);
		DesignTaskProjectActivity tasks = screen.get();
		WorkbenchJobs.waitText(tasks, "东湖小区庭院管网改造");
		WorkbenchJobs.tapWhenShown(tasks, "方案设计");
		WorkbenchJobs.waitText(tasks, "城南储配站方案1");
		scrollSchemesToEnd(tasks);
		AppHarness.idleUntil(() -> schemeRows(tasks) == 11, 10000); // the second page
		WorkbenchJobs.tapWhenShown(tasks, "发起设计委托");
		DesignTaskCreateActivity create = AppHarness.followTo(tasks, DesignTaskCreateActivity.class).get();
		AppHarness.idleFor(500);
		((TextView) row(create, "项目名称").findViewById(R.id.view_value)).setText("城北门站");
		commissionDesignUnit(create, "城北门站方案设计");

		JsonObject task = commissioned("城北门站"); // listed by the project name typed
		assertEquals("-1", task.getAsJsonObject("taskinfo").get("pid").getAsString());
		assertEquals("市政设计院", task.getAsJsonObject("taskinfo").get("unitname").getAsString());

		AppHarness.leaveAndReturn(screen); // the first page again, then (the list is at its end) the second with the new commission
		AppHarness.idleUntil(() -> schemeRows(tasks) == 12, 10000);
		scrollSchemesToEnd(tasks);
		WorkbenchJobs.waitText(tasks, "城北门站");
		ShadowToast.reset();
		AppHarness.leaveAndReturn(screen); // the tab reloads at its next page, which is empty: the scheme stays listed once
		AppHarness.idleUntil(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()), 10000);
		String shown = SafetySteps.texts(tasks.getWindow().getDecorView());
		assertEquals(shown, shown.indexOf("城北门站"), shown.lastIndexOf("城北门站"));
		WorkbenchJobs.forgetStarted(tasks);
		WorkbenchJobs.tapWhenShown(tasks, "城北门站");
		AppHarness.idleUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null, 10000);
		DesignTaskDetailViewActivity detail = AppHarness.followTo(tasks, DesignTaskDetailViewActivity.class).get();
		WorkbenchJobs.waitText(detail, "城北门站方案设计");
		WorkbenchJobs.waitText(detail, "市政设计院");
	}

	/** G6: from the 盈利 tab an opportunity is commissioned with two photos picked from the album one after another: stored with its zip of both, under 方案设计. */
	@Test
	public void commissionsAnOpportunityWithAPhoto() throws Exception {
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.tapWhenShown(tasks, "盈利");
		WorkbenchJobs.waitText(tasks, "设计部门：设计二所");
		assertNoDeleteShown(tasks);
		WorkbenchJobs.tapWhenShown(tasks, "设计部门：设计二所");
		DesignTaskCreateActivity create = AppHarness.followTo(tasks, DesignTaskCreateActivity.class).get();
		WorkbenchJobs.waitText(create, "12%");
		((TextView) row(create, "项目名称").findViewById(R.id.view_value)).setText("城西商业综合体");
		pickFromAlbum(create, "kancha_north.jpg");
		WorkbenchJobs.waitText(create, "kancha_north.jpg");
		pickFromAlbum(create, "kancha_south.jpg");
		WorkbenchJobs.waitText(create, "kancha_south.jpg");
		commissionDesignUnit(create, "城西商业综合体方案设计");

		JsonObject task = commissioned("城西商业综合体");
		assertEquals("YL1", task.getAsJsonObject("taskinfo").get("pid").getAsString());
		assertEquals("城西商业综合体方案设计", task.getAsJsonObject("taskinfo").get("taskinfo").getAsString());
		String zip = task.getAsJsonArray("files").get(0).getAsJsonObject().get("fileurl").getAsString();
		assertTrue(server.store().find("files", "url", zip).get("size").getAsInt() > 0);
		List<String> zipped = new ArrayList<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(
				Base64.decode(server.store().find("files", "url", zip).get("data").getAsString(), Base64.DEFAULT)))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				zipped.add(e.getName().substring(e.getName().lastIndexOf('/') + 1));
			}
		}
		java.util.Collections.sort(zipped);
		assertEquals("[kancha_north.jpg, kancha_south.jpg]", zipped.toString());
	}

	/** G6: an opportunity commissioned without a photo is stored under the project name typed and the opportunity. */
	@Test
	public void commissionsAnOpportunityWithoutAPhoto() {
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.tapWhenShown(tasks, "盈利");
		WorkbenchJobs.tapWhenShown(tasks, "设计部门：设计二所");
		DesignTaskCreateActivity create = AppHarness.followTo(tasks, DesignTaskCreateActivity.class).get();
		WorkbenchJobs.waitText(create, "12%");
		((TextView) row(create, "项目名称").findViewById(R.id.view_value)).setText("城西商业综合体");
		commissionDesignUnit(create, "城西商业综合体方案设计");

		JsonObject task = commissioned("城西商业综合体");
		assertEquals("YL1", task.getAsJsonObject("taskinfo").get("pid").getAsString());
	}

	/** G6: a new scheme commission without its project name is refused with a hint, and no 正在委任 box stays over the form. */
	@Test
	public void refusesASchemeWithoutItsName() {
		DesignTaskProjectActivity tasks = WorkbenchJobs.openEntry(AppHarness.signIn(server), "设计任务", DesignTaskProjectActivity.class);
		WorkbenchJobs.waitText(tasks, "东湖小区庭院管网改造");
		WorkbenchJobs.tapWhenShown(tasks, "方案设计");
		WorkbenchJobs.tapWhenShown(tasks, "发起设计委托");
		DesignTaskCreateActivity create = AppHarness.followTo(tasks, DesignTaskCreateActivity.class).get();
		AppHarness.idleFor(500);
		commissionDesignUnit(create, "城北门站方案设计");
		AppHarness.idleFor(300);
		assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());
		assertFalse(AppHarness.latestDialog().isShowing());
	}

	/** The task stored under the name, once its commission is stored too (wtstatus 1). */
	private JsonObject commissioned(String taskname) {
		AppHarness.idleUntil(() -> server.store().find("designTasks", "taskname", taskname) != null, 15000);
		JsonObject task = server.store().find("designTasks", "taskname", taskname);
		AppHarness.idleUntil(() -> "1".equals(task.get("wtstatus").getAsString()), 10000);
		return task;
	}

	/** The photo comes into the album (the harness's album holds the one put last), then 上传, and the user picks it. */
	private static void pickFromAlbum(DesignTaskCreateActivity create, String photo) throws Exception {
		PhotoHarness.putInAlbum(photo);
		AppHarness.tap(AppHarness.findText(create.getWindow().getDecorView(), "上传"));
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** The list of the 方案设计 tab (the one with 发起设计委托 below it). */
	private static ListView schemes(DesignTaskProjectActivity tasks) {
		return (ListView) ((View) AppHarness.findText(tasks.getWindow().getDecorView(), "发起设计委托").getParent()).findViewById(R.id.lv_records);
	}

	private static int schemeRows(DesignTaskProjectActivity tasks) {
		return schemes(tasks).getCount() - schemes(tasks).getFooterViewsCount();
	}

	/** The user scrolls the 方案设计 list to its last row, where it asks for its next page. */
	private static void scrollSchemesToEnd(DesignTaskProjectActivity tasks) {
		schemes(tasks).setSelection(schemeRows(tasks) - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
		AppHarness.idleFor(200);
	}

	/** No 删除 button shows below the list: the tabs but 方案设计 have no action for it. */
	private static void assertNoDeleteShown(DesignTaskProjectActivity tasks) {
		assertNull(WorkbenchJobs.find(tasks.getWindow().getDecorView(), v -> v.getId() == R.id.bt_delete && v.isShown()
				&& "删除".contentEquals(((TextView) v).getText())));
	}

	private static View row(DesignTaskCreateActivity create, String name) {
		View row = AppHarness.findText(create.getWindow().getDecorView(), name);
		while (row.findViewById(R.id.view_value) == null) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Fills the commission: the return date, the design unit 市政设计院 and the message; then 委托, confirmed. */
	private static void commissionDesignUnit(DesignTaskCreateActivity create, String message) {
		AppHarness.tap(row(create, "反提时间").findViewById(R.id.view_value));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.tap(create.findViewById(R.id.ll_view1));
		WorkbenchJobs.tapInDialog("【4001】市政设计院");
		((EditText) create.findViewById(R.id.et_design_message)).setText(message);
		AppHarness.tap(AppHarness.findText(create.getWindow().getDecorView(), "委托"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
	}
}
