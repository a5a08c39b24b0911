package com.zenbetia.android.eventcore;

/**
 * 界面事件：id 为事件号（1 为给目标界面的提示信息），target 为目标界面（对象或类），
 * targetId 为目标 Fragment 的 tag。
 */
public class UIEvent {

	/** 提示信息事件号 */
	public static final int TOAST = 1;

	private int id;
	private int status;
	private Object data;
	private String message;
	private Object target;
	private Class<?> targetClass;
	private String targetId;
	private String dkey;
	private Object data2;
	private String url;
	private String tag;
	private int pos;
	private String identity;

	public UIEvent(int id) {
		this.id = id;
	}

	public UIEvent(int id, int status) {
		this.id = id;
		this.status = status;
	}

	public UIEvent(int id, String targetId) {
		this.id = id;
		this.targetId = targetId;
	}

	public UIEvent(int id, Object target) {
		this.id = id;
		this.target = target;
	}

	public UIEvent(int id, String message, Object target) {
		this.id = id;
		this.message = message;
		this.target = target;
	}

	public UIEvent(int id, Object data, Object target) {
		this.id = id;
		this.data = data;
		this.target = target;
	}

	public UIEvent(int id, String message, Object target, String targetId) {
		this(id, message, target);
		this.targetId = targetId;
	}

	public UIEvent(int id, Object target, String targetId, String message) {
		this.id = id;
		this.target = target;
		this.targetId = targetId;
		this.message = message;
	}

	public UIEvent(int id, int status, Object data, String message, Object target) {
		this.id = id;
		this.status = status;
		this.data = data;
		this.message = message;
		this.target = target;
	}

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getDkey() {
		return dkey;
	}

	public void setDkey(String dkey) {
		this.dkey = dkey;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	/** 事件是否发给 o：目标对象就是 o，或 o 是目标类的实例；没有目标的事件发给所有界面 */
	public boolean isForTarget(Object o) {
		if (target == null && targetClass == null) {
			return true;
		}
		return (target != null && target == o) || (targetClass != null && targetClass.isInstance(o));
	}

	/** 是否是给 o 的提示信息 */
	public boolean isToastForTarget(Object o) {
		return id == TOAST && isForTarget(o);
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
