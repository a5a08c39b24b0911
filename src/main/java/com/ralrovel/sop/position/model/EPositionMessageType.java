package com.ralrovel.sop.position.model;

/**
 * 定位广播的消息类型（广播 extra "msg" 的值）
 */
public enum EPositionMessageType {
	/** 收到新位置 */
	RECEIVENEWLOCATION(1),
	/** 未设置上报数据构造器 */
	POSITIONBEANBUILDERNOTFOUND(2);

	private final int value;

	EPositionMessageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
