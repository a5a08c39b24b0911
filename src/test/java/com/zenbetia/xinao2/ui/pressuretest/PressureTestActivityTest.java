package com.zenbetia.xinao2.ui.pressuretest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** F5: pressure-test data: a strength test entered for the scanned gauge is stored (not without the gauge code); an air-tightness test is stored and its recorder's reading shows in its detail, as a test's readings do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class PressureTestActivityTest {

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
	public void entersAStrengthTest() {
		PressureTestListActivity tests = openTests();
		WorkbenchJobs.waitText(tests, "SYJ-0001");

		AppHarness.tap(tests.findViewById(R.id.tv_action));
		AddPressureActivity add = AppHarness.followTo(tests, AddPressureActivity.class).get();
		WorkbenchJobs.tapWhenShown(add, "管道试验");
		WorkbenchJobs.tapWhenShown(add, "管道强度试验");
		StrengthTestDataActivity form = AppHarness.followTo(add, StrengthTestDataActivity.class).get();

		AppHarness.tap(form.findViewById(R.id.btn_submit));
		assertEquals("请输入设备编号", ShadowToast.getTextOfLatestToast());

		scanAndFill(form, "SYJ-0002");
		AppHarness.idleUntil(() -> server.store().list("pressureTests").size() == 2, 10000);
		JsonObject test = server.store().list("pressureTests").get(1).getAsJsonObject();
		assertEquals("SYJ-0002", test.get("ecode").getAsString());
		assertEquals("0-1.6MPa", test.get("pressurerange").getAsString());
		assertEquals("1", test.get("rtype").getAsString());

		// an air-tightness test; the reading its recorder sends shows in the test's detail
		WorkbenchJobs.forgetStarted(tests);
		AppHarness.tap(tests.findViewById(R.id.tv_action));
		add = AppHarness.followTo(tests, AddPressureActivity.class).get();
		WorkbenchJobs.tapWhenShown(add, "管道试验");
		WorkbenchJobs.tapWhenShown(add, "管道气密试验");
		scanAndFill(AppHarness.followTo(add, AirTestDataActivity.class).get(), "SYJ-0003");
		AppHarness.idleUntil(() -> server.store().list("pressureTests").size() == 3, 10000);
		JsonObject air = server.store().list("pressureTests").get(2).getAsJsonObject();
		assertEquals("2", air.get("rtype").getAsString());
		assertEquals("压缩空气", air.get("syjz").getAsString());
		server.store().add("pressureReadings", com.google.gson.JsonParser.parseString("{\"ecode\":\"SYJ-0003\",\"collecttime\":\""
				+ air.get("stime").getAsString() + "\",\"temperature\":\"20.5\",\"pressure\":\"0.612\",\"deviation\":\"0\"}").getAsJsonObject());
		PressureTestListActivity back = AppHarness.open(PressureTestListActivity.class, tests.getIntent()).get(); // the list, reloaded on return
		WorkbenchJobs.tapWhenShown(back, "SYJ-0003");
		WorkbenchJobs.waitText(AppHarness.followTo(back, PressureTestDetailActivity.class).get(), "0.612");

		// the first test's readings
		WorkbenchJobs.tapWhenShown(back, "SYJ-0001");
		PressureTestDetailActivity detail = AppHarness.followTo(back, PressureTestDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "0.598");
	}

	/** F5: a test under way is stopped by hand from the list: stored as stopped, and the list shows it so. */
	@Test
	public void stopsATestUnderWay() {
		JsonObject running = server.store().find("pressureTests", "gid", "SY1");
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		running.addProperty("stime", f.format(new java.util.Date(System.currentTimeMillis() - 3600000)));
		running.addProperty("etime", f.format(new java.util.Date(System.currentTimeMillis() + 86400000)));
		PressureTestListActivity tests = openTests();
		WorkbenchJobs.tapWhenShown(tests, "终止计划");
		AppHarness.clickText(AppHarness.latestDialog(), tests.getString(R.string.ok));
		WorkbenchJobs.waitText(tests, "人工终止");
		assertEquals("1", running.get("systate").getAsString());
		assertFalse(running.get("stoptime").getAsString().isEmpty());
	}

	/** F5: the crossing group's air-tightness test is titled as the crossing air test, the pipeline group's as the air test. */
	@Test
	public void titlesTheAirTests() {
		PressureTestListActivity tests = openTests();
		WorkbenchJobs.waitText(tests, "SYJ-0001");
		AppHarness.tap(tests.findViewById(R.id.tv_action));
		AddPressureActivity add = AppHarness.followTo(tests, AddPressureActivity.class).get();
		WorkbenchJobs.tapWhenShown(add, "管道穿越");
		WorkbenchJobs.tapWhenShown(add, "穿越前气密试验");
		assertEquals("严密性试验（穿越）", title(AppHarness.followTo(add, AirTestDataActivity.class).get()));
		WorkbenchJobs.tapWhenShown(add, "管道试验");
		WorkbenchJobs.tapWhenShown(add, "管道气密试验");
		assertEquals("严密性试验", title(AppHarness.followTo(add, AirTestDataActivity.class).get()));
	}

	/** liqiang's pressure tests of 滨江路中压燃气管道工程, as the workbench opens them. */
	private PressureTestListActivity openTests() {
		return WorkbenchJobs.openProject(AppHarness.signIn(server, "liqiang", "Sg2024abc"),
				"压力测试", PressureTestActivity.class, "滨江路中压燃气管道工程", PressureTestListActivity.class);
	}

	private static String title(Activity form) {
		return ((android.widget.TextView) form.findViewById(com.tallalix.zxing.R.id.tv_title)).getText().toString();
	}

	/** The gauge's QR code, then the values, then submit. */
	private static void scanAndFill(WriteTestDataBaseActivity form, String gauge) {
		AppHarness.tap(AppHarness.findText(form.getWindow().getDecorView(), "扫码"));
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BARCODE", "xaylj;" + gauge + ";A;B;C;0-1.6MPa;0.4"));
		AppHarness.idleFor(200);
		ListView rows = form.findViewById(R.id.lv_data);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View value = rows.getChildAt(i).findViewById(R.id.view_value);
			if (value instanceof EditText && value.isEnabled() && ((EditText) value).getText().length() == 0) {
				((EditText) value).setText("0.6");
			}
		}
		AppHarness.tap(form.findViewById(R.id.btn_submit));
	}
}
