package com.zenbetia.xinao.ui.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.evlatec.videocompressor.services.CompressionService;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckDetail;
import com.zenbetia.xinao2.ui.projectCheck.ProjectCheckFeedbackActivity;
import com.zenbetia.xinao2.ui.projectCheck.ProjectCheckFeedbackBaseActivity;
import com.zenbetia.xinao2.ui.projectCheck.ProjectCheckGoodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * J8: a video recorded on a photo screen (a project check's rectification feedback) is compressed
 * by the compression service once the form is sent, and the compressed file is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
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
		Application app = RuntimeEnvironment.getApplication();
		AppHarness.signIn(server);
		PhotoHarness.installCamera();
		CheckListEventModel check = new CheckListEventModel();
		check.setGid(501);
		ProjectCheckDetail problem = new ProjectCheckDetail();
		problem.setDesccription("沟槽边堆土过高");
		ProjectCheckDetailModel detail = new ProjectCheckDetailModel();
		detail.setWtarray(new ArrayList<>(Collections.singletonList(problem)));
		Intent intent = new Intent(app, ProjectCheckFeedbackActivity.class);
		intent.putExtra(ProjectCheckGoodActivity.CHECK_LIST_MODEL, check);
		intent.putExtra(ProjectCheckFeedbackBaseActivity.CHECK_LIST_DETAIL, (Serializable) new ArrayList<>(Collections.singletonList(detail)));
		ProjectCheckFeedbackActivity screen = AppHarness.open(ProjectCheckFeedbackActivity.class, intent).get();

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
		assertEquals("501", feedback.get("zgid").getAsString());
		String url = feedback.getAsJsonArray("files").get(0).getAsString();
		JsonObject stored = server.store().find("files", "url", url);
		assertEquals("video/mp4", stored.get("contentType").getAsString());
		assertEquals(recorded, stored.get("size").getAsLong());
		assertFalse("the screen drops its local videos once uploaded", video.exists());
	}
}
