/*
 * Holds five independent permission flags with plain getters and setters. The class declares no
 * constructor, so every flag starts false, and a new instance denies each action until its setter
 * is called. Setters only store the value, so the order of calls does not matter.
 */
package com.zenbetia.xinao.model.business.permission;

public class ProcedurePermission extends Permission {
	private static final long serialVersionUID = -3869771358758519698L;

	private boolean canDoTSGX;
	private boolean canApplyCheck;
	private boolean canCheck;
	private boolean canFinish;
	private boolean canDoCYGX;

	public boolean isCanDoTSGX() {
		return canDoTSGX;
	}

	public void setCanDoTSGX(boolean canDoTSGX) {
		this.canDoTSGX = canDoTSGX;
	}

	public boolean isCanApplyCheck() {
		return canApplyCheck;
	}

	public void setCanApplyCheck(boolean canApplyCheck) {
		this.canApplyCheck = canApplyCheck;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public boolean isCanFinish() {
		return canFinish;
	}

	public void setCanFinish(boolean canFinish) {
		this.canFinish = canFinish;
	}

	public boolean isCanDoCYGX() {
		return canDoCYGX;
	}

	public void setCanDoCYGX(boolean canDoCYGX) {
		this.canDoCYGX = canDoCYGX;
	}

}
