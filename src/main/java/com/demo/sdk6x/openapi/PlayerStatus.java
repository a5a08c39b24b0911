package com.demo.sdk6x.openapi;

/**
 * 播放器界面的状态
 */
public enum PlayerStatus {
	/** 未播放 */
	IDLE,
	/** 正在打开 */
	LOADING,
	/** 播放中 */
	SUCCESS,
	/** 正在停止 */
	STOPPING,
	/** 打开失败 */
	FAILED,
	/** 播放中出错 */
	EXCEPTION,
	/** 回放结束 */
	FINISH
}
