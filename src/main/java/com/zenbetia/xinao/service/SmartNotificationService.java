/*
 * Polls the server for the nearest work-plan notification and posts a status-bar notification when
 * the user is close to it. A background thread sends message 0 to a Handler every 120 seconds. The
 * handler asks ProjectService for the current user's notification event. The reply comes back over
 * the event bus to onEventMainThread, which passes it to handleNotifycationEventDone. That method
 * reads and updates two preference entries, the first-notification flag and the last notified
 * project id, so the same project is not announced twice in a row.
 */
package com.zenbetia.xinao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.NotifycationModel;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.NotifycationResponse;
import com.zenbetia.xinao2.ui.smartWorkPlan.SmartWorkPlanActivity;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;

import java.util.List;

public class SmartNotificationService extends Service {

	public static final String NOTIFICATION_DATA_SOURCE = "NotificationDataSource";
	private static final String PROJECT_ID = "projectID";
	/**
	 * Set in onCreate, which runs before any event can arrive, and used to read and write the last
	 * notified project id.
	 */
	private SharePrefrenceUtil spUtil;
	/**
	 * Refreshed from preferences on each poll, before the request is sent. It lets the first
	 * notification fire even below the 0.5 lower distance bound.
	 */
	private boolean isFirst;
	private ScreenReceiver receiver;
	private Thread pollThread;
	// 定义监听用户时间（暂时没用）
	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// 在Service创建的时候注册消息订阅者(消息总线)
		EventBusUtil.register(this);
		super.onCreate();
		spUtil = new SharePrefrenceUtil(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A new poller starts only when none is alive, so repeated start commands don't stack
		// several polling threads.
		if (pollThread == null || !pollThread.isAlive()) {
		pollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					handle.obtainMessage();
					// The message is sent before the sleep, so the first poll happens as soon as
					// the thread starts. Later polls follow every 120 seconds.
					handle.sendEmptyMessage(0);
					try {
						Thread.sleep(120 * 1000);
					} catch (InterruptedException e) {
						// An interrupt from onDestroy lands here during the sleep and ends the
						// thread.
						return;
					}
				}
			}
		});
		pollThread.start();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that creates the
	 * service. Every poll is therefore handled there, not on the polling thread.
	 */
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isFirst = new SharePrefrenceUtil(SmartNotificationService.this).getBooleanData("IS_NOTIFYCATION_FIRST");
				user = HostApplication.getApplication().getCurrentUser();
				if (user != null) {
					// Only asks for the data. The result arrives later as a ResponseEvent.
					com.zenbetia.xinao2.service.ProjectService.getInstance().getNotifycationEvent(user);
				}
				break;

			default:
				break;
			}
		}
	};
	
	private User user;
	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);// 在service销毁的时候解除注册
		if (pollThread != null) {
			// Ends the polling loop. removeMessages below then drops any poll already queued but
			// not yet handled.
			pollThread.interrupt();
			pollThread = null;
		}
		handle.removeMessages(0);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 处理智能提醒事件的请求结果
	 *
	 */
	private NotifycationResponse response;
	/**
	 * A field, not a local, and replaced only when the response carries a non-empty list. An empty
	 * or failed response therefore reuses the model from the last call.
	 */
	private NotifycationModel model;

	private void handleNotifycationEventDone(ResponseEvent response) {
		Log.e("TAG", "handleNotifycationEventDone: 1");
		NotifycationResponse serverResponse = null;
		List<NotifycationModel> list = null;
		String oldId = spUtil.getStringData(PROJECT_ID);
		if (response!=null) {
			serverResponse=(NotifycationResponse) response.getData();
		}
		if (serverResponse!=null) {
			list=serverResponse.getNotifyList();
		}
		if (list != null&& list.size()>0) {
			if (list != null) {
				model = list.get(0);
			}
		}
		if (model==null) {
			return;
		}
		// 此处判断距离施工计划距离
		double dis = model.getDistance() / 1000.0;
		if (!TextUtils.isEmpty(oldId)) {
			//如果上个ID和本次ID一样。就不提醒
			if (oldId.equals(model.getGid())) {
				// The same project id as the one last notified is skipped.
				return;
			}
		}
		// dis is getDistance() divided by 1000. A value of 800 gives 0.8, inside 0.5 to 1.5, so it
		// notifies. A value of 300 gives 0.3, which notifies only while isFirst is true. A value
		// of 2000 gives 2.0, which never notifies.
		if ((dis <= 1.5 && dis >= 0.5)  || (isFirst && dis<=1.5)) {
			//显示通知栏
			Intent intent2 = new Intent();
			boolean isStarted = isStartMainUI();
			// The choice of screen comes from the "startWhichUI" preference read by isStartMainUI.
			if (isStarted) {
				intent2.putExtra("IS_STATUS_BAR_LANUCHED", true);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setClass(this, SmartWorkPlanActivity.class);
				Log.i("isStarted", "调用了");
			} else {
				intent2.putExtra("isStartedNotification", true);
				intent2.setClass(getApplicationContext(), MainActivity.class);
			}
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
																	intent2,
																	PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			Notification.Builder builder = new Notification.Builder(this);
			builder.setContentText(getContent(model));
			builder.setContentTitle(getNotifycation(dis, model));
			builder.setWhen(System.currentTimeMillis());
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setTicker("智能提醒");
			builder.setAutoCancel(true);
			builder.setDefaults(Notification.DEFAULT_SOUND);
			builder.setContentIntent(pendingIntent);
			Notification notification = builder.build();
			// Notification id 0 is fixed, so each new notification replaces the one before it.
			manager.notify(0,notification);
			//设置显示状态
			SharePrefrenceUtil util = new SharePrefrenceUtil(this);
			util.putData2Sp("IS_NOTIFYCATION_FIRST", false);
			//保存项目id  使用后有生命周期，下次轮询不进行数据弹出之内
			spUtil.putData2Sp(PROJECT_ID, model.getGid());
		}
	}

	private String getContent(NotifycationModel model) {
		// Builds two lines, "name label, delimiter, name" and "definition label, delimiter, code".
		String delimeter = getString(R.string.title_content_delimeter);
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.project_name)).append(delimeter).append(model.getName()).append("\n")
				.append(getString(R.string.project_definition)).append(delimeter).append(model.getCode());
		return builder.toString();
	}

	private String getNotifycation(double dis, NotifycationModel model) {
		String head = getResources().getString(R.string.notifycation_head);
		// The resource string is a format pattern that receives the scaled distance.
		return String.format(head,dis);
	}

	private boolean isStartMainUI() {
		SharedPreferences sp = this.getSharedPreferences("startWhichUI", MODE_PRIVATE);
		return sp.getBoolean("startWhichUI", false);
	}

	/*
	 * !!!!!!!!!!!!!!!!!!!!特别注意!!!!!!!!!!!!!!!!!!!!!!!!!!
	 * 使用onEventMainThread来处理消息事件分发，此时处于主线程！！ 方法名只要叫onEventMainThread即可。
	 * 1.Service里面可以处理交互，但是不能操作UI； 2.需要创建一个Activity进行跳转。
	 */
	public void onEventMainThread(ResponseEvent event) {
		// Only GetNotifycationEventDone is handled. Other event ids fall through to the empty
		// default.
		int eventId = event.getId();
		switch (eventId) {
		case ResposeEventStatus.GetNotifycationEventDone:
			handleNotifycationEventDone(event);
			break;
		default:
		}
	}
}
