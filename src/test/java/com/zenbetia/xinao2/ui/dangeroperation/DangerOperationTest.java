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

		JsonObject w = server.store().find("wxzyRecords", "gid", "W1");
		assertEquals(0, w.get("shstate").getAsInt());
		assertEquals("灭火器不足", w.get("shms").getAsString());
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
		assertEquals("坍塌", w.get("danger").getAsString());
		assertEquals("王强", w.get("operator").getAsString());
		AppHarness.leaveAndReturn(recordsScreen); // back on the records: the new one is listed after the first
		android.widget.ListView list = AppHarness.findFirst(records.getWindow().getDecorView(), android.widget.ListView.class);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() == 2, 10000);
		String row = SafetySteps.texts(list.getAdapter().getView(1, null, list));
		org.junit.Assert.assertTrue(row, row.contains("深基坑开挖|提出人：张伟"));
	}
}
