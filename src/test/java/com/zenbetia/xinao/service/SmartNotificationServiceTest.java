package com.zenbetia.xinao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.menu.WorkSignTest;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.smartWorkPlan.SmartWorkPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** J3: the reminder service started by the main screen notifies of a planned site within reach, with its distance in kilometres; without a position no site is near. */
@RunWith(RobolectricTestRunner.class)
public class SmartNotificationServiceTest {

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
	public void notifiesOfTheNearPlannedSite() {
		MainActivity main = AppHarness.signIn(server);
		android.content.Intent started = shadowOf(main).getNextStartedService();
		while (!SmartNotificationService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(main).getNextStartedService();
		}
		ShadowNotificationManager notices = shadowOf((NotificationManager)
				RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		Robolectric.buildService(SmartNotificationService.class).create().startCommand(0, 1);
		AppHarness.idleUntil(() -> server.requestLog().contains("ennProjectInfoService/getNearbyPro"), 15000);
		AppHarness.idleFor(1000);
		assertEquals(0, notices.size());

		WorkSignTest.gpsFix(120.2101, 30.2552);
		Robolectric.buildService(SmartNotificationService.class).create().startCommand(0, 1);
		AppHarness.idleUntil(() -> notices.size() == 1, 15000);
		Notification n = notices.getAllNotifications().get(0);
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("滨江路中压燃气管道工程"));
		assertEquals("您距离工作地点1.1公里，请按工作计划开展工作", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(SmartWorkPlanActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
