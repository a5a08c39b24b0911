package com.zenbetia.xinao.ui.document;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C7: 资料 lists the company's documents; one downloads from the stand-in and then opens in the X5 viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class DocumentsTest {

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
	public void downloadsADocument() {
		MainActivity main = AppHarness.signIn(server);
		DocumentsActivity docs = Workbench.open(main, "资料", DocumentsActivity.class);
		ListView list = docs.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() == 3, 10000); // and the footer of more
		shadowOf(list).populateItems();

		Button download = (Button) AppHarness.findText(list, "下载");
		download.performClick();
		AppHarness.idleUntil(() -> server.requestLog().contains("files/hjzy-zds.doc")
				|| server.requestLog().contains("files/zygd-sgfg.pdf"), 10000);
		AppHarness.idleUntil(() -> {
			shadowOf(list).populateItems();
			return AppHarness.findText(list, "打开") != null;
		}, 10000);
		// on a device the app's external files lie under the external storage, which the viewer's provider shares
		java.io.File files = docs.getExternalFilesDir(null); // <storage>/Android/data/<package>/files
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
		AppHarness.findText(list, "打开").performClick();
		AppHarness.idleFor(300);
		// the X5 viewer takes the file through its provider and shows its chooser of readers
		android.app.Dialog viewer = AppHarness.latestDialog();
		org.junit.Assert.assertTrue(viewer.isShowing() && viewer.getClass().getName().startsWith("com.tencent.smtt"));
	}
}
