package com.zenbetia.xinao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbetia.xinao.ui.common.photo.TakeVideoActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's camera for the tests: a camera app to answer the capture intents, and the photo or
 * video a user takes with it (a small JPEG or MP4 written where the screen asked for it).
 */
public final class PhotoHarness {

	private PhotoHarness() {
	}

	/** A camera app on the device, so that the screens' check for one finds it. */
	public static void installCamera() {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.android.camera";
		camera.activityInfo.name = "com.android.camera.Camera";
		camera.isDefault = true;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
	}

	/**
	 * Records a video through the app's recorder screen that the screen opened: the device camera
	 * writes a small MP4 where the recorder asked, and the recorder's answer goes back to the screen.
	 */
	public static File recordVideo(Activity screen) throws IOException {
		ShadowActivity.IntentForResult toRecorder;
		do {
			toRecorder = shadowOf(screen).getNextStartedActivityForResult();
			assertNotNull("the screen opened no video recorder", toRecorder);
		} while (!TakeVideoActivity.class.getName().equals(toRecorder.intent.getComponent().getClassName()));
		TakeVideoActivity recorder = AppHarness.open(TakeVideoActivity.class, toRecorder.intent).get();
		ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
		File video = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		video.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(video)) {
			// an MP4 file type box and a few bytes of media data
			out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm',
					0, 0, 0, 16, 'm', 'd', 'a', 't', 1, 2, 3, 4, 5, 6, 7, 8});
		}
		Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame); // the frame the device decodes of it
		shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, null);
		shadowOf(screen).receiveResult(toRecorder.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		AppHarness.idleFor(100);
		return video;
	}

	/** Writes a small JPEG photo to the file. */
	public static File writeJpeg(File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(90, 140, 60));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Answers the camera the screen opened last: the photo goes where the screen asked, then OK. */
	public static File answerCamera(Activity screen) throws IOException {
		ShadowActivity.IntentForResult started;
		do { // the screens started before (sign-in) are passed over
			started = shadowOf(screen).getNextStartedActivityForResult();
			assertNotNull("the screen opened no camera", started);
		} while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
		Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = writeJpeg(new File(output.getPath()));
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
		return photo;
	}

	/** Taps an entry of the list (action sheet) in the dialog shown last. */
	public static void chooseInSheet(String text) {
		ListView list = AppHarness.findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertNotNull("no list shown", list);
		clickItem(list, text);
	}

	/** Taps the item of an adapter view whose text is the given one. */
	public static void clickItem(AdapterView<?> view, String text) {
		Adapter a = view.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (text.equals(String.valueOf(a.getItem(i)))) {
				view.performItemClick(a.getView(i, null, view), i, a.getItemId(i));
				AppHarness.idleFor(50);
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}
}
