package com.zenbetia.xinao.ui.procedureManagement;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** B14: after the location, the main screen shows today's weather warning of the place. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWarningTest {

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

	@Test
	public void showsTheWarningOfThePlace() {
		MainActivity main = AppHarness.signIn(server);
		SettingsManager.getInstance().setFixedAddress("http://uat-auth.example", "http://" + server.address());
		AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(100);

		AMapLocation here = new AMapLocation("gps");
		here.setLongitude(120.2101);
		here.setLatitude(30.2452);
		main.mLocationListener.onLocationChanged(here);
		AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogTianQi, 15000);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals("/小雨", ((TextView) warning.findViewById(R.id.tv_tianqi)).getText().toString());
		androidx.recyclerview.widget.RecyclerView list = warning.findViewById(R.id.recyclerView);
		assertEquals(1, list.getAdapter().getItemCount());
	}
}
