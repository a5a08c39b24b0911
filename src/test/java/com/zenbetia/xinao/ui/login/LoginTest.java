package com.zenbetia.xinao.ui.login;

import static org.junit.Assert.assertNotNull;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void signsInToTheMainScreen() {
		MainActivity main = AppHarness.signIn(server);
		assertNotNull(main);
	}
}
