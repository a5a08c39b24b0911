package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.projectservice.ProgressCollaborationActivity;
import com.zenbetia.xinao.ui.projectservice.ProjectServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C15-C22: each H5 workbench entry opens its screen on the page that the login's menus named, with the session parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class H5MenuTest {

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

	/** C15: 施工动态 */
	@Test
	public void constructionDynamics() {
		opens("施工动态", PublicWebActivity.class, "/h5/sgdt/");
	}

	/** C16: 进度管理 */
	@Test
	public void progressManagement() {
		opens("进度管理", PublicWebActivity.class, "/h5/jdgl/");
	}

	/** C17: 风险管理 */
	@Test
	public void riskManagement() {
		opens("风险管理", PublicWebActivity.class, "/h5/fxgl/");
	}

	/** C18: 资料移交 */
	@Test
	public void documentHandover() {
		opens("资料移交", PublicWebActivity.class, "/h5/zlyj/");
	}

	/** C19: 资料电签 */
	@Test
	public void documentSigning() {
		opens("资料电签", PublicWebActivity.class, "/h5/zldq/");
	}

	/** C20: 问题反馈 */
	@Test
	public void issueFeedback() {
		opens("问题反馈", PublicWebActivity.class, "/h5/wtfk/");
	}

	/** C21: 进度协同 */
	@Test
	public void progressCollaboration() {
		assertTrue(opens("进度协同", ProgressCollaborationActivity.class, "/h5/jdxt/").contains("&type=1"));
	}

	/** C22: 开工检查, on the page named 工程检查 */
	@Test
	public void projectInspection() {
		opens("开工检查", ProjectServiceActivity.class, "/h5/gcjc/");
	}

	private String opens(String entry, Class<? extends Activity> screen, String page) {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycler_all), entry) != null, 10000);
		AppHarness.tap(lastText(main.findViewById(R.id.recycler_all), entry));
		Activity web = AppHarness.followTo(main, screen).get();
		String url = shadowOf(AppHarness.findFirst(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		assertNotNull(url);
		String base = "http://" + server.address() + page + "?userInfo=";
		assertEquals(base, url.substring(0, Math.min(url.length(), base.length())));
		assertTrue(url.contains("%22username%22%3A%22zhangwei%22") && url.contains("&grantCode="));
		return url;
	}

	private static View lastText(View root, String text) {
		View found = null;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = lastText(((ViewGroup) root).getChildAt(i), text);
				found = v != null ? v : found;
			}
		}
		return found != null ? found : AppHarness.findText(root, text) == root ? root : null;
	}
}
