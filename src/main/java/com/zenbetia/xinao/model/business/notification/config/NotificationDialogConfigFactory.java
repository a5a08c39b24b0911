/*
 * Keeps a static map from lowercased dialog type names to dialog configuration instances, filled
 * by parsing the notification_dialog_config XML resource on a background thread. Lookups return
 * null for a blank or unknown type, and for every type until parsing has finished.
 */
package com.zenbetia.xinao.model.business.notification.config;

import android.content.Context;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.util.ResourceUtil;
import com.z3app.android.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class NotificationDialogConfigFactory {
	private static final String TAG = "NotificationDialogConfigFactory";
	private static final String configPkgName = "com.zenbetia.xinao.model.business.notification.config";
	private static Map<String, ANotificationDialogConfig> configMap = new HashMap<String, ANotificationDialogConfig>();

	private NotificationDialogConfigFactory() {
	}

	public static ANotificationDialogConfig getDialogConfig(String type) {
		if (StringUtil.isBlank(type)) {
			return null;
		}
		// Keys are stored lowercased with the same default locale, so lookups ignore case; for
		// example "OneButton" finds the entry stored as "onebutton".
		return configMap.get(type.toLowerCase(Locale.getDefault()));
	}

	public static void parseConfigXml(final Context context) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				parseInBackground(context);
			}
		});
		t.start();
	}

	private static void parseInBackground(Context context) {
		try {
			XmlPullParser _xmlPull = context.getResources().getXml(
					ResourceUtil.getXmlResourceId("notification_dialog_config"));

			String tag;
			int type;
			String type_str = null;

			Map<String, ANotificationDialogConfig> cMap = configMap;

			while ((type = _xmlPull.getEventType()) != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_DOCUMENT) {
					cMap.clear();
				} else if (type == XmlPullParser.START_TAG) {
					tag = _xmlPull.getName();
					boolean isDialogConfig = "DialogConfig".equalsIgnoreCase(tag);
					boolean isTopLevelTag = "NotificationDialogConfigs".equalsIgnoreCase(tag);
					if ("Type".equalsIgnoreCase(tag)) {
						// The value is kept until the next Type, so a Type must come before its
						// ConfigName. A ConfigName with no earlier Type leaves type_str null, and
						// the put below throws.
						type_str = _xmlPull.nextText();
					} else if ("ConfigName".equalsIgnoreCase(tag)) {
						// instantiate the named config class from this package
						String con = configPkgName + "." + _xmlPull.nextText();
						// For ConfigName text "OneButtonNotificationDialogConfig", this loads that
						// class from this package by its simple name. The class needs an
						// accessible no-argument constructor and must extend
						// ANotificationDialogConfig, or the call or the cast throws.
						ANotificationDialogConfig configEntity = (ANotificationDialogConfig) Class.forName(con)
								.newInstance();
						cMap.put(type_str.toLowerCase(Locale.getDefault()), configEntity);
					} else if (tag == null || !(isDialogConfig || isTopLevelTag)) {
						throw new RuntimeException("Invalid tag name '"
								+ tag
								+ "' in notification_dialog_config.xml. "
								+ "Only 'DialogConfig', 'Type' and 'ConfigName' are allowed in child elements. 'NotificationDialogConfigs' is the root element.");
					}
				}
				type = _xmlPull.next();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			// Any parse or reflection error is logged and rethrown on the background thread; it is
			// not returned to the caller of parseConfigXml.
			throw new RuntimeException(e);
		}
	}
}
