package com.zenbetia.xinao;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import cn.enn.emp.mediapicker.activities.MediaPickerActivity;

import com.zenbetia.xinao.ui.common.photo.TakeVideoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's camera and album for the tests: a camera app to answer the capture intents, the photo
 * or video a user takes with it (a small JPEG or MP4 written where the screen asked for it), and an
 * album of photos the user picks from.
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

	/** The device's photo album (the media store), holding the photos a test puts in it. */
	public static class Album extends ContentProvider {
		private static final java.util.List<File> photos = new java.util.ArrayList<>();

		@Override
		public boolean onCreate() {
			photos.clear();
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
					MediaStore.MediaColumns.DATE_ADDED});
			if (uri.getPath().startsWith("/external/images/media")) {
				for (int i = 0; i < photos.size(); i++) {
					if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(i + 1))) {
						c.addRow(new Object[]{i + 1, photos.get(i).getPath(), photos.get(i).lastModified() / 1000});
					}
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts a JPEG photo in the device's album. */
	public static File putInAlbum(String name) throws IOException {
		Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
		File photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), name));
		Album.photos.add(photo);
		return photo;
	}

	/** In the album the screen opened, the user picks the first photo and confirms; the choice goes back to the screen. */
	public static void pickFromAlbum(Activity screen) {
		ShadowActivity.IntentForResult toAlbum;
		do {
			toAlbum = shadowOf(screen).getNextStartedActivityForResult();
			assertNotNull("the screen opened no album", toAlbum);
		} while (!MediaPickerActivity.class.getName().equals(toAlbum.intent.getComponent().getClassName()));
		MediaPickerActivity album = AppHarness.open(MediaPickerActivity.class, toAlbum.intent).get();
		GridView grid = AppHarness.findFirst(album.getWindow().getDecorView(), GridView.class);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AppHarness.findText(album.getWindow().getDecorView(), "完成(1)").performClick();
		shadowOf(screen).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		AppHarness.idleFor(100);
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
