package com.zenbetia.xinao.pengjie;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F8: pipe tie-in work orders from the 碰接 entry: one order viewed, the user's draft deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class PengjieListActivityTest {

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
	public void viewsAnOrderAndDeletesADraft() {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "碰接", MyProjectScreenActivity.class);
		PengjieListActivity list = AppHarness.followTo(screen, PengjieListActivity.class).get();
		WorkbenchJobs.tapWhenShown(list, "发起人        李强");
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null, 10000);
		PengjieDetailActivity detail = AppHarness.followTo(list, PengjieDetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "滨江路88号门前");

		View draft = (View) AppHarness.findText(list.getWindow().getDecorView(), "发起人        张伟").getParent();
		while (draft.findViewById(R.id.btnDelete) == null) {
			draft = (View) draft.getParent();
		}
		draft.findViewById(R.id.btnDelete).performClick();
		AppHarness.idleUntil(() -> server.store().find("pipeConnections", "gid", "PJ1") == null, 10000);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "发起人        张伟") == null, 10000);
		assertNull(server.store().find("pipeConnections", "gid", "PJ1"));
	}
}
