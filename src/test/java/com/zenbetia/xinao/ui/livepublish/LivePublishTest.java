package com.zenbetia.xinao.ui.livepublish;

import static org.junit.Assert.assertEquals;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.livecamera.CameraLiveTest;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.ProjectListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** I3: 直播 lists a procedure's projects with live records (company accounts pick the company first, or drill down the summary); watching a live record not yet on asks its publisher for the stream, joins it as a viewer and plays it, the player calls one of the project's people, and stopping it leaves; a record already on plays at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class LivePublishTest {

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
	public void watchesALiveRecord() {
		com.google.gson.JsonObject record = server.store().find("liveRecords", "gid", "5001");
		record.addProperty("state", 0); // recording, not yet publishing
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.runEntry(main, "直播");
		LivePublishRecordsActivity records = AppHarness.followTo(main, LivePublishRecordsActivity.class).get();
		ProjectListTest.waitForText(records, "滨江路中压燃气管道工程");

		CameraLiveTest.tapRowButton(records.getWindow().getDecorView(), "滨江路中压燃气管道工程", R.id.btn_live);
		AppHarness.idleUntil(() -> record.get("state").getAsInt() == 2, 10000);
		record.addProperty("state", 3); // the publisher's device, asked to connect, is on
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(records).peekNextStartedActivity() != null, 15000);
		LivePlayerActivity player = AppHarness.followTo(records, LivePlayerActivity.class).get();
		assertEquals("rtmp://live.example:9070/live/5001", player.getIntent().getStringExtra("INTENT_KEY_LIVE_URL"));
		assertEquals(1, server.store().find("liveRecords", "gid", "5001").get("viewers").getAsInt());

		// the project's people, to call one of them: 周涵 with the phone of his account, 王芳 without one
		server.store().find("accounts", "username", "zhouhan").addProperty("phone", "13911112222");
		player.findViewById(R.id.img_btn_user).performClick();
		AppHarness.idleUntil(() -> server.requestLog().contains("ennVideoService/getProMenInfo"), 10000);
		AppHarness.idleFor(200);
		com.zenbetia.xinao.PhotoHarness.chooseInSheet("王芳\u3000\u3000");
		assertEquals(player.getString(R.string.live_publish_no_phone_number), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.img_btn_user).performClick();
		AppHarness.idleFor(200);
		com.zenbetia.xinao.PhotoHarness.chooseInSheet("周涵\u3000\u300013911112222");
		assertEquals("tel:13911112222", org.robolectric.Shadows.shadowOf(player).getNextStartedActivity().getData().toString());
		// the viewer plays the stream (one the device's player opens), then stops it and leaves: one viewer fewer
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://live.example:9070/live/5001"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppHarness.tap(player.findViewById(R.id.btn_start_stop));
		AppHarness.tap(player.findViewById(R.id.btn_start_stop));
		AppHarness.idleUntil(player::isFinishing, 5000);
		AppHarness.idleUntil(() -> server.store().find("liveRecords", "gid", "5001").get("viewers").getAsInt() == 0, 10000);
	}

	/** Of two live records the sheet names each one's publisher with his role; one already on plays at once. */
	@Test
	public void playsARecordAlreadyOnAtOnce() {
		com.google.gson.JsonObject other = server.store().find("liveRecords", "gid", "5001").deepCopy();
		other.addProperty("gid", "5004");
		other.addProperty("username", "王芳");
		other.addProperty("role", "jl");
		other.addProperty("wurl", "rtmp://live.example:9070/live/5004");
		server.store().add("liveRecords", other);
		MainActivity main = AppHarness.signIn(server);
		ProjectListTest.runEntry(main, "直播");
		LivePublishRecordsActivity records = AppHarness.followTo(main, LivePublishRecordsActivity.class).get();
		ProjectListTest.waitForText(records, "滨江路中压燃气管道工程");

		CameraLiveTest.tapRowButton(records.getWindow().getDecorView(), "滨江路中压燃气管道工程", R.id.btn_live);
		AppHarness.idleUntil(() -> server.requestLog().contains("ennVideoService/getVideoList"), 10000);
		AppHarness.idleFor(200);
		com.zenbetia.xinao.PhotoHarness.chooseInSheet("王芳   (监理)   2026-12-15 08:00:00");
		android.content.Intent player = org.robolectric.Shadows.shadowOf(records).getNextStartedActivity();
		assertEquals(com.zenbetia.livepublisher.SimpleLivePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("rtmp://live.example:9070/live/5004", player.getStringExtra("INTENT_KEY_LIVE_URL"));
	}

	@Test
	public void companyAccountPicksTheCompanyFirst() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		ProjectListTest.runEntry(main, "直播");
		LivePublishOrganisationSelectionActivity select = AppHarness.followTo(main, LivePublishOrganisationSelectionActivity.class).get();
		ProjectListTest.waitForText(select, "企业");
		com.zenbetia.xinao.ui.myProject.ProjectTeamTest.valueOf(select.getWindow().getDecorView(), "企业").performClick();
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城东燃气工程部");
		select.onOKButtonClicked(null);
		LivePublishRecordsActivity records = AppHarness.followTo(select, LivePublishRecordsActivity.class).get();
		ProjectListTest.waitForText(records, "滨江路中压燃气管道工程");

		// the summary (汇总) of the companies, down to a department's records
		select.onActionButtonClicked(null);
		LiveSummaryListActivity companies = AppHarness.followTo(select, LiveSummaryListActivity.class).get();
		ProjectListTest.waitForText(companies, "城东燃气");
		AppHarness.tapListItem(companies.getWindow().getDecorView(), "城东燃气");
		LiveSummaryListActivity departments = AppHarness.followTo(companies, LiveSummaryListActivity.class).get();
		ProjectListTest.waitForText(departments, "城东燃气工程部");
		AppHarness.tapListItem(departments.getWindow().getDecorView(), "城东燃气工程部");
		LivePublishRecordsActivity departmentRecords = AppHarness.followTo(departments, LivePublishRecordsActivity.class).get();
		ProjectListTest.waitForText(departmentRecords, "滨江路中压燃气管道工程");
	}
}
