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
import org.robolectric.shadows.ShadowToast;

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
		saveInitialControlOfThePipes();
		AppHarness.idleUntil(() -> server.store().list("costControls").size() == 2, 10000);
		JsonObject c = server.store().list("costControls").get(1).getAsJsonObject();
		assertEquals("5000", c.get("zgcost").getAsString());
		assertEquals("101", c.get("wbsid").getAsString());
	}

	/** G3: an element with an initial control gets a new control (an explanation is required), then a change after a site visa. */
	@Test
	public void addsAndChangesControls() {
		MaterialControlDetailActivity detail = WorkbenchJobs.openProject(AppHarness.signIn(server), "物料控制",
				MaterialControlProjectsActivity.class, "滨江路中压燃气管道工程", MaterialControlDetailActivity.class);
		WorkbenchJobs.waitText(detail, "土建费");
		View row = AppHarness.findText(detail.getWindow().getDecorView(), "土建费");
		while (row.findViewById(R.id.bt_new_add) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.bt_new_add).performClick();
		MaterialControlNewListActivity newList = AppHarness.followTo(detail, MaterialControlNewListActivity.class).get();
		AppHarness.tap(newList.findViewById(R.id.btn_new));
		MaterialControlNewActivity add = AppHarness.followTo(newList, MaterialControlNewActivity.class).get();
		((EditText) add.findViewById(R.id.view_value_zg)).setText("1000");
		AppHarness.tap(add.findViewById(R.id.bt_sumbit));
		assertEquals("请填写新增说明", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_new_explain)).setText("增加围挡");
		AppHarness.tap(add.findViewById(R.id.bt_sumbit));
		AppHarness.idleUntil(() -> server.store().list("costControls").size() == 2, 10000);
		JsonObject added = server.store().list("costControls").get(1).getAsJsonObject();
		assertEquals("2", added.get("btype").getAsString());
		assertEquals("增加围挡", added.get("memo").getAsString());

		row.findViewById(R.id.bt_change).performClick();
		MaterialControlChangeListActivity changes = AppHarness.followTo(detail, MaterialControlChangeListActivity.class).get();
		WorkbenchJobs.waitText(changes, "现场签证");
		View bg = AppHarness.findText(changes.getWindow().getDecorView(), "现场签证");
		while (bg.findViewById(R.id.bt_new_add) == null) {
			bg = (View) bg.getParent();
		}
		bg.findViewById(R.id.bt_new_add).performClick();
		MaterialControlChangeActivity change = AppHarness.followTo(changes, MaterialControlChangeActivity.class).get();
		((EditText) change.findViewById(R.id.view_value_zg)).setText("500");
		AppHarness.tap(change.findViewById(R.id.bt_sumbit));
		AppHarness.idleUntil(() -> server.store().list("costControls").size() == 3, 10000);
		JsonObject changed = server.store().list("costControls").get(2).getAsJsonObject();
		assertEquals("QZ9001", changed.get("bgid").getAsString());
		assertEquals("500", changed.get("zgcost").getAsString());
	}
	/** G3: an element's initial control saved again updates its own record, though another element's control is listed first. */
	@Test
	public void savesAnInitialControlAgain() {
		server.store().remove("threeChanges", "gid", "QZ9001");
		server.store().remove("threeChanges", "gid", "SJ9001");
		JsonObject pipe = server.store().find("costControls", "gid", "CC1").deepCopy();
		pipe.addProperty("gid", "CC2");
		pipe.addProperty("wbsid", "101");
		pipe.addProperty("wbs", "管道安装费");
		pipe.addProperty("zgcost", "3000");
		server.store().add("costControls", pipe);
		saveInitialControlOfThePipes();
		AppHarness.idleUntil(() -> server.store().list("costControls").size() == 3
				|| server.store().where("costControls", c -> "5000".equals(c.get("zgcost").getAsString())).size() == 1, 10000);
		assertEquals(2, server.store().list("costControls").size());
	}

	/** 物料控制 on 滨江路中压燃气管道工程: 管道安装费's initial control saved at 5000. */
	private void saveInitialControlOfThePipes() {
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
	}
}
