/*
 * Receives event callbacks from the native publisher SDK and turns each known event ID into a
 * status text that it logs. Depending on the ID, the text draws on param1, param2 or param3. The
 * handle and the raw ID are logged first, so events that are not listed below still leave a trace.
 */
package com.zenbetia.livepublisher;

import android.util.Log;

import com.eventhandle.NTSmartEventCallbackV2;

class MySmartEventCallback implements NTSmartEventCallbackV2 {
	private String txt;

	@Override
	public void onNTSmartEventCallbackV2  (long handle, int id, long param1,
			long param2, String param3, String param4, Object param5) {

		Log.i(TAG, "EventHandeV2: handle=" + handle + " id:" + id);

		// Stays empty for any ID not matched below, so the final log line then shows only its
		// prefix.
		String publisherEvent = "";

		// 推送端事件ID
		switch( id ) {
			case 33554433:
				publisherEvent = "开始..";
				break;
			case 33554434:
				publisherEvent = "连接中..";
				break;
			case 33554435:
				publisherEvent = "连接失败..";
				break;

			case 33554436:
				publisherEvent = "连接成功..";
				break;

			case 33554437:
				publisherEvent = "连接断开..";
				break;

			case 33554438:
				publisherEvent = "关闭..";
				break;

			case 33554439:
				publisherEvent = "开始一个新的录像文件 : " +param3;
				break;

			case 33554440:
				publisherEvent = "已生成一个录像文件 : " +param3;
				break;

			// Here param1 and param2 carry the delay and the frame count. The neighbouring cases
			// use param3 for a file path or a URL.
			case 33554441:
				publisherEvent = "发送时延: " + param1 + " 帧数:" + param2;
				break;

			case 33554442:
				publisherEvent = "快照: " + param1 + " 路径：" + param3;

				// A param1 of zero counts as a successful snapshot, and any other value as a
				// failure.
				if (param1 == 0) {
					publisherEvent += "截取快照成功..";
				}else {
					publisherEvent += "截取快照失败..";
				}

				break;

			case 33554443:
				publisherEvent = "RTSP服务URL: " + param3;
				break;

			case 33554444:
				publisherEvent = "RTSP status code received, codeID: " + param1 + ", RTSP URL: " + param3;
				break;

			case 33554445:
				publisherEvent = "服务器不支持RTSP推送, 推送的RTSP URL: " + param3;
				break;

			default:
				break;
		}

		String log = "当前回调状态：" + publisherEvent;

		Log.i(TAG, log);
	}

	/**
	 * Being static, it is set when the class loads, so the callback can use it even though it is
	 * declared last.
	 */
	private static String TAG = "SmartPublisher";


}
