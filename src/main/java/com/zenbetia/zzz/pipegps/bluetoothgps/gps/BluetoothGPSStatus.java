package com.zenbetia.zzz.pipegps.bluetoothgps.gps;

/**
 * 蓝牙 GPS 的连接状态
 */
public enum BluetoothGPSStatus {
	/** 未连接 */
	DISCONNECTED,
	/** 正在连接 */
	CONNECTING,
	/** 已连接 */
	CONNECTED,
	/** 连接失败 */
	CONNECT_FAILED
}
