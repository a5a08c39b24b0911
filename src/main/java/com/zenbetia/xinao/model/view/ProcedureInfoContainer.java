/*
 * Serializable pair of a procedure and the permission that applies to it, set and read separately;
 * either stays null until its setter is called.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.permission.ProcedurePermission;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;

import java.io.Serializable;

public class ProcedureInfoContainer implements Serializable {

	private static final long serialVersionUID = 6583644602878838330L;

	private AProcedure2 procedure;

	private ProcedurePermission permission;

	public AProcedure2 getProcedure() {
		return procedure;
	}

	public void setProcedure(AProcedure2 procedure) {
		this.procedure = procedure;
	}

	public ProcedurePermission getPermission() {
		return permission;
	}

	public void setPermission(ProcedurePermission permission) {
		this.permission = permission;
	}

}
