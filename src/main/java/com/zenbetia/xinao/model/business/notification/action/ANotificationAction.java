/*
 * Holds the data for one action attached to a notification: a display order, a title and an
 * optional callback URL, each with a plain getter and setter. Every constructor sets the title.
 * Those without an order leave it at 0, and those without a URL leave it null. The protected
 * execute hook has an empty body here, so it does nothing unless a subclass overrides it.
 */
package com.zenbetia.xinao.model.business.notification.action;

import com.zenbetia.xinao.model.business.ABusinessModel;

public abstract class ANotificationAction extends ABusinessModel {

	private static final long serialVersionUID = 6253372836490960079L;

	private int displayOrder;
	private String actionTitle;
	private String callbackUrl;

	/**
	 * Assigns the fields directly instead of delegating, which gives the same result as the
	 * three-argument form with order 0 and a null URL.
	 */
	public ANotificationAction(String actionTitle) {
		super();
		this.actionTitle = actionTitle;
		this.callbackUrl = null;
	}

	public ANotificationAction(String actionTitle, String callbackUrl) {
		this(0, actionTitle, callbackUrl);
	}

	public ANotificationAction(int displayOrder, String actionTitle) {
		this(displayOrder, actionTitle, null);
	}

	public ANotificationAction(int displayOrder, String actionTitle, String callbackUrl) {
		super();
		this.displayOrder = displayOrder;
		this.actionTitle = actionTitle;
		this.callbackUrl = callbackUrl;
	}

	/**
	 * @return the displayOrder
	 */
	public int getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * @param displayOrder
	 *            the displayOrder to set
	 */
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * @return the actionTitle
	 */
	public String getActionTitle() {
		return actionTitle;
	}

	/**
	 * @param actionTitle
	 *            the actionTitle to set
	 */
	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}

	/**
	 * @return the callbackUrl
	 */
	public String getCallbackUrl() {
		return callbackUrl;
	}

	/**
	 * @param callbackUrl
	 *            the callbackUrl to set
	 */
	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	protected void execute() {

	};

}
