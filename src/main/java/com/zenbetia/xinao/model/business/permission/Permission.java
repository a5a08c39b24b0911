/*
 * Abstract base for the permission flag holders; it adds no members to ABusinessModel.
 */
package com.zenbetia.xinao.model.business.permission;

import com.zenbetia.xinao.model.business.ABusinessModel;

public abstract class Permission extends ABusinessModel {

	private static final long serialVersionUID = 405355979356559946L;

}
