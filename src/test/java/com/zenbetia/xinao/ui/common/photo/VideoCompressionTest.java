package com.zenbetia.xinao.ui.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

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

	@Test
	public void portraitVideoIsNotTurnedOntoTheEncoderSurface() throws Exception {
		File input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.mp4");
		FileOutputStream out = new FileOutputStream(input);
		out.write(new byte[400 * 1024]); // 3.2 Mbit/s over one second, above the 1 Mbit/s target
		out.close();
		MediaFormat track = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
		track.setInteger("rotation-degrees", 90);
		track.setLong(MediaFormat.KEY_DURATION, 1000000);
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.getPath()), track, new byte[16]);
		MediaFormat[] decoding = new MediaFormat[1];
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1024, 1024, new ShadowMediaCodec.CodecConfig.Codec() {
			@Override
			public void process(ByteBuffer in, ByteBuffer out) {
				out.put(in);
			}

			@Override
			public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
				decoding[0] = format;
				throw new IllegalStateException("the decoder's format is all this case reads");
			}
		}));

		Intent intent = new Intent().putExtra("action", "action_add_video").putExtra("input_file_path", input.getPath())
				.putExtra("output_file_path", input.getParent()).putExtra("output_file_name", "compressed");
		Robolectric.buildService(CompressionService.class, intent).create().startCommand(0, 1);
		File compressed = new File(input.getParent(), "compressed.mp4");
		AppHarness.idleUntil(() -> compressed.length() == input.length(), 10000);
		assertEquals("the orientation goes to the muxer alone", 0, decoding[0].getInteger("rotation-degrees", 0));
	}
}
