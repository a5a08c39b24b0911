package com.zenbetia.xinao.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAssessActivity;
import com.zenbetia.xinao.ui.projectservice.ProgressCollaborationActivity;
import com.zenbetia.xinao.ui.projectservice.ProjectServiceActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.LaunchVisaActivity;
import com.zenbetia.xinao.ui.wxzynew.WXZYFeddBackAuditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B12: a tapped message opens its workflow by type (开工检查 page, the visa to check, the dangerous operation to audit, 进度协同, 施工动态, else the project assessment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class NotificationRouteTest {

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
	public void messagesOpenTheirScreens() throws Exception {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tap(main.findViewById(R.id.re_newmsg));
		NotificationCenterActivity centre = AppHarness.followTo(main, NotificationCenterActivity.class).get();
		RecyclerView list = centre.findViewById(R.id.rv_center);
		AppHarness.idleUntil(() -> list.getChildCount() == 7, 10000);
		String host = "http://" + server.address();

		Intent pro = tapRow(list, 1);
		assertEquals(ProjectServiceActivity.class.getName(), pro.getComponent().getClassName());
		assertEquals(host + "/h5/gcjc/check?proid=P1001", pro.getStringExtra("webUrl"));
		Intent visa = tapRow(list, 2); // the visa the message names, which the user checks
		assertEquals(LaunchVisaActivity.class.getName(), visa.getComponent().getClassName());
		assertEquals("V9001", visa.getStringExtra("KEY_VISAID"));
		Intent wxzy = tapRow(list, 3); // the dangerous operation's measures, which the user audits
		assertEquals(WXZYFeddBackAuditActivity.class.getName(), wxzy.getComponent().getClassName());
		Intent jdxt = tapRow(list, 4);
		assertEquals(ProgressCollaborationActivity.class.getName(), jdxt.getComponent().getClassName());
		assertEquals("9005", jdxt.getStringExtra("gid"));
		Intent assess = tapRow(list, 5);
		assertEquals(MyProjectAssessActivity.class.getName(), assess.getComponent().getClassName());
		assertEquals("P1001", assess.getStringExtra(MyProjectAssessActivity.INTETN_KEY_ASSESS));

		// the to-do page's bridge opens a construction-dynamics message
		new NotificationFunc(main).openMsg("{\"data\":" + server.store().find("messages", "gid", "9007") + "}");
		Intent dynamic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PublicWebActivity.class.getName(), dynamic.getComponent().getClassName());
		assertEquals("7001", dynamic.getStringExtra("sgdtid"));
	}

	private static Intent tapRow(RecyclerView list, int row) {
		list.getChildAt(row).findViewById(R.id.cl_item_notification).performClick();
		AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
