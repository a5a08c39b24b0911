package com.zenbetia.android.eventcore;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 事件总线入口：注册/注销订阅者，投递 UIEvent、ResponseEvent、MenuEvent。
 * 订阅者以 onEventMainThread(XxxEvent) 方法接收事件（EventBus 2.x 约定）。
 */
public final class EventBusUtil {

	private EventBusUtil() {
	}

	/** 注册订阅者；已注册或没有 onEvent 方法的对象不重复注册 */
	public static void register(Object subscriber) {
		EventBus bus = EventBus.getDefault();
		if (subscriber == null || bus.isRegistered(subscriber)) {
			return;
		}
		try {
			bus.register(subscriber);
		} catch (EventBusException e) {
			android.util.Log.w("EventBusUtil", e.getMessage());
		}
	}

	public static void unregister(Object subscriber) {
		if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().unregister(subscriber);
		}
	}

	public static void post(Object event) {
		if (event != null) {
			EventBus.getDefault().post(event);
		}
	}
}
