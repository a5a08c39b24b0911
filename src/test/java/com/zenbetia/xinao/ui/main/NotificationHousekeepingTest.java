package com.zenbetia.xinao.ui.main;

import static org.junit.Assert.assertEquals;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.db.NotificationDao;
import com.zenbetia.xinao.model.db.NotificationBeanXtd;
import com.zenbetia.xinao.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** J12: on sign-in the main screen deletes the local messages processed more than 15 days ago. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHousekeepingTest {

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

	private static void processedDaysAgo(String message, int days) {
		NotificationBeanXtd bean = new NotificationBeanXtd();
		bean.setType("NOTICE");
		bean.setMessage(message);
		bean.setStatus(NotificationBeanXtd.STATUS_PROCESSED);
		bean.setReceiverId("10001");
		bean.setProcessedOn(DateUtil.getDateTime(DateUtil.getBeforeDate(new Date(), days)));
		NotificationDao.getInstance().insert(bean);
	}

	@Test
	public void oldProcessedMessagesGo() {
		com.zenbetia.xinao.ui.login.LoginActivity login = AppHarness.loginScreenOn(server).get();
		processedDaysAgo("二十天前处理的消息", 20);
		processedDaysAgo("两天前处理的消息", 2);

		AppHarness.signInFrom(login, server);
		java.util.List<NotificationBeanXtd> left = NotificationDao.getInstance().queryList(null);
		assertEquals(1, left.size());
		assertEquals("两天前处理的消息", left.get(0).getMessage());
	}
}
