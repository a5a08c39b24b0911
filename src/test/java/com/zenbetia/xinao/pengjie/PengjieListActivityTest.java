package com.zenbetia.xinao.pengjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** F8: pipe tie-in work orders from the 碰接 entry: one order viewed, the user's draft deleted; an order on a project, with its document, submitted and shown (not without a project or document). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class PengjieListActivityTest {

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
	public void viewsAnOrderAndDeletesADraft() {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "碰接", MyProjectScreenActivity.class);
		PengjieListActivity list = AppHarness.followTo(screen, PengjieListActivity.class).get();
		WorkbenchJobs.tapWhenShown(list, "发起人        李强");
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null, 10000);
		PengjieDetailActivity detail = AppHarness.followTo(list, PengjieDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "滨江路88号门前");

		View draft = (View) AppHarness.findText(list.getWindow().getDecorView(), "发起人        张伟").getParent();
		while (draft.findViewById(R.id.btnDelete) == null) {
			draft = (View) draft.getParent();
		}
		draft.findViewById(R.id.btnDelete).performClick();
		AppHarness.idleUntil(() -> server.store().find("pipeConnections", "gid", "PJ1") == null, 10000);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "发起人        张伟") == null, 10000);
		assertNull(server.store().find("pipeConnections", "gid", "PJ1"));
	}

	@Test
	public void submitsAnOrder() throws Exception {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "碰接", MyProjectScreenActivity.class);
		ActivityController<PengjieListActivity> list = AppHarness.followTo(screen, PengjieListActivity.class);
		WorkbenchJobs.waitText(list.get(), "发起人        李强");
		AppHarness.idleUntil(() -> list.get().findViewById(R.id.btn_floating).getVisibility() == View.VISIBLE, 10000);
		AppHarness.tap(list.get().findViewById(R.id.btn_floating));
		PengjieAddActivity add = AppHarness.followTo(list.get(), PengjieAddActivity.class).get();
		AppHarness.tap(add.findViewById(R.id.submit));
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

		// the project, picked in the project list
		pickProject(add);

		ListView fields = add.findViewById(R.id.lv_records);
		((EditText) fields.getChildAt(0).findViewById(R.id.view_value)).setText("江南大道口");
		fields.getChildAt(1).findViewById(R.id.view_value).performClick();
		PhotoHarness.chooseInSheet("埋地管");
		fields.getChildAt(2).findViewById(R.id.view_value).performClick();
		PhotoHarness.chooseInSheet("断管作业");
		((EditText) fields.getChildAt(3).findViewById(R.id.view_value)).setText("盲板");
		((EditText) fields.getChildAt(4).findViewById(R.id.view_value)).setText("赵六");
		fields.getChildAt(5).findViewById(R.id.view_value).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		((EditText) fields.getChildAt(6).findViewById(R.id.view_value)).setText("3");
		AppHarness.tap(add.findViewById(R.id.submit));
		assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

		// the order's document, uploaded as it is chosen
		File plan = new File(add.getExternalFilesDir(null), "pengjie.pdf");
		Files.write(plan.toPath(), "%PDF-1.4 plan".getBytes());
		AppHarness.tap(AppHarness.findText(add.getWindow().getDecorView(), "选择"));
		ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
		shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
		AppHarness.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		AppHarness.tap(add.findViewById(R.id.submit));
		AppHarness.idleUntil(add::isFinishing, 10000);
		JsonObject order = server.store().find("pipeConnections", "position", "江南大道口");
		assertEquals("2", order.get("status").getAsString());
		assertEquals("滨江路中压燃气管道工程", order.getAsJsonArray("connectionBiList").get(0).getAsJsonObject().get("proName").getAsString());

		AppHarness.leaveAndReturn(list);
		WorkbenchJobs.forgetStarted(list.get());
		WorkbenchJobs.tapWhenShown(list.get(), "碰接地点    江南大道口");
		AppHarness.idleUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null, 10000);
		PengjieDetailActivity detail = AppHarness.followTo(list.get(), PengjieDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "pengjie.pdf");
		WorkbenchJobs.waitText(detail, "断管作业");
	}

	/** F8: an order whose history begins with a rejection: scrolled through, only the rejected entry shows the delete marker and red state. */
	@Test
	public void marksOnlyTheRejectedEntryInAScrolledHistory() {
		JsonObject rejected = new JsonObject();
		rejected.addProperty("connId", "PJ2");
		rejected.addProperty("type", "3");
		rejected.addProperty("remark", "位置不符");
		rejected.addProperty("operator", "张伟");
		rejected.addProperty("operateTime", "2026-06-02 10:00:00");
		server.store().list("pipeConnectionLogs").add(rejected);
		for (int i = 0; i < 8; i++) {
			JsonObject progress = new JsonObject();
			progress.addProperty("connId", "PJ2");
			progress.addProperty("type", "4");
			progress.addProperty("operator", "赵六");
			progress.addProperty("operateTime", "2026-06-0" + (4 + i / 4) + " 0" + i + ":00:00");
			server.store().list("pipeConnectionLogs").add(progress);
		}
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "碰接", MyProjectScreenActivity.class);
		PengjieListActivity list = AppHarness.followTo(screen, PengjieListActivity.class).get();
		WorkbenchJobs.tapWhenShown(list, "发起人        李强");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
		PengjieDetailActivity detail = AppHarness.followTo(list, PengjieDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "申请驳回");

		androidx.recyclerview.widget.RecyclerView timeline = detail.findViewById(R.id.rv_timeline);
		for (int step = 0; step < 20; step++) {
			timeline.scrollBy(0, 200);
			AppHarness.idleFor(50);
			for (int i = 0; i < timeline.getChildCount(); i++) {
				View row = timeline.getChildAt(i);
				TextView state = row.findViewById(R.id.tv_state);
				if (!"申请驳回".contentEquals(state.getText())) {
					android.graphics.drawable.Drawable marker = row.findViewById(R.id.checkbox).getBackground();
					assertTrue(marker == null || shadowOf(marker).getCreatedFromResId() != R.mipmap.wxzy_timeline_delete);
					assertNotEquals(0xFFFF4444, state.getCurrentTextColor());
				}
			}
		}
	}

	/** F8: a search for an order number that no order has leaves no order of the earlier list on screen. */
	@Test
	public void searchWithoutAMatchEmptiesTheList() {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "碰接", MyProjectScreenActivity.class);
		PengjieListActivity list = AppHarness.followTo(screen, PengjieListActivity.class).get();
		WorkbenchJobs.waitText(list, "发起人        李强");
		EditText search = list.findViewById(R.id.et_search_content);
		search.setText("PJ-2025-999");
		ShadowToast.reset();
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppHarness.idleUntil(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(AppHarness.findText(list.getWindow().getDecorView(), "发起人        李强"));
	}

	/** F8: the picked project unticked when the picker is reopened, then the list searched again: it stays unticked and is not returned. */
	@Test
	public void keepsAProjectUntickedAfterARefresh() {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "碰接", MyProjectScreenActivity.class);
		ActivityController<PengjieListActivity> list = AppHarness.followTo(screen, PengjieListActivity.class);
		AppHarness.idleUntil(() -> list.get().findViewById(R.id.btn_floating).getVisibility() == View.VISIBLE, 10000);
		AppHarness.tap(list.get().findViewById(R.id.btn_floating));
		PengjieAddActivity add = AppHarness.followTo(list.get(), PengjieAddActivity.class).get();
		pickProject(add);

		AppHarness.tap(add.findViewById(R.id.add));
		ShadowActivity.IntentForResult again = shadowOf(add).getNextStartedActivityForResult();
		PengjieProjectListActivity reopened = AppHarness.open(PengjieProjectListActivity.class, again.intent).get();
		WorkbenchJobs.tapWhenShown(reopened, "滨江路中压燃气管道工程");
		reopened.tvAddressSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppHarness.idleFor(1000);
		AppHarness.tap(reopened.findViewById(R.id.tv_action));
		assertEquals(0, ((java.util.List<?>) shadowOf(reopened).getResultIntent().getSerializableExtra("list")).size());
	}

	/** Picks 滨江路中压燃气管道工程 in the project list that the add screen opens. */
	private static void pickProject(PengjieAddActivity add) {
		AppHarness.tap(add.findViewById(R.id.add));
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		PengjieProjectListActivity projects = AppHarness.open(PengjieProjectListActivity.class, pick.intent).get();
		WorkbenchJobs.tapWhenShown(projects, "滨江路中压燃气管道工程");
		AppHarness.tap(projects.findViewById(R.id.tv_action));
		shadowOf(add).receiveResult(pick.intent, shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
		AppHarness.idleFor(100);
	}
}
