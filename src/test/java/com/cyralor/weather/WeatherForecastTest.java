package com.cyralor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.search.SearchCityActivity;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** B14: the weather screen locates the city and shows its forecast; a searched city is added with its forecast. */
@RunWith(RobolectricTestRunner.class)
public class WeatherForecastTest {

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
	public void showsTheForecastOfTheLocatedCity() {
		MainActivity main = AppHarness.signIn(server);
		main.findViewById(R.id.img_action).performClick();
		ActivityController<WeatherActivity> weatherScreen = AppHarness.followTo(main, WeatherActivity.class);
		WeatherActivity weather = weatherScreen.get();
		AppHarness.idleUntil(() -> AppHarness.findText(weather.getWindow().getDecorView(), "白天：小雨") != null, 20000);
		assertNotNull(AppHarness.findText(weather.getWindow().getDecorView(), "夜间：阴"));
		assertNotNull(AppHarness.findText(weather.getWindow().getDecorView(), "6~10℃"));

		// a searched city is added and its forecast shown
		AppHarness.tap(AppHarness.findText(weather.getWindow().getDecorView(), "+"));
		ActivityController<SearchCityActivity> searchScreen = AppHarness.followTo(weather, SearchCityActivity.class);
		SearchCityActivity search = searchScreen.get();
		AppHarness.idleUntil(() -> server.requestLog().contains("city/list"), 10000);
		AppHarness.idleFor(300);
		AppHarness.findFirst(search.getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(R.id.action_search, 0);
		EditText query = AppHarness.findFirst(search.findViewById(R.id.search_view), EditText.class);
		query.setText("宁波");
		RecyclerView results = search.findViewById(R.id.recycler);
		AppHarness.idleUntil(() -> results.getChildCount() == 1, 10000);
		View row = results.getChildAt(0);
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		results.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		results.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		searchScreen.pause().stop().destroy();
		AppHarness.leaveAndReturn(weatherScreen);
		AppHarness.idleUntil(() -> AppHarness.findText(weather.getWindow().getDecorView(), "白天：多云") != null, 20000);
	}

	/** B14: deleting the saved cities one by one on the search screen empties its list of saved cities. */
	@Test
	public void deletingTheLastSavedCityEmptiesTheList() {
		MainActivity main = AppHarness.signIn(server);
		main.findViewById(R.id.img_action).performClick();
		WeatherActivity weather = AppHarness.followTo(main, WeatherActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(weather.getWindow().getDecorView(), "白天：小雨") != null, 20000);
		AppHarness.tap(AppHarness.findText(weather.getWindow().getDecorView(), "+"));
		SearchCityActivity search = AppHarness.followTo(weather, SearchCityActivity.class).get();
		RecyclerView saved = search.findViewById(R.id.recycler_grid);
		AppHarness.idleUntil(() -> saved.getChildCount() > 0, 10000);
		int cities = saved.getAdapter().getItemCount();
		for (int i = 0; i < cities; i++) {
			AppHarness.tap(saved.getChildAt(0).findViewById(R.id.btnDelete));
			AppHarness.idleFor(300);
		}
		assertEquals("saved cities shown after deleting each", 0, saved.getAdapter().getItemCount());
	}
}
