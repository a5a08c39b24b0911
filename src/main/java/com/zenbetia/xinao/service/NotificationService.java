package com.zenbetia.xinao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.NotificationUtil;

/**
 * 消息监听服务：在事件总线上接收推送送来的消息（Notification），为当前登录用户存入本地消息表，
 * 并在状态栏提醒。服务启动后一直监听，停止时注销。
 */
public class NotificationService extends Service {

	private static final String TAG = NotificationService.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		EventBusUtil.register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(Notification notification) {
		if (notification == null) {
			return;
		}
		User user = HostApplication.getApplication().getCurrentUser();
		if (user == null) {
			return;
		}
		if (ListUtil.isEmpty(notification.getRecipients())) {
			notification.addRecipient(user);
		}
		try {
			if (notification.getType() != null) {
				long rid = NotificationBusinessService.getInstance().save(notification);
				if (rid > 0 && notification.getId() == 0) {
					notification.setId(rid);
				}
			}
			NotificationUtil.notifyUser(this, notification);
		} catch (RuntimeException e) {
			LogUtil.e(TAG, e);
		}
	}
}
