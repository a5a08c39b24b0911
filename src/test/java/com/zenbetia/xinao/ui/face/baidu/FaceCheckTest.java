package com.zenbetia.xinao.ui.face.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.login.WelderLoginTest;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.weldingMachine.Fail_Nothing_HGInfo_NoGaojing_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A12: the face check after a welder's login; the stored face record passes, none sends back to login. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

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

	/** The welder signs in, takes the photo on the face screen; returns the face screen once answered. */
	private HomeActivity photographFace(MainActivity main) {
		HomeActivity home = AppHarness.followTo(main, HomeActivity.class).get();
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.android.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		home.findViewById(R.id.btn_start).performClick();
		Intent capture = shadowOf(home).getNextStartedActivity();
		Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		face.eraseColor(android.graphics.Color.rgb(200, 160, 120)); // the welder 李强's face among the stored people
		Intent photo = new Intent().putExtra("data", face);
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, photo);
		AppHarness.idleUntil(() -> home.isFinishing() || shadowOf(home).peekNextStartedActivity() != null, 15000);
		return home;
	}

	@Test
	public void storedFacePassesAndStaysOnTheMainScreen() {
		MainActivity main = WelderLoginTest.welderSignIn(server, "13900001111");
		HomeActivity home = photographFace(main);

		assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
		shadowOf(main).receiveResult(new Intent(main, HomeActivity.class), Activity.RESULT_OK, null);
		AppHarness.idleFor(300);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noStoredFaceGoesBackToLogin() {
		MainActivity main = WelderLoginTest.welderSignIn(server, "13900002222");
		HomeActivity home = photographFace(main);

		AppHarness.followTo(home, Fail_Nothing_HGInfo_NoGaojing_Activity.class);
		shadowOf(home).receiveResult(new Intent(home, Fail_Nothing_HGInfo_NoGaojing_Activity.class), Activity.RESULT_CANCELED, null);
		assertEquals(HomeActivity.RESULT_BACK_TO_LOGIN, shadowOf(home).getResultCode());
		shadowOf(main).receiveResult(new Intent(main, HomeActivity.class), HomeActivity.RESULT_BACK_TO_LOGIN, null);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
