package com.zenbetia.xinao.ui.safehat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.common.photo.PlayVideoWithIJKActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.safehat.talk.LinphoneMiniManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E6: a project's online helmet is watched live and called (J5: the SIP talk on the linphone stand-in), and the talk hung up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SafeHatTest {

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

	/** The services MainActivity started run (LinphoneMiniManager for the talk). */
	private static void runStartedSipService() {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (LinphoneMiniManager.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(LinphoneMiniManager.class, started).create().startCommand(0, 1);
				return;
			}
		}
		throw new AssertionError("LinphoneMiniManager not started");
	}

	@Test
	public void watchesAndCallsAnOnlineHelmet() {
		com.google.gson.JsonObject hat = server.store().find("safehats", "deviceId", "HAT001").deepCopy();
		hat.addProperty("deviceId", "HAT009");
		hat.addProperty("deviceName", "安全帽09");
		hat.addProperty("sipId", "8009");
		server.store().add("safehats", hat);
		MainActivity main = SafetySteps.openEntry(server, "智能安全帽");
		runStartedSipService();
		SafeHatProListActivity pros = openProjects(main);
		AppHarness.idleUntil(() -> server.requestLog().contains("api/ennUser/getSipInfo"), 5000);
		AppHarness.idleFor(300);
		pros.findViewById(R.id.tv_bottom1).performClick();
		SafeDeviceListActivity devices = AppHarness.followTo(pros, SafeDeviceListActivity.class).get();
		AppHarness.tap(SafetySteps.await(devices, "安全帽09"));
		AppHarness.idleFor(300);
		PlayVideoWithIJKActivity live = AppHarness.followTo(devices, PlayVideoWithIJKActivity.class).get();
		assertTrue(live.getIntent().getStringExtra("VIDEO_PATH").endsWith("/live/HAT009"));
		assertTrue(server.store().find("safehats", "deviceId", "HAT009").get("pushing").getAsBoolean());

		live.findViewById(R.id.rl_talk).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the SIP core's ticks
		assertEquals(View.VISIBLE, live.findViewById(R.id.rl_video_talk).getVisibility());
		assertEquals(View.GONE, live.findViewById(R.id.video_player).getVisibility());
		assertEquals("8009", LinphoneMiniManager.getInstance().getLC().getCurrentCall().getRemoteAddress().getUsername());

		int pushes = Collections.frequency(server.requestLog(), "webSocket/push");
		live.findViewById(R.id.rl_talk).performClick(); // hung up: back to the live stream
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2200));
		AppHarness.idleUntil(() -> Collections.frequency(server.requestLog(), "webSocket/push") > pushes, 5000);
		assertEquals(View.GONE, live.findViewById(R.id.rl_video_talk).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.video_player).getVisibility());
		assertFalse(ShadowToast.showedToast("切换失败，即将回到直播"));
	}

	/** E6: a helmet's recorded video is listed for the project and played. */
	@Test
	public void playsAHelmetVideo() {
		SafeHatProListActivity pros = openProjects(SafetySteps.openEntry(server, "智能安全帽"));
		pros.findViewById(R.id.tv_bottom2).performClick();
		SafeVideoListActivity videos = AppHarness.followTo(pros, SafeVideoListActivity.class).get();
		AppHarness.tap(SafetySteps.await(videos, "管道敷设"));
		PlayVideoWithIJKActivity player = AppHarness.followTo(videos, PlayVideoWithIJKActivity.class).get();
		assertTrue(player.getIntent().getStringExtra("VIDEO_PATH").endsWith("/safehat/media/VID001.mp4"));
	}

	/** E6: a project's helmet photos (历史图片), narrowed to a procedure picked from the project's procedures. */
	@Test
	public void listsHelmetPhotosByProcedure() {
		SafeImageListActivity photos = openHelmetPhotos();
		androidx.recyclerview.widget.RecyclerView list = photos.findViewById(R.id.base_recyclerview);
		com.jaredrummler.materialspinner.MaterialSpinner parents = photos.findViewById(R.id.spinner_left);
		AppHarness.idleUntil(() -> parents.getItems().size() > 1, 10000); // the project's procedures
		assertEquals(java.util.Arrays.asList("全部", "管道施工"), parents.getItems());
		pick(parents, "管道施工");
		AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
		pick(photos.findViewById(R.id.spinner_right), "管道敷设");
		AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 0, 10000);
		pick(photos.findViewById(R.id.spinner_right), "管沟开挖");
		AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
	}

	/** E6: with 全部 on the left, picking 全部 on the right still lists all of the project's helmet photos. */
	@Test
	public void listsAllHelmetPhotosUnderAll() {
		SafeImageListActivity photos = openHelmetPhotos();
		androidx.recyclerview.widget.RecyclerView list = photos.findViewById(R.id.base_recyclerview);
		com.jaredrummler.materialspinner.MaterialSpinner parents = photos.findViewById(R.id.spinner_left);
		AppHarness.idleUntil(() -> parents.getItems().size() > 1 && list.getAdapter().getItemCount() == 1, 10000);
		int asked = Collections.frequency(server.requestLog(), "api/projectsummay/selectrecords");
		pick(photos.findViewById(R.id.spinner_right), "全部");
		AppHarness.idleUntil(() -> Collections.frequency(server.requestLog(), "api/projectsummay/selectrecords") > asked, 10000);
		AppHarness.idleFor(1500);
		assertEquals(1, list.getAdapter().getItemCount());
	}

	/** The helmets' project list that the workbench entry leads to, with its project shown. */
	private static SafeHatProListActivity openProjects(MainActivity main) {
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		SafeHatProListActivity pros = AppHarness.followTo(screen, SafeHatProListActivity.class).get();
		SafetySteps.await(pros, "滨江路中压燃气管道工程");
		return pros;
	}

	/** The project's helmet photos (历史图片), from the workbench entry. */
	private SafeImageListActivity openHelmetPhotos() {
		SafeHatProListActivity pros = openProjects(SafetySteps.openEntry(server, "智能安全帽"));
		pros.findViewById(R.id.tv_bottom3).performClick();
		return AppHarness.followTo(pros, SafeImageListActivity.class).get();
	}

	/** Opens the spinner's list and taps the item. */
	private static void pick(com.jaredrummler.materialspinner.MaterialSpinner spinner, String item) {
		spinner.expand();
		AppHarness.idleFor(100);
		AppHarness.tapListItem(spinner.getListView(), item);
	}
}
