package com.melvelin.ecity.android.applibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.DatabasePool;
import com.zenbetia.android.db.model.DatabaseInfo;
import com.zenbetia.android.log.LogUtil;
import com.melvelin.ecity.android.applibrary.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 应用基类：保存应用实例，管理 Activity 栈、后台线程池与按表名打开的数据库
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private final AppManager appManager = new AppManager();

	private ExecutorService executorService;

	private final Map<String, DatabaseInfo> dbInfoMap = new HashMap<String, DatabaseInfo>();

	public MyApplication() {
		// 构造时即保存实例，保证其他类在 onCreate 过程中就能取到
		instance = this;
	}

	public static MyApplication getApplication() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				appManager.addActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				appManager.addActivity(activity);
				appManager.moveToTop(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				appManager.removeActivity(activity);
			}
		});
	}

	/**
	 * Activity 栈管理
	 */
	public AppManager getAppManager() {
		return appManager;
	}

	/**
	 * 在后台线程池中执行任务
	 */
	public synchronized Future<?> submitExecutorService(Runnable task) {
		if (executorService == null || executorService.isShutdown()) {
			executorService = Executors.newCachedThreadPool();
		}
		return executorService.submit(task);
	}

	/**
	 * 取按名称（通常为表名）存放的数据库，文件为媒体目录下的 <小写名称>.db；打开失败时返回 null
	 */
	public Database getDatabase(String dbName) {
		try {
			DatabasePool pool = DatabasePool.getInstance(getApplicationContext(), getDatabaseInfo(dbName), Boolean.TRUE);
			return pool.getDatabase();
		} catch (Exception e) {
			LogUtil.e(this, e);
			return null;
		}
	}

	private synchronized DatabaseInfo getDatabaseInfo(String dbName) {
		String name = (dbName == null || dbName.trim().length() == 0) ? "ecity.db" : dbName.trim();
		name = name.toLowerCase();
		if (!name.endsWith(".db")) {
			name = name + ".db";
		}
		DatabaseInfo info = dbInfoMap.get(name);
		if (info == null) {
			String path = FileUtil.getInstance(this).getMediaPath();
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			info = new DatabaseInfo();
			info.setDBFullPath(path + name);
			info.setDbName(name);
			info.setSystemMode(false);
			dbInfoMap.put(name, info);
		}
		return info;
	}

	/**
	 * 当前电量百分比（0-100）；取不到时返回 -1
	 */
	public int getBatteryLevelPercent() {
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return -1;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level < 0 || scale <= 0) {
			return -1;
		}
		return level * 100 / scale;
	}

	/**
	 * 退出应用：结束所有 Activity，停止后台线程池
	 *
	 * @param killProcess 是否同时结束进程
	 */
	public void exitApp(boolean killProcess) {
		appManager.finishAllActivity();
		if (executorService != null) {
			executorService.shutdown();
			executorService = null;
		}
		if (killProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
