package com.zenbetia.xinao.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.WelcomeActivity;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/** A11: a pattern set from the left menu unlocks the next start and signs in; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

	private static final List<PatternView.Cell> PATTERN = Arrays.asList(PatternView.Cell.of(0, 0),
			PatternView.Cell.of(0, 1), PatternView.Cell.of(0, 2), PatternView.Cell.of(1, 2));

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

	private static void tapButton(Activity a, String idName) {
		a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())).performClick();
	}

	/** Signs in (remembering the password), switches the pattern lock on in the left menu and draws the pattern twice. */
	private void setPattern() {
		LoginActivity login = AppHarness.loginScreenOn(server).get();
		login.findViewById(R.id.img_password_check).performClick();
		AppHarness.typeAndLogin(login, AppHarness.USER, AppHarness.PASSWORD);
		AppHarness.idleUntil(AppHarness::smsDialogShown, 15000);
		AppHarness.bindPhoneBySms(server);
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		MainActivity main = AppHarness.followTo(login, MainActivity.class).get();
		ListView menu = main.getWindow().getDecorView().findViewById(R.id.list_rightmenu);
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.swich).performClick();
		SetPatternActivity set = AppHarness.followTo(main, SetPatternActivity.class).get();
		set.onPatternDetected(PATTERN);
		tapButton(set, "pl_right_button");
		set.onPatternDetected(PATTERN);
		tapButton(set, "pl_right_button");
		AppHarness.idleFor(100);
		AppHarness.closeAll();
	}

	/** The next start of the app opens the pattern screen. */
	private ConfirmPatternActivity startAgain() {
		WelcomeActivity welcome = AppHarness.open(WelcomeActivity.class, null).get();
		return AppHarness.followTo(welcome, ConfirmPatternActivity.class).get();
	}

	@Test
	public void rightPatternSignsIn() {
		setPattern();
		ConfirmPatternActivity confirm = startAgain();
		confirm.onPatternDetected(PATTERN);
		LoginActivity login = AppHarness.followTo(confirm, LoginActivity.class).get();
		AppHarness.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		AppHarness.followTo(login, MainActivity.class);
		assertEquals(AppHarness.USER, HostApplication.getApplication().getCurrentUser().getLoginName());
	}

	@Test
	public void wrongPatternIsRefused() {
		setPattern();
		ConfirmPatternActivity confirm = startAgain();
		confirm.onPatternDetected(PATTERN.subList(0, 3));
		AppHarness.idleFor(200);
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}
}
