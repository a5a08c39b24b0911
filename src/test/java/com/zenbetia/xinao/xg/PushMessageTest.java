package com.zenbetia.xinao.xg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.db.NotificationDao;
import com.zenbetia.xinao.model.db.NotificationBeanXtd;
import com.zenbetia.xinao.model.view.NotificationCountHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * J4: a push message for the signed-in user counts on the home screen's message counter, and the
 * message service (J6, started by the main screen) stores it and shows it in the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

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
	public void pushedMessageIsCountedStoredAndShown() {
		Application app = RuntimeEnvironment.getApplication();
		AppHarness.signIn(server);
		AppHarness.runStartedServices();
		int before = NotificationCountHolder.getInstance().getUnreadCount();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		int shown = shadowOf(nm).getAllNotifications().size();

		Intent push = new Intent(XGPushManager.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
		push.putExtra(XGPushManager.EXTRA_TITLE, "通知");
		push.putExtra(XGPushManager.EXTRA_CONTENT, "{\"msgid\":\"7001\",\"sysMsg\":\"城东一期 工序待审核\","
				+ "\"openMsg\":\"请审核\",\"type\":\"PROCEDURE\",\"sendtime\":\"2026-12-15 09:00:00\","
				+ "\"proid\":\"P1001\",\"projectname\":\"城东一期\",\"funid\":\"1\"}");
		app.sendBroadcast(push);
		AppHarness.idleFor(300);

		assertEquals(before + 1, NotificationCountHolder.getInstance().getUnreadCount());
		List<NotificationBeanXtd> stored = NotificationDao.getInstance().queryList(null);
		assertEquals(1, stored.size());
		assertEquals("城东一期 工序待审核", stored.get(0).getMessage());
		assertEquals("10001", stored.get(0).getReceiverId());
		assertEquals(shown + 1, shadowOf(nm).getAllNotifications().size());
	}
}
