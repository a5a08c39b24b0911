package com.zenbetia.xinao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.ui.common.WelcomeActivity;
import com.zenbetia.xinao.ui.login.LoginActivity;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would, for the tests: the stand-in server, the start from the launcher,
 * pointing the app at the server, and signing in with the account of the server's data file.
 */
public final class AppHarness {

	public static final String USER = "zhangwei";
	public static final String PASSWORD = "Gd2024abc";
	public static final String PHONE = "13812345678";

	private static final List<ActivityController<?>> opened = new ArrayList<>();

	private AppHarness() {
	}

	/** Closes every screen a test opened (as when the app's process ends). */
	public static void closeAll() {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// the screen finished itself
			}
		}
		opened.clear();
	}

	public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c;
	}

	/** A fresh stand-in server over the seed data, on a free port. */
	public static StubServer startServer() throws Exception {
		return StubServer.withSeedData().start(0);
	}

	/** Grants what WelcomeActivity's permission gate asks for, as a user would. */
	public static void grantPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
				Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP,
				Manifest.permission.PROCESS_OUTGOING_CALLS, "com.android.voicemail.permission.ADD_VOICEMAIL",
				Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
	}

	/** Runs the main looper (and lets background work finish) until the condition holds. */
	public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void idleFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Builds and resumes the activity that `from` started last, checking its class. */
	public static <T extends Activity> ActivityController<T> followTo(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		if (!cls.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + cls.getName() + " but " + next.getComponent().getClassName() + " was started");
		}
		return open(cls, next);
	}

	/**
	 * EventBus hands events to the main thread through one Handler, which waits for its own message
	 * once one is sent. A message that the previous test's looper reset dropped leaves it waiting for
	 * good; a new process has no such message, so one is sent again.
	 */
	static void resumeEventDelivery() {
		try {
			java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
			f.setAccessible(true);
			android.os.Handler poster = (android.os.Handler) f.get(de.greenrobot.event.EventBus.getDefault());
			java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
			active.setAccessible(true);
			synchronized (poster) {
				if (active.getBoolean(poster) && !poster.hasMessages(0)) {
					poster.sendMessage(poster.obtainMessage());
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The launcher activity, then the login screen it routes to. */
	public static ActivityController<LoginActivity> launchToLogin() {
		resumeEventDelivery();
		grantPermissions();
		WelcomeActivity welcome = open(WelcomeActivity.class, null).get();
		idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 10000);
		return followTo(welcome, LoginActivity.class);
	}

	/** The user leaves the app and comes back to the screen (it pauses, stops and resumes). */
	public static void leaveAndReturn(ActivityController<?> screen) {
		screen.pause().stop().restart().start().resume();
		idleFor(100);
	}

	/** Starts the app and points it at the server; the login screen checks the version on return. */
	public static ActivityController<LoginActivity> loginScreenOn(StubServer server) {
		ActivityController<LoginActivity> c = launchToLogin();
		pointAtServer(c.get(), server);
		leaveAndReturn(c);
		idleUntil(() -> c.get().findViewById(R.id.btn_login).isEnabled(), 15000);
		return c;
	}

	/** Points the app at the server through the login screen's hidden environment switch (自定义). */
	public static void pointAtServer(LoginActivity login, StubServer server) {
		View version = login.findViewById(R.id.tv_version);
		for (int i = 0; i < 5; i++) {
			login.onDisplaySettingButton(version);
		}
		// the fourth entry reads 自定义, or the custom server already set; the version check of the
		// server set before may report its failure in a dialog of its own meanwhile
		View[] custom = new View[1];
		idleUntil(() -> (custom[0] = shownText("自定义", Constants.TARGET_SERVER_PRO)) != null, 5000);
		custom[0].performClick();
		idleFor(100);
		Dialog input = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && findFirst(d.getWindow().getDecorView(), EditText.class) != null) {
				input = d;
			}
		}
		assertNotNull(input);
		EditText field = findFirst(input.getWindow().getDecorView(), EditText.class);
		field.setText(server.address());
		clickText(input, "确定");
		idleFor(100);
		// the services the code names by fixed address: the permission service, the AI photo check
		String standIn = "http://" + server.address() + "/";
		com.zenbetia.xinao.service.SettingsManager.getInstance().setFixedAddress("http://uat-auth.example", standIn);
		// the weather library's city lookup and geocoder
		com.zenbetia.xinao.service.SettingsManager.getInstance().setFixedAddress("http://pv.sohu.com", "http://" + server.address());
		com.zenbetia.xinao.service.SettingsManager.getInstance().setFixedAddress("http://api.map.baidu.com", "http://" + server.address());
		com.zenbetia.xinao.service.SettingsManager.getInstance().setAiCheckServer(standIn);
		com.zenbetia.xinao.service.SettingsManager.getInstance().setFixedAddress("https://chat.example", "http://" + server.address()); // the online service's chat page
	}

	/** Types the account and taps Login, agreeing to the privacy terms on the way. */
	public static void typeAndLogin(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.img_privacy_check).performClick();
		login.onLoginBtnClicked(login.findViewById(R.id.btn_login));
	}

	/** Starts the app, signs the seed account in (binding the phone by SMS code) and returns the main screen. */
	public static MainActivity signIn(StubServer server) {
		return signIn(server, USER, PASSWORD);
	}

	/** The same with another account of the data file. */
	public static MainActivity signIn(StubServer server, String user, String password) {
		return signInFrom(loginScreenOn(server).get(), server, user, password);
	}

	/** Signs the seed account in on the login screen (binding the phone by SMS code); returns the main screen. */
	public static MainActivity signInFrom(LoginActivity login, StubServer server) {
		return signInFrom(login, server, USER, PASSWORD);
	}

	public static MainActivity signInFrom(LoginActivity login, StubServer server, String user, String password) {
		typeAndLogin(login, user, password);
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || smsDialogShown(), 15000);
		if (smsDialogShown()) {
			bindPhoneBySms(server);
		}
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 15000);
		return followTo(login, MainActivity.class).get();
	}

	public static boolean smsDialogShown() {
		return smsDialog() != null;
	}

	private static Dialog smsDialog() {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.id_fasong) != null) {
				found = d;
			}
		}
		return found;
	}

	/** A view with one of the texts in the latest dialog on screen that has one, or null. */
	private static View shownText(String... texts) {
		View found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			for (String text : texts) {
				View v = d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
				if (v != null) {
					found = v;
					break;
				}
			}
		}
		return found;
	}

	/** Fills the phone-binding dialog: phone, send code, type the code the phone received, confirm. */
	public static void bindPhoneBySms(StubServer server) {
		Dialog d = smsDialog();
		((EditText) d.findViewById(R.id.id_txt_your_phone)).setText(PHONE);
		d.findViewById(R.id.id_fasong).performClick();
		idleUntil(() -> !d.findViewById(R.id.id_fasong).isEnabled(), 10000);
		idleFor(300);
		com.google.gson.JsonArray codes = server.store().list("smsCodes");
		String code = codes.get(codes.size() - 1).getAsJsonObject().get("yzm").getAsString();
		((EditText) d.findViewById(R.id.id_txt_your_yanzhengma)).setText(code);
		d.findViewById(R.id.queding).performClick();
	}

	/** Taps the entry of the main screen's left menu (个人设置, 手势密码) that has the name. */
	public static void tapLeftMenu(MainActivity main, String name) {
		android.widget.ListView list = main.getWindow().getDecorView().findViewById(R.id.list_rightmenu);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((com.zenbetia.xinao.model.view.AppMenu) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idleFor(100);
				return;
			}
		}
		fail("no left menu entry " + name);
	}

	/** Runs the services the app has started since the last call (Robolectric starts none by itself); returns their intents. */
	public static List<Intent> runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> run = new ArrayList<>();
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			run.add(i);
			try {
				@SuppressWarnings("unchecked")
				Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(i.getComponent().getClassName());
				Robolectric.buildService(cls, i).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			idleFor(50);
		}
		return run;
	}

	public static Dialog latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog shown", d);
		return d;
	}

	public static void clickText(Dialog dialog, String text) {
		View v = findText(dialog.getWindow().getDecorView(), text);
		assertNotNull("no view with text " + text, v);
		v.performClick();
	}

	/** A tap on the view: it reaches the view, or the nearest parent that takes clicks (as touches do). */
	public static void tap(View v) {
		assertNotNull(v);
		View target = v;
		while (!target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		target.performClick();
		idleFor(50);
	}

	public static View findText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <V extends View> V findFirst(View root, Class<V> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				V found = findFirst(g.getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap on the row of a list (ListView, GridView) that shows the text: the list's item click. */
	public static void tapListItem(View root, String text) {
		View hit = findText(root, text);
		assertNotNull("no list row with text " + text, hit);
		View row = hit;
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			assertNotNull("not in a list: " + text, row.getParent() instanceof View ? row.getParent() : null);
			row = (View) row.getParent();
		}
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idleFor(50);
	}
}
