package com.zenbetia.xinao.jianjianguanli;

import static org.junit.Assert.assertEquals;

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

/** H2: supervision-inspection files: a notice of the project gets a photo, shows as uploaded, and the photo is deleted from its preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class JJProjectListActivityTest {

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
	public void uploadsAFileToANotice() throws Exception {
		JJGLHostActivity host = WorkbenchJobs.openProject(AppHarness.signIn(server), "监检管理",
				JJProjectListActivity.class, "滨江路中压燃气管道工程", JJGLHostActivity.class);
		WorkbenchJobs.tapWhenShown(host, "压力管道安装告知单");
		AppHarness.idleFor(300);
		((EditText) host.findViewById(R.id.et_zl)).setText("GZ-001");
		WorkbenchJobs.takePhoto(host, () -> AppHarness.tap(WorkbenchJobs.cameraTile(host)));
		AppHarness.tap(host.findViewById(R.id.btn_left));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("jjFiles").size() == 1, 10000);

		JsonObject file = server.store().list("jjFiles").get(0).getAsJsonObject();
		assertEquals("701", file.get("zlzlid").getAsString());
		assertEquals("GZ-001", file.get("xuhao").getAsString());
		WorkbenchJobs.waitText(host, "已上传");

		// the notice's uploaded photos; a long press deletes one
		WorkbenchJobs.tapWhenShown(host, "压力管道安装告知单");
		AppHarness.idleFor(300);
		AppHarness.tap(host.findViewById(R.id.btn_right));
		AppHarness.idleUntil(() -> WorkbenchJobs.cameraTile(host) != null, 10000);
		WorkbenchJobs.cameraTile(host).performLongClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("jjFiles").size() == 0, 10000);
	}
}
