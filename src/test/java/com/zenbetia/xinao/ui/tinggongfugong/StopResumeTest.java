package com.zenbetia.xinao.ui.tinggongfugong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** C13: 停工复工 lists the projects; a stop request with its reason (refused without one) and a photo is stored and the project stops; found again under 已停工, it resumes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class StopResumeTest {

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
	public void stopsAProject() throws Exception {
		MainActivity main = AppHarness.signIn(server);
		TinggongFugongActivity entry = Workbench.open(main, "停工复工", TinggongFugongActivity.class);
		org.robolectric.android.controller.ActivityController<TinggongFugongListActivity> screen =
				AppHarness.followTo(entry, TinggongFugongListActivity.class);
		TinggongFugongListActivity list = screen.get();
		ListView projects = AppHarness.findFirst(list.getWindow().getDecorView(), ListView.class);
		AppHarness.idleUntil(() -> projects.getAdapter() != null && projects.getAdapter().getCount() > 1, 20000);
		AppHarness.idleFor(500);
		assertEquals("each project once, on the first opening", 2, projects.getAdapter().getCount());
		shadowOf(projects).populateItems();
		AppHarness.tapListItem(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		TGFGDetailActivity detail = AppHarness.followTo(list, TGFGDetailActivity.class).get();
		AppHarness.idleUntil(() -> detail.findViewById(R.id.btn_tgfg_submit) != null, 10000);

		detail.findViewById(R.id.btn_tgfg_submit).performClick();
		AppHarness.idleFor(100);
		assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
		RecyclerView photos = detail.findViewById(R.id.mRecyclerView);
		PhotoHarness.installCamera();
		ShadowEnvironment.setExternalStorageState(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				Environment.MEDIA_MOUNTED); // the device's storage is mounted
		AppHarness.tap(photos.getChildAt(0));
		PhotoHarness.answerCamera(detail);
		AppHarness.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 10000);
		((EditText) detail.findViewById(R.id.et_content)).setText("冬季低温，暂停焊接作业");
		detail.findViewById(R.id.btn_tgfg_submit).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("stopRequests").size() == 1, 10000);
		JsonObject request = server.store().list("stopRequests").get(0).getAsJsonObject();
		assertEquals("1", request.get("isstop").getAsString());
		String photo = request.getAsJsonArray("photos").get(0).getAsString();
		assertTrue(server.store().find("files", "url", photo).get("size").getAsInt() > 0);
		assertEquals("冬季低温，暂停焊接作业", request.get("reason").getAsString());
		assertEquals("停工", server.store().find("projects", "id", "P1001").get("state").getAsString());

		// back on the list (活动中 by default) the project is gone; 已停工 finds it, and it resumes
		AppHarness.leaveAndReturn(screen);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") == null, 10000);
		AppHarness.tap(list.findViewById(R.id.gaojisousuo));
		AppHarness.tap(list.findViewById(R.id.spinner_status));
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
		AppHarness.tap(list.findViewById(R.id.chaxun));
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		shadowOf(projects).populateItems();
		AppHarness.tapListItem(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		TGFGDetailActivity resume = AppHarness.followTo(list, TGFGDetailActivity.class).get();
		AppHarness.idleUntil(() -> resume.findViewById(R.id.btn_tgfg_submit) != null, 10000);
		assertEquals("复工", ((TextView) resume.findViewById(R.id.btn_tgfg_submit)).getText().toString());
		((EditText) resume.findViewById(R.id.et_content)).setText("气温回升，恢复焊接");
		resume.findViewById(R.id.btn_tgfg_submit).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().list("stopRequests").size() == 2, 10000);
		assertEquals("0", server.store().list("stopRequests").get(1).getAsJsonObject().get("isstop").getAsString());
		assertEquals("在建", server.store().find("projects", "id", "P1001").get("state").getAsString());
	}
}
