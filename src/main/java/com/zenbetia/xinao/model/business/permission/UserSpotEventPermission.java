/*
 * Concrete permission type with no members of its own; the three-change and three-function event
 * permissions extend it.
 */
package com.zenbetia.xinao.model.business.permission;

public class UserSpotEventPermission extends Permission {

	private static final long serialVersionUID = 2495160498239452127L;

}
