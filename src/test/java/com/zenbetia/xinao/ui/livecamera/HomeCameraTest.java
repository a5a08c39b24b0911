package com.zenbetia.xinao.ui.livecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.demo.sdk6x.live.LiveActivity2;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B4: a home card's camera icon lists the site's bound cameras; the chosen camera plays live and turns while a direction button is held. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HomeCameraTest {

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
	public void opensASitesCameraFromTheHomeCard() {
		// 东湖's camera, bound as the binding screen stores it
		server.store().find("projects", "id", "P1002").add("cameraIds", JsonParser.parseString("[\"CAM03\"]"));
		server.store().add("cameraBindings", JsonParser.parseString("{\"gid\":\"CB09\",\"proid\":\"P1002\",\"ccode\":\"33010003\","
				+ "\"cname\":\"东湖小区球机\",\"createtime\":\"2026-12-15 08:00:00\",\"unbindtime\":\"\",\"state\":\"0\"}").getAsJsonObject());
		MainActivity main = AppHarness.signIn(server);
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "东湖小区庭院管网改造") != null, 10000);
		CameraLiveTest.tapRowButton(main.getWindow().getDecorView(), "东湖小区庭院管网改造", R.id.iv1);
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity donghu = AppHarness.followTo(main, CameraSelectListActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(donghu.getWindow().getDecorView(), "【相机名称】  东湖小区球机") != null, 10000);
		CameraLiveTest.tapRowButton(main.getWindow().getDecorView(), "滨江路中压燃气管道工程", R.id.iv1);
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity cameras = AppHarness.followTo(main, CameraSelectListActivity.class).get();
		AppHarness.tap(AppHarness.findText(cameras.getWindow().getDecorView(), "【相机名称】  滨江路1号球机"));
		AppHarness.idleUntil(() -> shadowOf(cameras).peekNextStartedActivity() != null, 10000);
		LiveActivity2 live = AppHarness.followTo(cameras, LiveActivity2.class).get();
		assertEquals("rtsp://video.example/live/33010001", live.getIntent().getStringExtra("url"));

		// the camera is turned up while the button is held, and stops when it is let go
		JsonObject camera = server.store().find("cameras", "code", "33010001");
		android.view.View up = live.findViewById(com.zenbetia.xinao.R.id.img_btn_up);
		up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHarness.idleUntil(() -> camera.has("ptz") && "UP".equals(camera.get("ptz").getAsString()), 10000);
		up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		AppHarness.idleUntil(() -> "".equals(camera.get("ptz").getAsString()), 10000);
	}

	/** B4 (group level 1/2): every card shows the camera icon, on and tappable where a bound camera is online. */
	@Test
	public void levelTwoCardsShowTheCameraIcon() {
		server.store().find("cameras", "id", "CAM02").addProperty("state", "0"); // 城东调压站's camera offline
		MainActivity main = AppHarness.signIn(server, "wangqiang", "Gd2024abc");
		android.view.View list = main.findViewById(R.id.recycle2);
		AppHarness.idleUntil(() -> AppHarness.findText(list, "城东调压站迁改工程") != null, 10000);
		android.view.View offline = rowIcon(list, "城东调压站迁改工程");
		assertTrue(offline.isShown());
		assertFalse(offline.isEnabled());
		android.view.View online = rowIcon(list, "滨江路中压燃气管道工程");
		assertTrue(online.isShown() && online.isEnabled());
		online.performClick();
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity cameras = AppHarness.followTo(main, CameraSelectListActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(cameras.getWindow().getDecorView(), "【相机名称】  滨江路1号球机") != null, 10000);
	}

	private static android.view.View rowIcon(android.view.View list, String name) {
		android.view.View row = AppHarness.findText(list, name);
		while (row.findViewById(R.id.iv1) == null) {
			row = (android.view.View) row.getParent();
		}
		return row.findViewById(R.id.iv1);
	}
}
