package com.zenbetia.xinao.ui.materialControl;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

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

/** G3: material and cost control: the initial (estimated) control of a WBS element is saved and totalled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MaterialControlProjectsActivityTest {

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
	public void savesAnInitialControl() {
		MaterialControlDetailActivity detail = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料控制",
				MaterialControlProjectsActivity.class, "滨江路中压燃气管道工程", MaterialControlDetailActivity.class);
		WorkbenchJobs.waitText(detail, "管道安装费");
		View row = AppHarness.findText(detail.getWindow().getDecorView(), "管道安装费");
		while (row.findViewById(R.id.bt_initial) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.bt_initial).performClick();
		MaterialControlInitialActivity initial = AppHarness.followTo(detail, MaterialControlInitialActivity.class).get();
		((EditText) initial.findViewById(R.id.view_value_zg)).setText("5000");
		AppHarness.tap(initial.findViewById(R.id.bt_sumbit));
		AppHarness.idleUntil(() -> server.store().list("costControls").size() == 1, 10000);
		JsonObject c = server.store().list("costControls").get(0).getAsJsonObject();
		assertEquals("5000", c.get("zgcost").getAsString());
		assertEquals("101", c.get("wbsid").getAsString());
	}
}
