package com.zenbetia.xinao.ui.shiyazhuce;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F6: pressure-test device registration: a department's devices, one opened, another deleted. */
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
		MainActivity main = AppHarness.signInAs(server, "chenjing", AppHarness.PASSWORD);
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

		View row = AppHarness.findText(devices.getWindow().getDecorView(), "YLY-0002");
		while (row.findViewById(R.id.ll_shanchu) == null) {
			row = (View) row.getParent();
		}
		AppHarness.tap(row.findViewById(R.id.ll_shanchu));
		AppHarness.idleUntil(() -> server.store().find("welders", "gid", "SYD2") == null, 10000);
		assertNull(server.store().find("welders", "gid", "SYD2"));
	}
}
