package com.zenbetia.xinao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetia.xinao.ui.main.MainActivity;

/** Opens a workbench (工作台) entry as a user does: the tab, then the entry's tile in the list of all apps. */
public final class Workbench {

	private Workbench() {
	}

	/** Taps the entry and returns the screen it started, checking its class. */
	public static <T extends Activity> T open(MainActivity main, String entry, Class<T> screen) {
		tap(main, entry);
		return AppHarness.followTo(main, screen).get();
	}

	/** Taps the entry's tile (the last view with its name: group titles come first). */
	public static void tap(MainActivity main, String entry) {
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.findViewById(R.id.recycler_all), entry) != null, 10000);
		AppHarness.tap(lastText(main.findViewById(R.id.recycler_all), entry));
	}

	private static View lastText(View root, String text) {
		View found = null;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = lastText(((ViewGroup) root).getChildAt(i), text);
				found = v != null ? v : found;
			}
		}
		return found != null ? found : AppHarness.findText(root, text) == root ? root : null;
	}
}
