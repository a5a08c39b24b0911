package com.zenbetia.xinao.ui.livecamera;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.demo.sdk6x.live.LiveActivity2;
import com.demo.sdk6x.playback.PlayBackActivity2;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.ProjectListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** I1: 球机直播 lists the projects with cameras (level 1/2 accounts pick the department first); a project's live camera plays its stream, and its history plays a recorded span. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CameraLiveTest {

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

	/** Taps the button of the list row that shows the text. */
	public static void tapRowButton(View root, String text, int buttonId) {
		View row = AppHarness.findText(root, text);
		while (row.findViewById(buttonId) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(buttonId).performClick();
		AppHarness.idleFor(50);
	}

	@Test
	public void playsLiveAndRecordedVideo() {
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.runEntry(main, "球机直播");
		ViewCameraActivity projects = AppHarness.followTo(main, ViewCameraActivity.class).get();
		ProjectListTest.waitForText(projects, "滨江路中压燃气管道工程");

		tapRowButton(projects.getWindow().getDecorView(), "滨江路中压燃气管道工程", R.id.btn_live);
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(projects).peekNextStartedActivity() != null, 10000);
		CameraSelectListActivity cameras = AppHarness.followTo(projects, CameraSelectListActivity.class).get();
		AppHarness.tap(AppHarness.findText(cameras.getWindow().getDecorView(), "【相机名称】  滨江路1号球机"));
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(cameras).peekNextStartedActivity() != null, 10000);
		LiveActivity2 live = AppHarness.followTo(cameras, LiveActivity2.class).get();
		assertEquals("rtsp://video.example/live/33010001", live.getIntent().getStringExtra("url"));

		tapRowButton(projects.getWindow().getDecorView(), "滨江路中压燃气管道工程", R.id.btn_history);
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(projects).peekNextStartedActivity() != null, 10000);
		CameraPartListActivity parts = AppHarness.followTo(projects, CameraPartListActivity.class).get();
		ProjectListTest.waitForText(parts, "【开始时间】  2026-03-01 08:00:00");
		AppHarness.tap(AppHarness.findText(parts.getWindow().getDecorView(), "【开始时间】  2026-03-01 08:00:00"));
		PlayBackActivity2 playback = AppHarness.followTo(parts, PlayBackActivity2.class).get();
		assertEquals("2026-03-05 18:00:00", playback.getIntent().getStringExtra("endtime"));
	}

	@Test
	public void groupOneTwoAccountPicksTheDepartmentFirst() {
		MainActivity main = AppHarness.signIn(server, "chenjing", AppHarness.PASSWORD);
		ProjectListTest.runEntry(main, "球机直播");
		GroupSelectActivity select = AppHarness.followTo(main, GroupSelectActivity.class).get();
		AppHarness.idleFor(300);
		select.onSecondButtonClick(null);
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城南燃气工程部");
		select.onOKButtonClicked(null);
		ViewCameraActivity projects = AppHarness.followTo(select, ViewCameraActivity.class).get();
		ProjectListTest.waitForText(projects, "南湖路燃气管道工程");
	}
}
