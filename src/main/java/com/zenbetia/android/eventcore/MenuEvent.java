package com.zenbetia.android.eventcore;

/**
 * 菜单（ActionSheet 等）选择事件：id 为菜单动作的事件号，target 为发起菜单的界面，
 * targetId 为附带的对象号。
 */
public class MenuEvent {

	private int id;
	private Object target;
	private int targetId;

	public MenuEvent(int id, Object target) {
		this.id = id;
		this.target = target;
	}

	public MenuEvent(int id, Object target, int targetId) {
		this(id, target);
		this.targetId = targetId;
	}

	public int getId() {
		return id;
	}

	public int getTargetId() {
		return targetId;
	}

	/** 菜单是否由对象号为 id 的一方（如 Fragment 的 id）发起 */
	public boolean isTargetForThis(int id) {
		return targetId == id;
	}
}
