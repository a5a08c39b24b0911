/*
 * A menu entry that holds a display name, an event id, a target object and an optional target id.
 * Its execute publishes these as a MenuEvent on the event bus.
 */
package com.zenbetia.xinao.menu.actionsheet;

import android.app.Activity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;

/**
 * ActionSheet 菜单实体
 *
 */
public class ActionSheetMenu {
    /**
     * 菜单名
     */
    protected String name;

    /**
     * 发送的事件ID
     */
	protected int eventId;

    protected Object target;

	
	/**
	 * Zero means no target id. It stays 0 unless the four-argument constructor sets it, and there
	 * is no setter for it.
	 */
	private int targetId;

	/**
	 * 含参数构造函数
	 * 
	 * @param nameStrId
	 * @param eventId
	 * @param target
	 */
	public ActionSheetMenu(int nameStrId, int eventId, Activity target) {
		// The name is resolved from a string resource through the target activity, so target must
		// not be null here.
		this.name = target.getString(nameStrId);
        this.eventId = eventId;
        this.target = target;
	}
	

	public ActionSheetMenu(String name, int eventId, Object target) {
		this.name = name;
        this.eventId = eventId;
        this.target = target;
	}
	
	
	public ActionSheetMenu(String name, int eventId, Object target, int targetId) {
		this.name = name;
		this.eventId = eventId;
		this.target = target;
		this.targetId = targetId;
	}
	
	/**
	 * 执行该动作
	 */
	public void execute() {
		// For example, targetId 5 posts MenuEvent(eventId, target, 5), while passing 0 to the
		// four-argument constructor gives the same event as the other constructors.
		if(targetId != 0) {
			EventBusUtil.post(new MenuEvent(eventId, target, targetId));
		} else {
			EventBusUtil.post(new MenuEvent(eventId, target));
		}
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }
    
}
