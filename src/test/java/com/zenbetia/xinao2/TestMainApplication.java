package com.zenbetia.xinao2;

import com.zenbetia.xinao.menu.MenuFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * The app as Robolectric starts it for a test (it takes this class for MainApplication by its name). On a
 * device each start is a new process whose menu catalogue is empty until HostApplication's parse thread
 * fills it; Robolectric keeps MenuFactory's static catalogue from the test before, and a parse still
 * running met the main screen's tabs. So each test's Application begins with an empty catalogue and is
 * created once its own parse has ended.
 */
public class TestMainApplication extends MainApplication {

	@Override
	public void onCreate() {
		empty("tabMenu2Menus", Collections.synchronizedMap(new HashMap<>()));
		empty("tabMenus", Collections.synchronizedList(new ArrayList<>()));
		super.onCreate();
		long end = System.currentTimeMillis() + 10000;
		while (MenuFactory.getTabMenu2Menus().size() < 5 || Thread.getAllStackTraces().values().stream()
				.anyMatch(t -> Arrays.stream(t).anyMatch(f -> f.getClassName().startsWith(MenuFactory.class.getName())))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the menu catalogue was not parsed");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void empty(String field, Object value) {
		try {
			java.lang.reflect.Field f = MenuFactory.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
