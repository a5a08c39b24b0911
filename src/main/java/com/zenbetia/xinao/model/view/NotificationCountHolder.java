/*
 * Process-wide unread-notification counter that notifies registered PropertyChangeListeners under
 * the property name "unreadCount" when the value changes. The single instance is created eagerly,
 * and every change, including increaseCount, goes through setUnreadCount so listeners receive the
 * old and new values.
 */
package com.zenbetia.xinao.model.view;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class NotificationCountHolder {
	private int unreadCount;
	private static NotificationCountHolder instance = new NotificationCountHolder();

	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private NotificationCountHolder() {

	}

	public static NotificationCountHolder getInstance() {
		return instance;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changes.removePropertyChangeListener(l);
	}

	/**
	 * Count 4 becomes 5, and listeners receive 4 as the old value and 5 as the new one.
	 */
	public void increaseCount(){
		changeValue(true);
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		int oldValue = this.unreadCount;
		this.unreadCount = unreadCount;
		// PropertyChangeSupport sends no event when old and new values are equal, e.g. setting 3
		// when the count is already 3.
		changes.firePropertyChange("unreadCount", oldValue,unreadCount);
	}

	private void changeValue(boolean increase){
		int changedValue = unreadCount;
		if(increase){
			changedValue++;
		}else{
			changedValue--;
		}
		setUnreadCount(changedValue);
	}
}
