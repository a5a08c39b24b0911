/* Stand-in for the daniulive SmartPlayer SDK (RTMP/RTSP player, native, not rebuilt): the player/publisher event callback. */
package com.eventhandle;

/**
 * 事件回调。id 是事件编号（播放器的编号见 SmartPlayerJniV2.EVENT_*），param1..param5 随事件而定。
 */
public interface NTSmartEventCallbackV2 {
	void onNTSmartEventCallbackV2(long handle, int id, long param1, long param2, String param3, String param4, Object param5);
}
