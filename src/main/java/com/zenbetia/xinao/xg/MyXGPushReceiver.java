/*
 * Receives the push SDK's callbacks, and most of them only write a debug log line. A text message
 * is parsed as JSON into a NotificationReciver and adapted to a Notification. That Notification is
 * posted twice on the event bus: once wrapped in a NOTIFICATION_RECEIVED_NEW UIEvent, and once on
 * its own. If parsing fails, a plain Notification is built from the raw title and content instead.
 * Unregistering from the push server posts a LogoutEvent so listeners can log the user out.
 */
package com.zenbetia.xinao.xg;

import android.content.Context;
import android.util.Log;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.LogoutEvent;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationReciver;
import com.zenbetia.xinao.network.response.adapter.NotificationAdapter;
import com.zenbetia.xinao.util.GsonUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.z3app.android.util.StringUtil;

public class MyXGPushReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		Log.d("TPush", "执行了 onDeleteTagResult");
	}

	@Override
	public void onSetAccountResult(Context context, int errorCode, String account) {
		Log.d("TPush", "执行了 onSetAccountResult   "+account);
	}
	
	@Override
	public void onDeleteAccountResult(Context context, int errorCode, String account) {
		Log.d("TPush", "执行了 onDeleteAccountResult");
	}
	
	@Override
	public void onSetAttributeResult(Context context, int errorCode, String attributeName) {
		Log.d("TPush", "执行了 onSetAttributeResult");
	}
	
	@Override
	public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
		Log.d("TPush", "执行了 onDeleteAttributeResult");
	}
	
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {
		Log.d("TPush", "执行了 onRegisterResult");
		// The errorCode is only logged; nothing else here reacts to the registration result.
		LogUtil.i(this, "Registered in notification server. errorCode=" + errorCode);
	}
	
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.d("TPush", "执行了 onSetTagResult");
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.d("TPush", "执行了 onTextMessage");

		// Assigned on both the try and the catch path, so the final post always has a value.
		Notification notification;
		try {
			//解析推送消息
			String conentJson = message.getContent();
			// The message content is expected to be JSON shaped like NotificationReciver; anything
			// else throws and takes the fallback path.
			NotificationReciver reciver = GsonUtil.toObject(conentJson, NotificationReciver.class);
			notification= NotificationAdapter.getInstance().adapt2(reciver);
            UIEvent ui=new UIEvent(UIEventStatus.NOTIFICATION_RECEIVED_NEW);
            ui.setData(notification);
            EventBusUtil.post(ui);
		} catch (Exception e) {
			// Any exception thrown anywhere in the try block lands here, from parsing through
			// posting the UIEvent. The raw message is then wrapped as a plain notification.
			notification = handleWebCreatedMessage(context, message);
		}
		// Runs on both paths, so subscribers to Notification see every text message. The UIEvent
		// above is posted only when parsing succeeds.
		EventBusUtil.post(notification);
	}
	
	@Override
	public void onNotificationClickedResult(Context context, XGPushClickedResult xGPushClickedResult) {
		Log.d("TPush", "执行了 onNotificationClickedResult");
	}

	@Override
	public void onNotificationShowedResult(Context context, XGPushShowedResult xGPushShowedResult) {
		Log.d("TPush", "执行了 onNotificationShowedResult");
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.d("TPush", "执行了 onUnregisterResult");
		LogUtil.i(this, "Unregistered from notification server. errorCode=" + errorCode);
		// Posted whatever the errorCode is.
		EventBusUtil.post(new LogoutEvent());
	}


	/**
	 * 处理web创建的通知消息
	 */
	private Notification handleWebCreatedMessage(Context context, XGPushTextMessage message) {
		Log.d("TPush", "执行了 handleWebCreatedMessage");
		// Builds the fallback notification from the message as sent, without parsing it.
		Notification notification = new Notification();

		String title = message.getTitle();
		
		// A blank title is replaced by the localized default notification string, so the result
		// always has a title.
		if (StringUtil.isBlank(title)) {
			title = context.getString(R.string.notification);
		}
		
		notification.setTitle(title);
		notification.setContent(message.getContent());
		
		return notification;
	}
}
