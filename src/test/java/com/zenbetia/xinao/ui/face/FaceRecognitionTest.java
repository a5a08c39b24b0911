package com.zenbetia.xinao.ui.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

/** E8: the camera's picture of a person is compared with the stored people: known with or without a certificate, or unknown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class FaceRecognitionTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back); // the device's back camera
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	/** Opens the check from the workbench, lets the camera's preview run and takes the picture. */
	private FaceRecognitionActivity check() {
		MainActivity main = SafetySteps.openEntry(server, "人证识别");
		FaceRecognitionActivity face = AppHarness.followTo(main, FaceRecognitionActivity.class).get();
		AppHarness.idleUntil(() -> server.requestLog().contains("third/faceCompare/dictionary"), 5000);
		AppHarness.idleFor(200);
		TextureView preview = face.findViewById(R.id.sv_camera);
		SurfaceTexture surface = new SurfaceTexture(false);
		preview.setSurfaceTexture(surface);
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1, 1); // the surface exists: the device tells the screen
		AppHarness.tap(SafetySteps.await(face, "开始"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the ring runs, then the picture is taken
		AppHarness.idleUntil(() -> shadowOf(face).peekNextStartedActivity() != null, 10000);
		return face;
	}

	@Test
	public void knownPersonWithACertificate() {
		FaceRecognitionActivity face = check();
		Success_BaseInfo_SingleCert_Activity result = AppHarness.followTo(face, Success_BaseInfo_SingleCert_Activity.class).get();
		SafetySteps.await(result, "HG2026001");
		assertEquals("王强", server.store().list("faceLogs").get(0).getAsJsonObject().get("person").getAsString());
	}

	/** E8: a face that none of the stored people has reaches the no-information screen; the alarm goes to the project the user finds. */
	@Test
	public void unknownFaceIsAlarmed() {
		server.store().list("facePeople").remove(0);
		Fail_Nothing_Activity fail = AppHarness.followTo(check(), Fail_Nothing_Activity.class).get();
		AppHarness.tap(SafetySteps.await(fail, "告警"));
		android.app.Dialog input = AppHarness.latestDialog();
		AppHarness.findFirst(input.getWindow().getDecorView(), android.widget.EditText.class).setText("滨江");
		AppHarness.clickText(input, "确定");
		FaceWariningProjectActivity projects = AppHarness.open(FaceWariningProjectActivity.class,
				SafetySteps.openedForResult(fail, FaceWariningProjectActivity.class).intent).get();
		AppHarness.tap(SafetySteps.await(projects, "滨江路中压燃气管道工程"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		com.google.gson.JsonObject log = server.store().list("faceLogs").get(0).getAsJsonObject();
		AppHarness.idleUntil(() -> log.get("alarm").getAsBoolean(), 10000);
		assertEquals("P1001", log.getAsJsonObject("alarmTo").get("proid").getAsString());
	}

	/** E8: a known person without any certificate reaches the no-certificate screen. */
	@Test
	public void personWithoutCertificates() {
		server.store().list("facePeople").get(0).getAsJsonObject().add("certs", new com.google.gson.JsonArray());
		AppHarness.followTo(check(), Success_BaseInfo_NoCert_Activity.class);
	}
}
