package com.zenbetia.xinao2.ui.constructcontrol;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D20: a key procedure of a project is submitted with a photo and goes on to its attached photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ConstructControlTest {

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
	public void submitsAKeyProcedureWithAPhoto() throws Exception {
		ConstructControlActivity pros = AppHarness.followTo(SafetySteps.openEntry(server, "关键工序管控"),
				ConstructControlActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		ConstructPressureActivity procedures = AppHarness.followTo(pros, ConstructPressureActivity.class).get();
		SafetySteps.await(procedures, "管道施工");
		AppHarness.tapListItem(procedures.getWindow().getDecorView(), "管道施工");
		CheckControlActivity check = AppHarness.followTo(procedures, CheckControlActivity.class).get();
		View row = (View) SafetySteps.await(check, "管沟开挖").getParent();
		row.findViewById(R.id.btn_submit).performClick();
		CheckControlSubmitActivity submit = AppHarness.followTo(check, CheckControlSubmitActivity.class).get();

		PhotoHarness.installCamera();
		GridView grid = submit.findViewById(R.id.gridview_photos);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(submit);
		AppHarness.idleUntil(() -> !submit.getList().isEmpty(), 15000);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("录制视频");
		PhotoHarness.recordVideo(submit);
		AppHarness.idleUntil(() -> submit.getList().size() == 2, 15000);
		submit.findViewById(R.id.tv_action).performClick();
		AppHarness.idleUntil(submit::isFinishing, 15000);
		JsonObject record = server.store().list("keyProcedureRecords").get(0).getAsJsonObject();
		assertEquals("11", record.get("gxkey").getAsString());
		assertEquals(2, record.getAsJsonArray("picture").size());

		// the attached photo and video are synced to the procedure as a new group, which its procedure list opens with
		ConstructPhotoUpdateActivity sync = AppHarness.followTo(submit, ConstructPhotoUpdateActivity.class).get();
		SafetySteps.await(sync, "新增工序");
		sync.findViewById(R.id.tv_action).performClick(); // no segment chosen yet
		assertEquals("请选择段数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		AppHarness.tap(SafetySteps.shown(sync, "新增工序"));
		sync.findViewById(R.id.tv_action).performClick();
		AppHarness.idleUntil(sync::isFinishing, 15000);
		JsonObject group = server.store().where("procedureMedia", m -> "102".equals(m.get("gxid").getAsString())).get(0);
		assertEquals(2, group.getAsJsonArray("photos").size());
		assertEquals(com.zenbetia.xinao.ui.procedureManagement.ProcedureListActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(sync).getNextStartedActivity().getComponent().getClassName());

		// on the procedure's submit screen again, a photo of its history is deleted (long press, 确定)
		AppHarness.tapListItem(procedures.getWindow().getDecorView(), "管道施工");
		CheckControlActivity second = AppHarness.followTo(procedures, CheckControlActivity.class).get();
		((View) SafetySteps.await(second, "管沟开挖").getParent()).findViewById(R.id.btn_submit).performClick();
		CheckControlSubmitActivity history = AppHarness.followTo(second, CheckControlSubmitActivity.class).get();
		AppHarness.idleUntil(() -> history.findViewById(R.id.gridview_photo_item) != null, 10000);
		GridView photos = history.findViewById(R.id.gridview_photo_item);
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> record.getAsJsonArray("picture").size() == 1, 10000);

		// the procedure's records are deleted from its row
		AppHarness.tapListItem(procedures.getWindow().getDecorView(), "管道施工");
		CheckControlActivity again = AppHarness.followTo(procedures, CheckControlActivity.class).get();
		((View) SafetySteps.await(again, "管沟开挖").getParent()).findViewById(R.id.btn_delete).performClick();
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(again::isFinishing, 15000);
		assertEquals(0, server.store().list("keyProcedureRecords").size());
	}
}
