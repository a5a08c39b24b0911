package com.zenbetia.xinao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.zenbetia.xinao.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Steps shared by the job tests of the material, compliance and device screens. */
public final class WorkbenchJobs {

	private WorkbenchJobs() {
	}

	/** Taps the workbench entry and returns the screen it opens. */
	public static <T extends Activity> T openEntry(MainActivity main, String menu, Class<T> cls) {
		return Workbench.open(main, menu, cls);
	}

	public static void tapEntry(MainActivity main, String menu) {
		Workbench.tap(main, menu);
	}

	/** Waits for a text on the screen and taps it. */
	public static void tapWhenShown(Activity a, String text) {
		waitText(a, text);
		tapRow(AppHarness.findText(a.getWindow().getDecorView(), text));
	}

	/** A tap on a view: a list row's item click where no view on the way takes clicks. */
	public static void tapRow(View v) {
		View target = v;
		while (!target.isClickable() && target.getParent() instanceof View
				&& !(target.getParent() instanceof android.widget.AdapterView)) {
			target = (View) target.getParent();
		}
		if (!target.isClickable() && target.getParent() instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
			int pos = list.getPositionForView(target);
			list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
			AppHarness.idleFor(50);
		} else {
			AppHarness.tap(v);
		}
	}

	/** Taps a row of the dialog on top (an action sheet's entry). */
	public static void tapInDialog(String text) {
		try {
			AppHarness.idleUntil(() -> AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), text) != null, 3000);
		} catch (AssertionError notShown) {
			// reported below with what the dialog shows
		}
		View v = AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), text);
		assertNotNull("no " + text + " in the dialog, which shows: " + texts(AppHarness.latestDialog().getWindow().getDecorView()), v);
		tapRow(v);
	}

	public static void waitText(Activity a, String text) {
		try {
			AppHarness.idleUntil(() -> AppHarness.findText(a.getWindow().getDecorView(), text) != null, 15000);
		} catch (AssertionError e) {
			throw new AssertionError("no \"" + text + "\" on " + a.getClass().getSimpleName() + ", which shows: "
					+ texts(a.getWindow().getDecorView()) + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}

	static String texts(View v) {
		if (v instanceof android.widget.TextView) {
			return "[" + ((android.widget.TextView) v).getText() + "]";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** The workbench entry, then the project in its project list, then the screen that opens. */
	public static <T extends Activity> T openProject(MainActivity main, String menu, Class<? extends Activity> list,
			String project, Class<T> next) {
		Activity l = openEntry(main, menu, list);
		tapWhenShown(l, project);
		AppHarness.idleUntil(() -> shadowOf(l).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(l, next).get();
	}

	/** The first tile of the screen's photo grid (the camera tile). */
	public static View cameraTile(Activity a) {
		View grid = find(a.getWindow().getDecorView(), v -> v instanceof androidx.recyclerview.widget.RecyclerView
				&& ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null
				&& ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getClass().getSimpleName().startsWith("PhotoAdapter"));
		assertNotNull("no photo grid", grid);
		return childAt(grid, 0);
	}

	public static View find(View root, java.util.function.Predicate<View> p) {
		if (p.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), p);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The user scrolls the screen's lists to their ends (rows taller than the screen push later rows out of it). */
	public static void scrollToEnd(Activity a) {
		View list = find(a.getWindow().getDecorView(), v -> v instanceof android.widget.AbsListView
				&& ((android.widget.AbsListView) v).getCount() > 1);
		if (list != null) {
			int footers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getFooterViewsCount() : 0;
			((android.widget.AbsListView) list).setSelection(((android.widget.AbsListView) list).getCount() - 1 - footers);
			AppHarness.idleFor(200);
		}
	}

	/** Forgets the screens started so far (they share one queue), so that the next one is the one a tap starts. */
	public static void forgetStarted(Activity a) {
		while (shadowOf(a).getNextStartedActivity() != null) {
			// drop it
		}
	}

	public static View childAt(View group, int i) {
		return ((ViewGroup) group).getChildAt(i);
	}

	/**
	 * The device camera: a camera app answers the capture intent that the trigger sends by writing a
	 * small JPEG to the intent's output file.
	 */
	public static void takePhoto(Activity a, Runnable trigger) throws Exception {
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(
				android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
				android.os.Environment.MEDIA_MOUNTED);
		trigger.run();
		Intent capture = null;
		StringBuilder seen = new StringBuilder();
		for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.intent.getAction())) {
				capture = i.intent;
			}
			seen.append(i.intent).append(' ');
		}
		assertNotNull("no camera intent: " + seen, capture);
		File out = new File(((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (FileOutputStream os = new FileOutputStream(out)) {
			bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, os);
		}
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
		AppHarness.idleFor(1500);
	}
}
