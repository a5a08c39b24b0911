package com.zenbetia.xinao.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.workerInfo.WorkerInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** B15: scanning a worker's code shows the certificates; an event's sign code records the sign; other codes are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class BarcodeScanTest {

	private StubServer server;
	private MainActivity main;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
		main = AppHarness.signIn(server);
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	/** Taps 扫一扫 and answers the scan screen with the code's text. */
	private void scan(String text) {
		WorkSignTest.tapWorkbench(main, "扫一扫");
		Intent scanner = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ScanKitActivity.class.getName(), scanner.getComponent().getClassName());
		Shadows.shadowOf(main).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra(ScanUtil.RESULT, new HmsScan(HmsScan.QRCODE_SCAN_TYPE, text)));
		AppHarness.idleFor(100);
	}

	@Test
	public void workerCodeShowsTheCertificates() {
		scan("workmen:W2026001");
		WorkerInfoActivity worker = AppHarness.followTo(main, WorkerInfoActivity.class).get();
		TextView name = worker.findViewById(R.id.name_value);
		AppHarness.idleUntil(() -> "陈军".contentEquals(name.getText()), 15000);
		AppHarness.idleUntil(() -> AppHarness.findText(worker.getWindow().getDecorView(), "燃气焊工证") != null, 15000);
	}

	@Test
	public void signCodeRecordsTheSign() {
		scan("BARCODE_PREFIX_SIGN_REVIEW_COMMIT{\"id\":\"9301\",\"comments\":\"到场\"}|10001");
		JsonObject sign = server.store().find("threeFunctionEvents", "gid", "9301").getAsJsonArray("signs").get(0).getAsJsonObject();
		AppHarness.idleUntil(() -> "1".equals(sign.get("issign").getAsString()) && "签到成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertEquals("10001", sign.get("userid").getAsString());
	}

	@Test
	public void unknownCodeIsRefused() {
		scan("https://example.org/not-a-site-code");
		assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
	}
}
