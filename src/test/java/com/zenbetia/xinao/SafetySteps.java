package com.zenbetia.xinao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.ui.main.MainActivity;

/** Steps the safety and supervision tests share: opening a workbench entry, finding shown text. */
public final class SafetySteps {

	private SafetySteps() {
	}

	/** Signs in and taps the workbench entry of that name; returns the main screen it was tapped on. */
	public static MainActivity openEntry(StubServer server, String name) {
		return openEntry(server, AppHarness.USER, name);
	}

	/** The same for another account of the data file (with its password there). */
	public static MainActivity openEntry(StubServer server, String user, String name) {
		MainActivity main = AppHarness.signIn(server, user, server.store().find("accounts", "username", user).get("password").getAsString());
		Workbench.tap(main, name);
		AppHarness.idleFor(200);
		return main;
	}

	public static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** The view showing exactly this text on the screen, or null. */
	public static View shown(Activity a, String text) {
		return AppHarness.findText(a.getWindow().getDecorView(), text);
	}

	/** Waits until the screen shows the text, and returns its view. */
	public static View await(Activity a, String text) {
		WorkbenchJobs.waitText(a, text);
		return shown(a, text);
	}

	/** Waits until the screen opens one of that class for a result (those opened before on the way are passed over); returns its start. */
	public static org.robolectric.shadows.ShadowActivity.IntentForResult openedForResult(Activity from, Class<? extends Activity> cls) {
		org.robolectric.shadows.ShadowActivity.IntentForResult[] opened = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
		AppHarness.idleUntil(() -> {
			opened[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult();
			return opened[0] != null && cls.getName().equals(opened[0].intent.getComponent().getClassName());
		}, 10000);
		return opened[0];
	}
}