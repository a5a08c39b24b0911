package com.zenbetia.xinao.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B11: the message centre lists the user's messages with their text; reading, deleting and clearing the unread change the store and the home counter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MessageCentreTest {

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
	public void readsDeletesAndClearsMessages() {
		JsonObject news = server.store().find("messages", "gid", "9006").deepCopy();
		news.addProperty("gid", "9008");
		news.addProperty("msg", "东湖小区管网明日停气施工");
		server.store().add("messages", news);
		MainActivity main = AppHarness.signIn(server);
		TextView unread = main.findViewById(R.id.newmsg_count);
		AppHarness.idleUntil(() -> "3".contentEquals(unread.getText()), 10000);
		AppHarness.tap(main.findViewById(R.id.re_newmsg));
		NotificationCenterActivity centre = AppHarness.followTo(main, NotificationCenterActivity.class).get();
		RecyclerView list = centre.findViewById(R.id.rv_center);
		AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 8 && list.getChildCount() == 8, 10000);
		// each row shows the message's text under its kind
		assertEquals("东湖小区管网明日停气施工", ((TextView) list.getChildAt(7).findViewById(R.id.tv_second)).getText().toString().trim());
		assertEquals("现场签证QZ20260601001待您审核", ((TextView) list.getChildAt(2).findViewById(R.id.tv_second)).getText().toString().trim());

		list.getChildAt(0).findViewById(R.id.cl_item_notification).performClick();
		AppHarness.idleUntil(() -> "1".equals(state("9001")), 10000);
		AppHarness.idleUntil(() -> "2".contentEquals(unread.getText()), 10000);

		list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 7, 10000);
		assertNull(server.store().find("messages", "gid", "9002"));

		AppHarness.tap(centre.findViewById(R.id.tv_action));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "1".equals(state("9003")), 10000);
		assertEquals(0, server.store().where("messages", m -> "0".equals(m.get("state").getAsString())).size());
	}

	private String state(String gid) {
		return server.store().find("messages", "gid", gid).get("state").getAsString();
	}
}
