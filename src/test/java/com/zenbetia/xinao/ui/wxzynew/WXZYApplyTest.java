package com.zenbetia.xinao.ui.wxzynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** E1: a dangerous-operation application of a project is filed with its plan, and approved, from the workbench entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WXZYApplyTest {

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

	private WXZYApplyAuditActivity openAudit() {
		MainActivity main = SafetySteps.openEntry(server, "危险作业");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		WXZYProListActivity pros = AppHarness.followTo(screen, WXZYProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		WXZYApplyListActivity applies = AppHarness.followTo(pros, WXZYApplyListActivity.class).get();
		AppHarness.tap(SafetySteps.await(applies, "动火作业"));
		AppHarness.idleFor(500);
		return AppHarness.followTo(applies, WXZYApplyAuditActivity.class).get();
	}

	@Test
	public void approvesAnApplication() {
		WXZYApplyAuditActivity audit = openAudit();
		audit.findViewById(com.zenbetia.xinao.R.id.accept).performClick();
		AppHarness.idleUntil(audit::isFinishing, 10000);
		assertEquals("4", server.store().find("dangerApplies", "gid", "DA1").get("shstate").getAsString());
	}

	/** A rejection needs an opinion; with one the application is stored as rejected. */
	@Test
	public void rejectsAnApplication() {
		WXZYApplyAuditActivity audit = openAudit();
		audit.findViewById(R.id.noaccept).performClick();
		assertEquals("请填写审核意见", ShadowToast.getTextOfLatestToast());
		((EditText) audit.findViewById(R.id.et_audit_option)).setText("方案不全");
		audit.findViewById(R.id.noaccept).performClick();
		AppHarness.idleUntil(audit::isFinishing, 10000);
		JsonObject stored = server.store().find("dangerApplies", "gid", "DA1");
		assertEquals("5", stored.get("shstate").getAsString());
		assertEquals("方案不全", stored.getAsJsonArray("checkInfo").get(0).getAsJsonObject().get("opinion").getAsString());
	}

	/** E1: the creator withdraws an application still under audit from its detail: the store holds it as cancelled. */
	@Test
	public void creatorCancelsAnApplication() {
		JsonObject mine = server.store().find("dangerApplies", "gid", "DA1");
		mine.addProperty("createrid", "10001");
		WXZYApplyDetailActivity detail = openDetail("动火作业");
		AppHarness.tap(SafetySteps.await(detail, "取消申请"));
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("0", mine.get("shstate").getAsString());
	}

	/** E1: an approved application filed again after a rejection: its records list both, and the first opens as history. */
	@Test
	public void showsTheRecordsOfAnApplicationFiledAgain() {
		JsonObject approved = server.store().find("dangerApplies", "gid", "DA2");
		JsonObject rejected = approved.deepCopy();
		rejected.addProperty("gid", "DA0");
		rejected.addProperty("shstate", "5");
		rejected.addProperty("createtime", "2026-05-10 09:00:00");
		server.store().add("dangerApplies", rejected);
		approved.addProperty("dangerid", "DA0");
		WXZYApplyDetailActivity detail = openDetail("基坑作业");
		AppHarness.tap(SafetySteps.await(detail, "申请记录"));
		AppHarness.idleUntil(() -> AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "第1次") != null, 10000);
		String records = SafetySteps.texts(AppHarness.latestDialog().getWindow().getDecorView());
		assertTrue(records, records.contains("第2次|2026-05-20 09:00:00|已完成|第1次|2026-05-10 09:00:00|不通过"));
		AppHarness.tap((android.view.View) AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "第1次").getParent());
		WXZYApplyDetailActivity first = AppHarness.followTo(detail, WXZYApplyDetailActivity.class).get();
		assertEquals("不通过", ((android.widget.TextView) first.findViewById(R.id.tv_top_right2)).getText().toString());
	}

	/** Opens, from the workbench entry, the detail of the project's application of that work (not one to audit). */
	private WXZYApplyDetailActivity openDetail(String work) {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "危险作业"), MyProjectScreenActivity.class).get();
		WXZYProListActivity pros = AppHarness.followTo(screen, WXZYProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		WXZYApplyListActivity applies = AppHarness.followTo(pros, WXZYApplyListActivity.class).get();
		AppHarness.tap(SafetySteps.await(applies, work));
		if (SafetySteps.shown(applies, "详情") != null) { // an approved one: its details among the row's actions
			AppHarness.tap(SafetySteps.shown(applies, "详情"));
		}
		AppHarness.idleUntil(() -> shadowOf(applies).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(applies, WXZYApplyDetailActivity.class).get();
	}

	/** The form is refused without a 作业方案; with a chosen plan file it is stored as a new application. */
	@Test
	public void appliesWithAPlan() throws Exception {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "危险作业"),
				MyProjectScreenActivity.class).get();
		WXZYProListActivity pros = AppHarness.followTo(screen, WXZYProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		WXZYApplyListActivity applies = AppHarness.followTo(pros, WXZYApplyListActivity.class).get();
		SafetySteps.await(applies, "动火作业");
		AppHarness.tap(SafetySteps.await(applies, "申请"));
		PhotoHarness.chooseInSheet("动火作业");
		WXZYApplyActivity apply = AppHarness.followTo(applies, WXZYApplyActivity.class).get();
		AppHarness.idleFor(300);
		ListView fields = apply.findViewById(R.id.lv_fields);
		for (int i = 3; i <= 4; i++) { // 作业开始时间, 作业完成时间 (a day later)
			fields.getChildAt(i).findViewById(R.id.view_value).performClick();
			AppHarness.idleFor(100);
			DatePicker day = AppHarness.findFirst(AppHarness.latestDialog().getWindow().getDecorView(), DatePicker.class);
			day.updateDate(day.getYear(), day.getMonth(), day.getDayOfMonth() + i - 2);
			AppHarness.clickText(AppHarness.latestDialog(), "确定");
		}
		((EditText) fields.getChildAt(5).findViewById(R.id.view_value)).setText("王强");
		((EditText) fields.getChildAt(7).findViewById(R.id.view_value)).setText("赵刚");
		((EditText) fields.getChildAt(10).findViewById(R.id.view_value)).setText("孙立");
		fields.getChildAt(11).findViewById(R.id.view_value).performClick();
		PhotoHarness.chooseInSheet("三级");
		AppHarness.tap(SafetySteps.await(apply, "火灾"));
		AppHarness.tap(SafetySteps.await(apply, "配备灭火器"));
		AppHarness.tap(SafetySteps.shown(apply, "提交"));
		assertEquals("请选择作业方案", ShadowToast.getTextOfLatestToast());

		File plan = new File(apply.getExternalFilesDir(null), "plan.pdf");
		Files.write(plan.toPath(), "%PDF-1.4 plan".getBytes());
		AppHarness.tap(SafetySteps.shown(apply, "选择"));
		ShadowActivity.IntentForResult chooser = shadowOf(apply).getNextStartedActivityForResult();
		shadowOf(apply).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
		AppHarness.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		AppHarness.tap(SafetySteps.shown(apply, "提交"));
		AppHarness.idleUntil(apply::isFinishing, 10000);
		JsonObject stored = server.store().find("dangerApplies", "createrid", "10001");
		assertEquals("1", stored.get("shstate").getAsString());
		assertEquals("动火作业", stored.get("workcontent").getAsString());
		assertEquals("11", stored.get("wxzybs").getAsString()); // 火灾, as tapped
		assertEquals("plan.pdf", stored.getAsJsonArray("files").get(0).getAsJsonObject().get("filename").getAsString());
	}
}
