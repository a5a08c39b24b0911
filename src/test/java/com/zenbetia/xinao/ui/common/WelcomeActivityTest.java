package com.zenbetia.xinao.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenbetia.android.db.Database;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.db.DBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A1: the launcher creates the local databases and opens the login screen; denied permissions stop it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@After
	public void close() {
		AppHarness.closeAll();
	}

	@Test
	public void launcherCreatesLocalDatabasesAndOpensLogin() throws Exception {
		AppHarness.launchToLogin();

		Database db = DBManager.getInstance().getDatabase();
		assertTrue(db.hasTable("Notification"));
		assertTrue(db.hasTable("UploadRecord"));
		// the upgrade added the processed time and message columns to the notifications
		db.execSQL("SELECT processedOn, mPCMsg FROM Notification");
	}

	@Test
	public void deniedPermissionsShowTheGate() {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
				android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA);
		WelcomeActivity welcome = AppHarness.open(WelcomeActivity.class, null).get();
		AppHarness.idleFor(100);
		// the system's permission screen, where the user denies them
		Intent request = shadowOf(welcome).getNextStartedActivityForResult().intent;
		String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		assertNotNull(names);
		int[] denied = new int[names.length];
		Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
		Intent answer = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied);
		shadowOf(welcome).receiveResult(request, Activity.RESULT_OK, answer);
		AppHarness.idleFor(100);

		Dialog gate = AppHarness.latestDialog();
		assertTrue(gate.isShowing());
		assertNotNull(AppHarness.findText(gate.getWindow().getDecorView(), "权限未通过，暂时不能使用该app,请打开权限设置充许所有权限"));
		AppHarness.clickText(gate, "知道了");
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(welcome).getNextStartedActivityForResult().intent.getAction());
	}
}
