package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.settings.PersonalSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B8: the left slide menu shows the user card and the catalogue's LeftSide entries; an entry runs its command. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class LeftMenuTest {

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
	public void showsTheUserAndRunsAnEntry() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.idleUntil(() -> main.findViewById(R.id.list_rightmenu) != null, 10000);
		assertEquals("张伟", ((TextView) main.findViewById(R.id.txt_username)).getText().toString());
		assertEquals("城东燃气", ((TextView) main.findViewById(R.id.txt_usercompany)).getText().toString());
		ListView list = main.findViewById(R.id.list_rightmenu);
		assertNotNull(AppHarness.findText(list, "手势密码"));

		int settings = list.getChildCount() - 1;
		assertNotNull(AppHarness.findText(list.getChildAt(settings), "个人设置"));
		list.performItemClick(list.getChildAt(settings), settings, settings);
		assertEquals(PersonalSettingActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
