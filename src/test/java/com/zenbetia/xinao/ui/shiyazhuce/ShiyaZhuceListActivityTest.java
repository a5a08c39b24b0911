package com.zenbetia.xinao.ui.shiyazhuce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.hms.ml.scan.HmsScan;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.myProject.ProjectTeamTest;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** F6: pressure-test device registration: a department's devices, one opened and changed, another deleted; a company registers a scanned device (not without its unit). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ShiyaZhuceListActivityTest {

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
	public void opensAndDeletesDevices() {
		MainActivity main = AppHarness.signIn(server, "chenjing", AppHarness.PASSWORD);
		AreaSelectActivity area = WorkbenchJobs.openEntry(main, "试压注册", AreaSelectActivity.class);
		AppHarness.idleFor(300);
		area.onSecondButtonClick(area.findViewById(R.id.btn_second));
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城南燃气工程部");
		area.onActionButtonClicked(null);
		AppHarness.idleFor(300);
		ShiyaZhuceListActivity devices = AppHarness.followTo(area, ShiyaZhuceListActivity.class).get();

		WorkbenchJobs.tapWhenShown(devices, "YLY-0001");
		AppHarness.idleUntil(() -> shadowOf(devices).peekNextStartedActivity() != null, 10000);
		ShiyaZhuceActivity detail = AppHarness.followTo(devices, ShiyaZhuceActivity.class).get();
		WorkbenchJobs.waitText(detail, "详情");
		View form = detail.getWindow().getDecorView();
		AppHarness.findFirst(rowOf(form, "使用周期"), EditText.class).setText("24");
		AppHarness.tap(AppHarness.findText(form, "提交"));
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("24", server.store().find("welders", "gid", "SYD1").get("usecycle").getAsString());

		View row = AppHarness.findText(devices.getWindow().getDecorView(), "YLY-0002");
		while (row.findViewById(R.id.ll_shanchu) == null) {
			row = (View) row.getParent();
		}
		AppHarness.tap(row.findViewById(R.id.ll_shanchu));
		AppHarness.idleUntil(() -> server.store().find("welders", "gid", "SYD2") == null, 10000);
		assertNull(server.store().find("welders", "gid", "SYD2"));
		AppHarness.idleUntil(() -> AppHarness.findText(devices.getWindow().getDecorView(), "YLY-0002") == null, 10000);
	}

	@Test
	public void registersAScannedDevice() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(main, "试压注册", MyProjectScreenActivity.class);
		WorkbenchJobs.waitText(screen, "企业");
		ProjectTeamTest.valueOf(screen.getWindow().getDecorView(), "企业").performClick();
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城东燃气工程部");
		screen.onActionButtonClicked(null);
		ActivityController<ShiyaZhuceListActivity> devices = AppHarness.followTo(screen, ShiyaZhuceListActivity.class);

		AppHarness.tap(devices.get().findViewById(R.id.tv_action));
		ShiyaZhuceActivity form = AppHarness.followTo(devices.get(), ShiyaZhuceActivity.class).get();
		AppHarness.tap(form.findViewById(R.id.img_weather_action));
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
				new HmsScan(HmsScan.QRCODE_SCAN_TYPE, "xaylj;ZC-0103;压力记录仪C;中测电子;PR-25;0-2.5MPa;0.4")));
		AppHarness.idleFor(200);
		View root = form.getWindow().getDecorView();
		AppHarness.tap(AppHarness.findText(root, "提交"));
		assertEquals("施工单位不能为空", ShadowToast.getTextOfLatestToast());

		ProjectTeamTest.valueOf(root, "施工单位").performClick();
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城东燃气施工一队");
		AppHarness.findFirst(rowOf(root, "使用周期"), EditText.class).setText("12");
		AppHarness.findFirst(rowOf(root, "资产编号"), EditText.class).setText("ZC-2003");
		AppHarness.tap(AppHarness.findText(root, "提交"));
		AppHarness.idleUntil(() -> server.store().find("welders", "code", "ZC-0103") != null, 10000);
		JsonObject device = server.store().find("welders", "code", "ZC-0103");
		assertEquals("2002", device.get("sgdwid").getAsString());
		assertEquals("0-2.5MPa", device.get("pressurerange").getAsString());

		AppHarness.leaveAndReturn(devices);
		WorkbenchJobs.waitText(devices.get(), "ZC-0103");
	}

	private static View rowOf(View root, String name) {
		View row = AppHarness.findText(root, name);
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		return row;
	}
}
