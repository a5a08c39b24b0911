package com.melvelin.ecity.android.applibrary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内 Activity 栈管理：栈顶为当前（最近创建或回到前台的）Activity
 */
public class AppManager {

	private final List<Activity> activityStack = new ArrayList<Activity>();

	AppManager() {
	}

	/**
	 * 入栈；已在栈中的不重复加入
	 */
	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * 把已在栈中的 Activity 移到栈顶（回到前台时调用）
	 */
	synchronized void moveToTop(Activity activity) {
		if (activity != null && activityStack.remove(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * 出栈（不结束 Activity）
	 */
	public synchronized void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 当前 Activity（栈顶）；栈空时为 null
	 */
	public synchronized Activity currentActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.get(activityStack.size() - 1);
	}

	/**
	 * 结束指定的 Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		removeActivity(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 结束所有 Activity
	 */
	public void finishAllActivity() {
		List<Activity> copy;
		synchronized (this) {
			copy = new ArrayList<Activity>(activityStack);
			activityStack.clear();
		}
		for (int i = copy.size() - 1; i >= 0; i--) {
			Activity activity = copy.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
