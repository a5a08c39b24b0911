package com.zenbetia.xinao.ui.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;

import com.evlatec.videocompressor.services.CompressionService;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.ui.projectCheck.ProjectCheckFeedbackActivity;
import com.zenbetia.xinao2.ui.projectCheck.ProjectCheckTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * J8: a video recorded on a photo screen (the crew leader's rectification feedback on a project check,
 * opened from its records) is compressed by the compression service once the form is sent, and the
 * compressed file is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class VideoCompressionTest {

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
	public void recordedVideoIsCompressedAndUploaded() throws Exception {
		PhotoHarness.installCamera();
		ProjectCheckFeedbackActivity screen = ProjectCheckTest.openRow(ProjectCheckTest.openRecords(server, "liqiang", "Sg2024abc",
				"东湖小区庭院管网改造"), 1, ProjectCheckFeedbackActivity.class);

		GridView grid = screen.findViewById(R.id.gridview_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("录制视频");
		File video = PhotoHarness.recordVideo(screen);

		screen.onSubmitButtonClicked(screen.findViewById(R.id.btn_submit));
		long recorded = video.length();
		AppHarness.idleUntil(() -> server.requestLog().contains("ennProjectInspectService/finishZg"), 10000);
		AppHarness.idleFor(200);
		Intent compression = AppHarness.runStartedServices().stream() // the compression service the screen started
				.filter(i -> CompressionService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
		assertEquals(video.getPath(), compression.getStringExtra("input_file_path"));
		AppHarness.idleUntil(screen::isFinishing, 15000);

		JsonObject feedback = server.store().list("projectCheckFeedbacks").get(0).getAsJsonObject();
		assertEquals("7002", feedback.get("zgid").getAsString());
		String url = feedback.getAsJsonArray("files").get(0).getAsString();
		JsonObject stored = server.store().find("files", "url", url);
		assertEquals("video/mp4", stored.get("contentType").getAsString());
		assertEquals(recorded, stored.get("size").getAsLong());
		assertFalse("the screen drops its local videos once uploaded", video.exists());
	}
}
