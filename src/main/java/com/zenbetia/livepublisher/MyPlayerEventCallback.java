package com.zenbetia.livepublisher;

import android.util.Log;

import com.daniulive.smartplayer.SmartPlayerJniV2;
import com.eventhandle.NTSmartEventCallbackV2;

/**
 * 播放端事件回调：只记录日志，不改变状态。
 */
class MyPlayerEventCallback implements NTSmartEventCallbackV2 {

	private static final String TAG = "SmartPlayer";

	@Override
	public void onNTSmartEventCallbackV2(long handle, int id, long param1, long param2, String param3,
			String param4, Object param5) {
		String playerEvent;
		switch (id) {
			case SmartPlayerJniV2.EVENT_STARTED:
				playerEvent = "开始..";
				break;
			case SmartPlayerJniV2.EVENT_CONNECTING:
				playerEvent = "连接中..";
				break;
			case SmartPlayerJniV2.EVENT_CONNECTION_FAILED:
				playerEvent = "连接失败..";
				break;
			case SmartPlayerJniV2.EVENT_CONNECTED:
				playerEvent = "连接成功..";
				break;
			case SmartPlayerJniV2.EVENT_DISCONNECTED:
				playerEvent = "连接断开..";
				break;
			case SmartPlayerJniV2.EVENT_STOP:
				playerEvent = "关闭..";
				break;
			case SmartPlayerJniV2.EVENT_RESOLUTION_INFO:
				playerEvent = "分辨率: " + param1 + "*" + param2;
				break;
			case SmartPlayerJniV2.EVENT_PLAYBACK_REACH_EOS:
				playerEvent = "播放结束..";
				break;
			default:
				playerEvent = "";
				break;
		}
		Log.i(TAG, "EventHandeV2: handle=" + handle + " id:" + id + " 当前回调状态：" + playerEvent);
	}
}
