/* Stand-in for Tencent XG/TPNS push (push service SDK, not served): the receiver base class that turns push broadcasts into callbacks. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送回调接收器。onReceive 按广播分派：ACTION_FEEDBACK 按反馈类型调用注册/注销/账号回调；ACTION_PUSH_MESSAGE 按消息类型
 * 调用 onTextMessage / onNotificationShowedResult / onNotificationClickedResult。
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) return;
		if (XGPushManager.ACTION_FEEDBACK.equals(intent.getAction())) {
			int errorCode = intent.getIntExtra(XGPushManager.EXTRA_ERROR_CODE, 0);
			String account = intent.getStringExtra(XGPushManager.EXTRA_ACCOUNT);
			switch (intent.getIntExtra(XGPushManager.EXTRA_FEEDBACK_TYPE, 0)) {
			case XGPushManager.FEEDBACK_REGISTER:
				onRegisterResult(context, errorCode,
						new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN), account));
				break;
			case XGPushManager.FEEDBACK_UNREGISTER:
				onUnregisterResult(context, errorCode);
				break;
			case XGPushManager.FEEDBACK_SET_ACCOUNT:
				onSetAccountResult(context, errorCode, account);
				break;
			case XGPushManager.FEEDBACK_DELETE_ACCOUNT:
				onDeleteAccountResult(context, errorCode, account);
				break;
			default:
				break;
			}
		} else if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			switch (intent.getIntExtra(XGPushManager.EXTRA_MESSAGE_TYPE, XGPushManager.MESSAGE_TEXT)) {
			case XGPushManager.MESSAGE_NOTIFICATION_SHOWED:
				onNotificationShowedResult(context, XGPushShowedResult.from(intent));
				break;
			case XGPushManager.MESSAGE_NOTIFICATION_CLICKED:
				onNotificationClickedResult(context, XGPushClickedResult.from(intent));
				break;
			default:
				onTextMessage(context, XGPushTextMessage.from(intent));
				break;
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onSetAccountResult(Context context, int errorCode, String account);

	public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

	public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

	public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
