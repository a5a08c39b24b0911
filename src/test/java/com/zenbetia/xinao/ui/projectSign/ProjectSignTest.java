package com.zenbetia.xinao.ui.projectSign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralrovel.sop.position.service.PositionService;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ShadowAMapLocationClient;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** C9: 项目签到 shows the user's projects (searched by name and type) with their signs and a project's signs; signing stores the sign with the device's position and address, and the project's signs show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectSignTest {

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
	public void signsOnAProject() {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "滨江路92号"); // what the location client answers for the device's place
		ShadowAMapLocationClient.answerAddress(address);
		MainActivity main = AppHarness.signIn(server);
		AppHarness.clickText(AppHarness.latestDialog(), "我知道了");
		AppHarness.runStartedServices();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(120.2112);
		fix.setLatitude(30.2461);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		AppHarness.idleUntil(() -> "滨江路92号".equals(PositionService.getCurrentAddress()), 10000);

		ProjectSignSummaryActivity summary = Workbench.open(main, "项目签到", ProjectSignSummaryActivity.class);
		ListView rows = summary.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 3, 10000); // the user's two projects and the footer of more
		shadowOf(rows).populateItems();
		AppHarness.tapListItem(rows, "滨江路中压燃气管道工程");
		ProjectSignDetailActivity detail = AppHarness.followTo(summary, ProjectSignDetailActivity.class).get();
		ListView signs = detail.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> signs.getAdapter().getCount() == 2, 10000);

		detail.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> server.store().list("projectSigns").size() == 2, 10000);
		JsonObject sign = server.store().list("projectSigns").get(1).getAsJsonObject();
		assertEquals("P1001", sign.get("projectId").getAsString());
		assertEquals("120.2112,30.2461", sign.get("location").getAsString());
		assertEquals("滨江路92号", sign.get("signPostion").getAsString());
		AppHarness.idleUntil(() -> ShadowToast.showedToast(detail.getString(R.string.on_off_duty_sign_success)), 10000);

		// the project's signs, opened again, show the new one
		detail.finish();
		AppHarness.tapListItem(rows, "滨江路中压燃气管道工程");
		ListView again = AppHarness.followTo(summary, ProjectSignDetailActivity.class).get().findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> again.getAdapter().getCount() == 3, 10000);

		// a first sign on 东湖, found by the search (name, then type 民用户)
		AppHarness.tap(summary.findViewById(R.id.tv_action));
		((EditText) summary.findViewById(R.id.et_search_name)).setText("东湖");
		AppHarness.tap(summary.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 2 && AppHarness.findText(rows, "滨江路中压燃气管道工程") == null, 10000);
		AppHarness.tap(summary.findViewById(R.id.tv_action));
		((EditText) summary.findViewById(R.id.et_search_name)).setText("");
		AppHarness.tap(summary.findViewById(R.id.spinner_type));
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
		AppHarness.tap(summary.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 2 && AppHarness.findText(rows, "滨江路中压燃气管道工程") == null, 10000);
		shadowOf(rows).populateItems();
		AppHarness.tapListItem(rows, "东湖小区庭院管网改造");
		ProjectSignDetailActivity first = AppHarness.followTo(summary, ProjectSignDetailActivity.class).get();
		AppHarness.tap(first.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> server.store().list("projectSigns").size() == 3, 10000);
		assertEquals("P1002", server.store().list("projectSigns").get(2).getAsJsonObject().get("projectId").getAsString());
	}
}
