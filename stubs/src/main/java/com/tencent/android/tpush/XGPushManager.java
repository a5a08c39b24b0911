/* Stand-in for Tencent XG/TPNS push (push service SDK, not served): account binding kept on the device, results reported by broadcast to XGPushBaseReceiver. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * 推送管理。本替身没有推送服务器：账号绑定记在本机（SharedPreferences "tpush_stub"），结果以广播
 * ACTION_FEEDBACK 发给本应用的 XGPushBaseReceiver。消息广播 ACTION_PUSH_MESSAGE（附加数据 title、content、custom_content）
 * 同样交给该接收器的 onTextMessage。清单中接收器需要声明这两个 action。
 */
public final class XGPushManager {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	/** 反馈类型，取值 FEEDBACK_*。 */
	public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_ACCOUNT = "account";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	/** 消息广播的类型，取值 MESSAGE_*；缺省为透传消息。 */
	public static final String EXTRA_MESSAGE_TYPE = "message_type";

	public static final int FEEDBACK_REGISTER = 1;
	public static final int FEEDBACK_UNREGISTER = 2;
	public static final int FEEDBACK_SET_ACCOUNT = 3;
	public static final int FEEDBACK_DELETE_ACCOUNT = 4;

	public static final int MESSAGE_TEXT = 0;
	public static final int MESSAGE_NOTIFICATION_SHOWED = 1;
	public static final int MESSAGE_NOTIFICATION_CLICKED = 2;

	private static final String PREFS = "tpush_stub";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_TOKEN = "token";

	public enum AccountType {
		UNKNOWN(0), CUSTOM(1), PHONE_NUMBER(1002), EMAIL(1003);

		private final int value;

		AccountType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private XGPushManager() {
	}

	/**
	 * 清除已绑定的账号并绑定 account；设备还没有注册时先注册（本机生成令牌）。结果交给 onRegisterResult / onSetAccountResult。
	 */
	public static void clearAndAppendAccount(Context context, String account, int accountType) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).apply();
			feedback(context, FEEDBACK_REGISTER, 0, account, token);
		}
		prefs.edit().putString(KEY_ACCOUNT, account).apply();
		Log.d("TPush", "account bound: " + account + " (type " + accountType + ")");
		feedback(context, FEEDBACK_SET_ACCOUNT, 0, account, token);
	}

	/** 注销本机推送：清除令牌和账号，结果交给 onUnregisterResult。 */
	public static void unregisterPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
		feedback(context, FEEDBACK_UNREGISTER, 0, null, null);
	}

	/** 当前绑定的账号；没有时为 null。 */
	public static String getBoundAccount(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
	}

	private static void feedback(Context context, int type, int errorCode, String account, String token) {
		Intent intent = new Intent(ACTION_FEEDBACK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_FEEDBACK_TYPE, type);
		intent.putExtra(EXTRA_ERROR_CODE, errorCode);
		intent.putExtra(EXTRA_ACCOUNT, account);
		intent.putExtra(EXTRA_TOKEN, token);
		context.sendBroadcast(intent);
	}
}
