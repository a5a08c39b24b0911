/*
 * Concrete notification action that adds no fields or behaviour. Each constructor passes its
 * arguments straight to the matching parent constructor, so omitted values fall back to order 0
 * and a null callback URL.
 */
package com.zenbetia.xinao.model.business.notification.action;

public class DefaultNotificationAction extends ANotificationAction {

	private static final long serialVersionUID = -294569317593057290L;

	public DefaultNotificationAction(int displayOrder, String actionTitle, String callbackUrl) {
		super(displayOrder, actionTitle, callbackUrl);
	}

	public DefaultNotificationAction(int displayOrder, String actionTitle) {
		super(displayOrder, actionTitle);
	}

	public DefaultNotificationAction(String actionTitle, String callbackUrl) {
		super(actionTitle, callbackUrl);
	}

	public DefaultNotificationAction(String actionTitle) {
		super(actionTitle);
	}

}
