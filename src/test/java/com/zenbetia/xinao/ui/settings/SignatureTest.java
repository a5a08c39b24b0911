package com.zenbetia.xinao.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** B18: the drawn signature is uploaded and bound to the user; the screen shows it when opened again. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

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

	private static void stroke(View pad, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void uploadsTheSignatureAndShowsItAgain() throws Exception {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tapLeftMenu(main, "个人设置");
		PersonalSettingActivity settings = AppHarness.followTo(main, PersonalSettingActivity.class).get();
		settings.findViewById(R.id.ll_signature).performClick();
		LlsignatureActivity pad = AppHarness.followTo(settings, LlsignatureActivity.class).get();
		AppHarness.idleUntil(() -> pad.token != null, 15000);

		View linpath = pad.findViewById(R.id.linpath);
		stroke(linpath, MotionEvent.ACTION_DOWN, 20, 20);
		stroke(linpath, MotionEvent.ACTION_MOVE, 60, 40);
		stroke(linpath, MotionEvent.ACTION_UP, 100, 30);
		pad.findViewById(R.id.btn_save).performClick();
		AppHarness.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

		String url = server.store().find("signatures", "userId", "10001").get("signUrl").getAsString();
		try (InputStream in = new URL(url).openStream()) {
			byte[] jpeg = in.readAllBytes();
			assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
		}
		int asked = server.requestLog().size();
		settings.findViewById(R.id.ll_signature).performClick();
		AppHarness.followTo(settings, LlsignatureActivity.class);
		AppHarness.idleUntil(() -> server.requestLog().subList(asked, server.requestLog().size()).contains("user/sign/get"), 15000);
		assertEquals(1, server.store().list("signatures").size());
	}
}
