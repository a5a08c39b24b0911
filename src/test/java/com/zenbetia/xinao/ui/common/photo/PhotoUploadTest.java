package com.zenbetia.xinao.ui.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.ui.projectfine.LaunchFineActivity;
import com.zenbetia.xinao.ui.weldingMachine.UploadQiegeActivity;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * J10: a photo taken on an upload screen goes through the upload sign and the signed PUT into the
 * server's files, the screen lists it and the viewer opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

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

	/** The cut-joint photo screen as the welding record list opens it, after sign-in. */
	private UploadQiegeActivity openPhotoScreen() {
		AppHarness.signIn(server);
		PhotoHarness.installCamera();
		HanGongInfo joint = new HanGongInfo();
		joint.setRecordId("R1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadQiegeActivity.class);
		intent.putExtra("hanGongInfo", joint);
		return AppHarness.open(UploadQiegeActivity.class, intent).get();
	}

	private static void takePhoto(UploadQiegeActivity screen, GridView grid) throws Exception {
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(screen);
	}

	@Test
	public void cameraPhotoIsStoredListedAndViewed() throws Exception {
		UploadQiegeActivity screen = openPhotoScreen();
		GridView grid = screen.findViewById(R.id.gridview_photos);
		takePhoto(screen, grid);

		AppHarness.idleUntil(() -> screen.getFilesByTag("qieGeHouFragment") != null, 15000);
		List<NewSysFile> uploaded = screen.getFilesByTag("qieGeHouFragment");
		JsonObject stored = server.store().find("files", "url", uploaded.get(0).getUrl());
		assertEquals("image/jpeg", stored.get("contentType").getAsString());
		try (InputStream in = new URL(uploaded.get(0).getUrl()).openStream()) {
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		assertEquals("the photo and the add cell", 2, grid.getAdapter().getCount());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.idleFor(50);
		MediaRendererActivity viewer = AppHarness.followTo(screen, MediaRendererActivity.class).get();
		ViewPager pages = viewer.findViewById(com.zenbetia.android.mediarenderer.R.id.viewpager);
		assertEquals(1, pages.getAdapter().getCount());
	}

	/** J10: a photo picked from the album (on the fine screen) is uploaded and listed the same way. */
	@Test
	public void albumPhotoIsStoredAndListed() throws Exception {
		AppHarness.signIn(server);
		PhotoHarness.putInAlbum("IMG_20261214_0001.jpg");
		LaunchFineActivity screen = AppHarness.open(LaunchFineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LaunchFineActivity.class)).get();
		GridView grid = screen.findViewById(R.id.gridview_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("打开相册");
		PhotoHarness.pickFromAlbum(screen);

		AppHarness.idleUntil(() -> screen.getFilesByTag("launchFineFragment") != null, 15000);
		JsonObject stored = server.store().find("files", "url", screen.getFilesByTag("launchFineFragment").get(0).getUrl());
		assertEquals("image/jpeg", stored.get("contentType").getAsString());
		assertTrue(stored.get("url").getAsString().contains("/gc/gcfk/"));
		assertEquals("the photo and the add cell", 2, grid.getAdapter().getCount());
	}

	/** J10: a video recorded on the upload screen is uploaded the same way and plays in the viewer. */
	@Test
	@SuppressWarnings("unchecked")
	public void recordedVideoIsStoredAndPlayed() throws Exception {
		UploadQiegeActivity screen = openPhotoScreen();
		GridView grid = screen.findViewById(R.id.gridview_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("录制视频");
		PhotoHarness.recordVideo(screen);

		AppHarness.idleUntil(() -> screen.getFilesByTag("qieGeHouFragment") != null, 15000);
		JsonObject stored = server.store().find("files", "url", screen.getFilesByTag("qieGeHouFragment").get(0).getUrl());
		assertEquals("video/mp4", stored.get("contentType").getAsString());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.idleFor(50);
		MediaRendererActivity viewer = AppHarness.followTo(screen, MediaRendererActivity.class).get();
		List<SpotFile> shown = (List<SpotFile>) viewer.getIntent().getSerializableExtra(MediaRendererActivity.INTENT_KEY_SPOT_FILES);
		assertTrue(shown.get(0).getPath().endsWith(".mp4"));
	}

	/** J10: without a valid session the upload sign is refused; nothing is stored or listed. */
	@Test
	public void refusedSignStoresNothing() throws Exception {
		UploadQiegeActivity screen = openPhotoScreen();
		server.store().list("sessions").remove(0);
		GridView grid = screen.findViewById(R.id.gridview_photos);
		takePhoto(screen, grid);

		AppHarness.idleUntil(() -> server.requestLog().contains("common/file/get/upload-sign"), 15000);
		AppHarness.idleFor(300);
		assertTrue(server.store().list("files").isEmpty());
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("获取签名失败"));
		assertEquals(null, screen.getFilesByTag("qieGeHouFragment"));
		assertEquals(1, grid.getAdapter().getCount());
	}
}
