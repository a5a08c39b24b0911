package com.zenbetia.xinao.ui.wxzynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import android.widget.GridView;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import com.zenbetia.xinao.ui.face.WXZYFaceActivity1;
import com.zenbetia.xinao.ui.face.WxzyFaceActivity;
import java.time.Duration;
import org.robolectric.shadows.ShadowCamera;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import com.zenbetia.xinao.ui.livecamera.CameraListActivity1;
import org.robolectric.shadows.ShadowActivity;
import static org.robolectric.Shadows.shadowOf;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E2: the technical-measure feedback of an approved application's operation is audited and passed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WXZYOperationTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
		for (int i = 0; i < 2; i++) { // the device's back and front cameras
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = i;
			ShadowCamera.addCameraInfo(i, info);
		}
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	/** The auditor opens the certificate of the electrician on the measure's photo (the face check kept who it was), then passes the feedback. */
	@Test
	public void auditsAnOperationsFeedback() {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		operation.addProperty("gjjscs", "23,25");
		operation.add("dangerFile", com.google.gson.JsonParser.parseString("[{\"gjjscs\":\"23\",\"file\":[]},{\"gjjscs\":\"25\","
				+ "\"dkey\":\"ryrz_dgz\",\"file\":[{\"gid\":\"F7\",\"url\":\"http://" + server.address() + "/face/7.jpg\","
				+ "\"filename\":\"7.jpg\",\"identity\":\"330106198805052345\"}]}]"));
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "危险作业"),
				MyProjectScreenActivity.class).get();
		WXZYProListActivity pros = AppHarness.followTo(screen, WXZYProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		WXZYApplyListActivity applies = AppHarness.followTo(pros, WXZYApplyListActivity.class).get();
		AppHarness.tap(SafetySteps.await(applies, "基坑作业"));
		assertTrue(SafetySteps.texts(applies.getWindow().getDecorView()).contains("作业未完成：1\n作业完成：0"));
		AppHarness.tap(SafetySteps.await(applies, "记录"));
		WXZYListActivity operations = AppHarness.followTo(applies, WXZYListActivity.class).get();
		AppHarness.tap(SafetySteps.await(operations, "基坑作业"));
		AppHarness.idleFor(300);
		WXZYFeddBackAuditActivity audit = AppHarness.followTo(operations, WXZYFeddBackAuditActivity.class).get();
		androidx.recyclerview.widget.RecyclerView measures = audit.findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
		GridView photos = measures.getChildAt(1).findViewById(R.id.gridview_photo_item);
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		AppHarness.idleUntil(() -> shadowOf(audit).peekNextStartedActivity() != null, 10000);
		com.zenbetia.xinao.network.response.GetFaceCompareResultResponse.DataBean person = (com.zenbetia.xinao.network.response.GetFaceCompareResultResponse.DataBean)
				shadowOf(audit).getNextStartedActivity().getSerializableExtra("data");
		assertEquals("王强|HG2026001", person.getName() + "|" + person.getProMenDetail().get(0).getZjcode());
		audit.findViewById(R.id.accept).performClick();
		AppHarness.idleUntil(audit::isFinishing, 10000);
		assertEquals("3", server.store().find("dangerOpers", "gid", "DO1").get("shstate").getAsString());
	}

	/** 发起 on an approved application's records opens the feedback form of a new operation; it is refused without a hazard,
	 * then sent with a hazard, a measure photographed after its image standards, and the disclosure photos: stored for audit. */
	@Test
	public void opensTheFeedbackForm() {
		WXZYListActivity operations = openRecords();
		SafetySteps.await(operations, "基坑作业");
		AppHarness.tap(SafetySteps.await(operations, "发起"));
		AppHarness.idleUntil(() -> shadowOf(operations).peekNextStartedActivity() != null, 10000);
		WXZYFeedbackActivity form = AppHarness.followTo(operations, WXZYFeedbackActivity.class).get();
		SafetySteps.await(form, "放坡支护");
		AppHarness.tap(SafetySteps.shown(form, "提交"));
		assertEquals("请选择危险源辨识", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		AppHarness.tap(SafetySteps.shown(form, "坍塌"));
		AppHarness.tap(SafetySteps.shown(form, "放坡支护"));
		AppHarness.idleFor(1100);
		PhotoHarness.installCamera();
		takePhoto(form, "0"); // the measure's image standards come first
		assertTrue(SafetySteps.texts(AppHarness.latestDialog().getWindow().getDecorView()).contains("放坡坡度须符合方案，照片拍全坡面"));
		AppHarness.latestDialog().findViewById(R.id.tv_cancel).performClick();
		takePhoto(form, null);
		takePhoto(form, "oneFragment");
		takePhoto(form, "twoFragment");
		server.store().list("facePeople").get(0).getAsJsonObject().getAsJsonArray("certs").get(0).getAsJsonObject().addProperty("typeid", "3"); // an electrician
		((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.wxzy_recyclerview_faqi_gjjscs)).scrollToPosition(2);
		AppHarness.tap(SafetySteps.await(form, "电工持证作业"));
		AppHarness.idleFor(1100);
		takePhoto(form, "2"); // the electrician's face is checked, on the front camera
		WxzyFaceActivity back = AppHarness.open(WxzyFaceActivity.class, SafetySteps.openedForResult(form, WxzyFaceActivity.class).intent).get();
		back.findViewById(R.id.tv_qie).performClick();
		WXZYFaceActivity1 face = AppHarness.open(WXZYFaceActivity1.class, SafetySteps.openedForResult(back, WXZYFaceActivity1.class).intent).get();
		TextureView preview = face.findViewById(R.id.sv_camera);
		SurfaceTexture surface = new SurfaceTexture(false);
		preview.setSurfaceTexture(surface);
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1, 1); // the surface exists: the device tells the screen
		AppHarness.tap(SafetySteps.await(face, "开始"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		AppHarness.idleUntil(face::isFinishing, 10000);
		AppHarness.tap(SafetySteps.shown(form, "提交"));
		AppHarness.idleUntil(form::isFinishing, 10000);
		JsonObject stored = server.store().find("dangerOpers", "gid", "DO2");
		assertEquals("13|23,25|2", stored.get("wxzybs").getAsString() + "|" + stored.get("gjjscs").getAsString() + "|" + stored.get("shstate").getAsString());
		assertEquals(1, stored.getAsJsonArray("dangerFile").get(0).getAsJsonObject().getAsJsonArray("file").size());
		assertTrue(stored.getAsJsonArray("dangerFile").get(1).toString().contains("330106198805052345"));
	}

	/** Taps the add cell of the photo fragment of that tag and takes a photo (null: the sheet is already asked for). */
	private static void takePhoto(WXZYFeedbackActivity form, String tag) {
		if (tag != null) {
			GridView grid = ((com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment) form.getSupportFragmentManager().findFragmentByTag(tag)).getGridViewPhotos();
			int add = grid.getAdapter().getCount() - 1;
			grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
			AppHarness.idleFor(300);
			if (!tag.endsWith("Fragment")) {
				return;
			}
		}
		PhotoHarness.chooseInSheet("拍照");
		try {
			PhotoHarness.answerCamera(form);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		AppHarness.idleFor(1000);
	}

	/** The creator of an operation under way links the project's camera to it, then records a stage: the store holds
	 * state 7 and the stage, and the camera no longer watches the operation. */
	@Test
	public void creatorRecordsAStage() {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		WXZYImplementationActivity work = openWork(operation);
		AppHarness.tap(SafetySteps.await(work, "关联球机"));
		ShadowActivity.IntentForResult toCameras = SafetySteps.openedForResult(work, CameraListActivity1.class);
		CameraListActivity1 cameras = AppHarness.open(CameraListActivity1.class, toCameras.intent).get();
		((View) SafetySteps.await(cameras, "滨江路1号球机").getParent()).findViewById(R.id.ll_check).performClick();
		cameras.findViewById(R.id.tv_action).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), cameras.getString(R.string.ok));
		AppHarness.idleUntil(cameras::isFinishing, 10000);
		assertTrue(operation.getAsJsonArray("cameraList").toString().contains("33010001"));
		shadowOf(work).receiveResult(toCameras.intent, shadowOf(cameras).getResultCode(), shadowOf(cameras).getResultIntent());
		AppHarness.idleFor(500);
		AppHarness.tap(SafetySteps.await(work, "阶段完成"));
		AppHarness.idleUntil(() -> SafetySteps.shown(work, "继续作业") != null, 10000);
		assertEquals("7", operation.get("shstate").getAsString());
		assertTrue(operation.getAsJsonArray("stages").toString().contains("workStage"));
		AppHarness.idleUntil(() -> operation.getAsJsonArray("cameraList").size() == 0, 10000);
	}

	/** The creator cancels a passed operation before starting it: the store holds it as cancelled. */
	@Test
	public void creatorCancelsAnOperationNotStarted() {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		WXZYImplementationActivity work = openWork(operation, "3");
		AppHarness.tap(SafetySteps.await(work, "作业取消"));
		AppHarness.idleUntil(work::isFinishing, 10000);
		assertEquals("0", operation.get("shstate").getAsString());
	}

	/** Of two photos taken during the work, the one deleted in the viewer is removed from the operation's photos. */
	@Test
	public void deletesAWorkPhoto() throws Exception {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		WXZYImplementationActivity work = openWork(operation);
		PhotoHarness.installCamera();
		GridView grid = ((DefaultPhotoFragment) work.getSupportFragmentManager().findFragmentById(R.id.fragment_photo)).getGridViewPhotos();
		for (int i = 0; i < 2; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			AppHarness.idleFor(50);
			PhotoHarness.chooseInSheet("拍照");
			PhotoHarness.answerCamera(work);
			int taken = i + 1;
			AppHarness.idleUntil(() -> operation.getAsJsonArray("photoInfo").size() == taken, 10000);
			AppHarness.idleFor(1100);
		}
		String kept = operation.getAsJsonArray("photoInfo").get(1).getAsJsonObject().get("gid").getAsString();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowActivity.IntentForResult toViewer = SafetySteps.openedForResult(work, com.zenbetia.android.mediarenderer.MediaRendererActivity.class);
		com.zenbetia.android.mediarenderer.MediaRendererActivity viewer = AppHarness.open(com.zenbetia.android.mediarenderer.MediaRendererActivity.class, toViewer.intent).get();
		viewer.onDeleteButtonClicked(null);
		AppHarness.clickText(AppHarness.latestDialog(), viewer.getString(R.string.ok));
		AppHarness.idleUntil(viewer::isFinishing, 5000);
		shadowOf(work).receiveResult(toViewer.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		AppHarness.idleUntil(() -> operation.getAsJsonArray("photoInfo").size() == 1, 10000);
		assertEquals(kept, operation.getAsJsonArray("photoInfo").get(0).getAsJsonObject().get("gid").getAsString());
	}

	/** An operation fed back again after a rejection: another user's records list both feedbacks, and the first opens as history. */
	@Test
	public void showsTheRecordsOfAnOperationFedBackAgain() {
		JsonObject passed = server.store().find("dangerOpers", "gid", "DO1");
		passed.addProperty("shstate", "3");
		JsonObject rejected = passed.deepCopy();
		rejected.addProperty("gid", "DO0");
		rejected.addProperty("shstate", "4");
		rejected.addProperty("createtime", "2026-05-21 08:00:00");
		server.store().add("dangerOpers", rejected);
		passed.addProperty("bid", "DO0");
		WXZYListActivity operations = openRecords();
		AppHarness.tap(SafetySteps.await(operations, "基坑作业"));
		AppHarness.idleUntil(() -> shadowOf(operations).peekNextStartedActivity() != null, 10000);
		WXZYDetailActivity detail = AppHarness.followTo(operations, WXZYDetailActivity.class).get();
		AppHarness.tap(SafetySteps.await(detail, "反馈记录"));
		AppHarness.idleUntil(() -> AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "第1次") != null, 10000);
		String records = SafetySteps.texts(AppHarness.latestDialog().getWindow().getDecorView());
		assertTrue(records, records.contains("第2次|2026-05-22 08:00:00|审核通过|第1次|2026-05-21 08:00:00|不通过|取消"));
		AppHarness.tap((View) AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "第1次").getParent());
		WXZYDetailActivity first = AppHarness.followTo(detail, WXZYDetailActivity.class).get();
		assertEquals("DO0", ((com.zenbetia.xinao.network.response.GetDangerOperDetailResponse) first.getIntent().getSerializableExtra("wxzydetail")).getGid());
	}

	/** Feeding back again a rejected operation whose application the server no longer passes: refused, the detail stays open. */
	@Test
	public void refusedFeedbackAgainKeepsTheDetail() {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		operation.addProperty("shstate", "4");
		operation.addProperty("createrid", "10001");
		WXZYListActivity operations = openRecords();
		AppHarness.tap(SafetySteps.await(operations, "基坑作业"));
		AppHarness.idleUntil(() -> shadowOf(operations).peekNextStartedActivity() != null, 10000);
		WXZYDetailActivity detail = AppHarness.followTo(operations, WXZYDetailActivity.class).get();
		server.store().find("dangerApplies", "gid", "DA2").addProperty("shstate", "1");
		AppHarness.tap(SafetySteps.await(detail, "重新反馈"));
		AppHarness.idleUntil(() -> server.requestLog().toString().contains("getDangerOperBase"), 10000);
		AppHarness.idleFor(2000);
		assertTrue(!detail.isFinishing() && shadowOf(detail).peekNextStartedActivity() == null);
	}

	/** Temporary power work is finished only with a photo of it: the photo taken is stored with the operation, then the work ends. */
	@Test
	public void finishesTemporaryPowerWorkWithAPhoto() throws Exception {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		operation.addProperty("workcontent", "临时用电");
		WXZYImplementationActivity work = openWork(operation);
		PhotoHarness.installCamera();
		GridView grid = ((DefaultPhotoFragment) work.getSupportFragmentManager().findFragmentById(R.id.fragment_photo)).getGridViewPhotos();
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(work);
		AppHarness.idleUntil(() -> operation.getAsJsonArray("photoInfo").size() == 1, 10000);
		AppHarness.tap(SafetySteps.await(work, "作业完成"));
		AppHarness.tap(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), work.getString(R.string.ok)));
		AppHarness.idleUntil(work::isFinishing, 10000);
		assertEquals("6", operation.get("shstate").getAsString());
	}

	/** The creator starts the audited work (3 to 5) where they stand: the project's camera chosen on the camera list watches it. */
	@Test
	public void startsTheWorkWithACamera() {
		JsonObject operation = server.store().find("dangerOpers", "gid", "DO1");
		WXZYImplementationActivity work = openWork(operation, "3");
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) { // the location notice after sign-in
			if (AppHarness.findText(d.getWindow().getDecorView(), "我知道了") != null) {
				AppHarness.clickText(d, "我知道了");
			}
		}
		AppHarness.idleFor(100);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.21);
		here.setLongitude(120.21);
		shadowOf((LocationManager) work.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		work.findViewById(R.id.zuoyekaishi).performClick();
		android.app.Dialog[] shown = new android.app.Dialog[1]; // today's warning on this screen: going on needs a word why
		AppHarness.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& d.findViewById(R.id.btn_next) != null && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == work && (shown[0] = d) != null), 10000);
		android.app.Dialog weather = shown[0];
		assertTrue(SafetySteps.texts(weather.getWindow().getDecorView()).contains("今日有雨"));
		((android.widget.EditText) weather.findViewById(R.id.et_content)).setText("已设排水沟");
		weather.findViewById(R.id.btn_next).performClick();
		ShadowActivity.IntentForResult toCameras = SafetySteps.openedForResult(work, CameraListActivity1.class);
		CameraListActivity1 cameras = AppHarness.open(CameraListActivity1.class, toCameras.intent).get();
		View row = (View) SafetySteps.await(cameras, "滨江路1号球机").getParent();
		row.findViewById(R.id.ll_check).performClick();
		cameras.findViewById(R.id.tv_action).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), cameras.getString(R.string.ok));
		AppHarness.idleUntil(cameras::isFinishing, 10000);
		shadowOf(work).receiveResult(toCameras.intent, shadowOf(cameras).getResultCode(), shadowOf(cameras).getResultIntent());
		SafetySteps.await(work, "阶段完成");
		assertEquals("5", operation.get("shstate").getAsString());
		assertTrue(operation.getAsJsonArray("cameraList").toString().contains("33010001"));
		assertEquals("已设排水沟", server.store().list("weatherWarningLogs").get(0).getAsJsonObject().get("text").getAsString());
	}

	/** Starting the work where the location client cannot be made (no privacy consent) opens the camera list without a fix. */
	@Test
	public void startsTheWorkWithoutALocationClient() {
		WXZYImplementationActivity work = openWork(server.store().find("dangerOpers", "gid", "DO1"), "3");
		com.amap.api.location.AMapLocationClient.updatePrivacyAgree(work, false);
		work.findViewById(R.id.zuoyekaishi).performClick();
		SafetySteps.openedForResult(work, CameraListActivity1.class);
	}

	private WXZYImplementationActivity openWork(JsonObject operation) {
		return openWork(operation, "5");
	}

	/** The operation, in the state given and created by the signed-in user, opened from the application's records. */
	private WXZYImplementationActivity openWork(JsonObject operation, String state) {
		operation.addProperty("shstate", state);
		operation.addProperty("createrid", "10001");
		WXZYListActivity operations = openRecords();
		AppHarness.tap(SafetySteps.await(operations, operation.get("workcontent").getAsString()));
		AppHarness.idleFor(300);
		return AppHarness.followTo(operations, WXZYImplementationActivity.class).get();
	}

	/** The records of the 基坑作业 application on 滨江路中压燃气管道工程, opened from 危险作业 after sign-in. */
	private WXZYListActivity openRecords() {
		MyProjectScreenActivity screen = AppHarness.followTo(SafetySteps.openEntry(server, "危险作业"),
				MyProjectScreenActivity.class).get();
		WXZYProListActivity pros = AppHarness.followTo(screen, WXZYProListActivity.class).get();
		AppHarness.tap(SafetySteps.await(pros, "滨江路中压燃气管道工程"));
		WXZYApplyListActivity applies = AppHarness.followTo(pros, WXZYApplyListActivity.class).get();
		AppHarness.tap(SafetySteps.await(applies, "基坑作业"));
		AppHarness.tap(SafetySteps.await(applies, "记录"));
		WXZYListActivity operations = AppHarness.followTo(applies, WXZYListActivity.class).get();
		return operations;
	}
}
