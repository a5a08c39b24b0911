package com.zenbetia.xinao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;

import java.io.IOException;

/** Steps of the change and inspection jobs, as a user does them: menus, lists, forms, the camera. */
public final class ChangeSteps {

	private ChangeSteps() {
	}

	/** Taps the workbench entry and follows to the screen its command opens. */
	public static <T extends Activity> T openMenu(Activity main, String name, Class<T> cls) {
		Workbench.tap((MainActivity) main, name);
		return waitFor(main, cls);
	}

	/** Waits until the screen starts the next one, then opens it. */
	public static <T extends Activity> T waitFor(Activity from, Class<T> cls) {
		try {
			AppHarness.idleUntil(() -> {
				// screens of other apps (the camera) answered before are passed over
				while (shadowOf(from).peekNextStartedActivity() != null
						&& shadowOf(from).peekNextStartedActivity().getComponent() == null) {
					shadowOf(from).getNextStartedActivity();
				}
				return shadowOf(from).peekNextStartedActivity() != null;
			}, 15000);
		} catch (AssertionError e) {
			throw new AssertionError("no screen after " + from.getClass().getSimpleName() + "; toast: "
					+ org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
		}
		return AppHarness.followTo(from, cls).get();
	}

	public static void tapWhenShown(Activity a, String text) {
		WorkbenchJobs.tapWhenShown(a, text);
	}

	/** A tap on the card of a project list row (card_root) that shows the text. */
	public static void tapCard(Activity a, String text) {
		AppHarness.idleUntil(() -> AppHarness.findText(a.getWindow().getDecorView(), text) != null, 15000);
		View row = AppHarness.findText(a.getWindow().getDecorView(), text);
		while (row.findViewById(R.id.card_root) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.card_root).performClick();
		AppHarness.idleFor(50);
	}

	/** A tap on a list row: on its clickable part when it has one, else the list's item click. */
	public static void tapRow(View v) {
		WorkbenchJobs.tapRow(v);
	}

	/** Ticks the person in the people chooser that the screen opened and confirms; returns the chooser. */
	public static ChooseAttendeesActivity pickPerson(Activity from, String name) {
		ChooseAttendeesActivity choose = waitFor(from, ChooseAttendeesActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(choose.getWindow().getDecorView(), name) != null, 5000);
		AppHarness.tap(((View) AppHarness.findText(choose.getWindow().getDecorView(), name).getParent()).findViewById(R.id.cb_attendee));
		choose.findViewById(R.id.tv_action).performClick();
		return choose;
	}

	/** Taps the value of a form row by its title and picks a choice in the sheet that opens. */
	public static void choose(Activity a, String title, String choice) {
		AppHarness.idleUntil(() -> AppHarness.findText(a.getWindow().getDecorView(), title) != null, 5000);
		View row = AppHarness.findText(a.getWindow().getDecorView(), title);
		assertNotNull(title, row);
		View value = ((View) row.getParent()).findViewById(R.id.view_value);
		AppHarness.tap(value);
		PhotoHarness.chooseInSheet(choice);
	}

	/** Adds a photo through the photo grid: 拍照, and the camera writes a small picture. */
	public static void takePhoto(Activity a) {
		PhotoHarness.installCamera();
		GridView grid = a.findViewById(R.id.gridview_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(100);
		PhotoHarness.chooseInSheet("拍照");
		AppHarness.idleFor(100);
		try {
			PhotoHarness.answerCamera(a);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		AppHarness.idleFor(1500);
	}
}
