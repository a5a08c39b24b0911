package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptActivity;
import com.zenbetia.xinao.ui.notice.NoticesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B7: a searched app name lists the entry and opens it; 竣工验收 opens through its JumpUtil case. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class AppSearchTest {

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
	public void findsAndOpensApps() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycler_all), "通知公告") != null, 10000);
		((EditText) main.findViewById(R.id.et_search)).setText("通知");
		AppHarness.tap(main.findViewById(R.id.tv_search));
		SceneWorkActivity search = AppHarness.followTo(main, SceneWorkActivity.class).get();

		AppHarness.tap(AppHarness.findText(search.findViewById(R.id.gone_recycle), "通知公告"));
		assertEquals(NoticesActivity.class.getName(), next().getComponent().getClassName());

		((EditText) search.findViewById(R.id.et_search)).setText("竣工");
		AppHarness.tap(search.findViewById(R.id.tv_search));
		AppHarness.tap(AppHarness.findText(search.findViewById(R.id.gone_recycle), "竣工验收"));
		Intent accept = next();
		assertEquals(CompletionAcceptActivity.class.getName(), accept.getComponent().getClassName());
		assertFalse(accept.getBooleanExtra("INTENT_KEY_IS_SIMPLE_PROCESS", true));
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
