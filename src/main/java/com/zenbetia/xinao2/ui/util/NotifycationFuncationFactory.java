package com.zenbetia.xinao2.ui.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作计划待办的功能名称与功能列表界面的对应表（res/xml/xinao_notify_functions.xml）。
 * parseConfigXml 在后台线程解析，完成后发出 UIEvent(EVENT_MAP_DONE)，数据为 名称 → 界面类 的 HashMap。
 */
public class NotifycationFuncationFactory {

	public static final int EVENT_MAP_DONE = 2002;
	public static final String CONFIG_XML = "xinao_notify_functions";

	private static final String TAG = NotifycationFuncationFactory.class.getSimpleName();

	private NotifycationFuncationFactory() {
	}

	public static void parseConfigXml(Context context) {
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				UIEvent event = new UIEvent(EVENT_MAP_DONE);
				event.setData(parse(appContext));
				EventBusUtil.post(event);
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Class<AProjectListActivity>> parse(Context context) {
		HashMap<String, Class<AProjectListActivity>> map = new HashMap<String, Class<AProjectListActivity>>();
		int xmlId = ResourceUtil.getXmlResourceId(CONFIG_XML);
		if (xmlId == 0) {
			return map;
		}
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG && "Function".equalsIgnoreCase(parser.getName())) {
					String name = parser.getAttributeValue(null, "name");
					String activity = parser.getAttributeValue(null, "activity");
					if (name != null && activity != null) {
						try {
							map.put(name.trim(), (Class<AProjectListActivity>) Class.forName(activity.trim()));
						} catch (ClassNotFoundException e) {
							LogUtil.e(TAG, "activity not found: " + activity);
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		} finally {
			parser.close();
		}
		return map;
	}

	/** 功能名称对应的界面；没有时为 null */
	public static Class<AProjectListActivity> getFunctionActivity(String actionName, Map<String, Class<AProjectListActivity>> map) {
		if (actionName == null || map == null) {
			return null;
		}
		return map.get(actionName.trim());
	}
}
