package com.zenbetia.xinao2.ui.dangeroperation;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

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

	@Test
	public void checksAnOperation() {
		AreaSelectActivity area = AppHarness.followTo(SafetySteps.openEntry(server, "危险作业申请"), AreaSelectActivity.class).get();
		DangerOperationActivity2 pros = AppHarness.followTo(area, DangerOperationActivity2.class).get();
		SafetySteps.await(pros, "滨江路中压燃气管道工程");
		AppHarness.tapListItem(pros.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		DangerOperationRecordsListActivity2 records = AppHarness.followTo(pros, DangerOperationRecordsListActivity2.class).get();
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
}
