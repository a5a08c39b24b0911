/*
 * Holds three independent flags with getters and setters; a new instance has every flag false
 * until set.
 */
package com.zenbetia.xinao.model.business.permission;

public class StuffCancelationPermission extends Permission {
	private static final long serialVersionUID = -2682376211943030546L;

	private boolean canFinish;// 完成
	private boolean canAdd;// 新增
	private boolean canCheck;// 审核

	public boolean isCanFinish() {
		return canFinish;
	}

	public void setCanFinish(boolean canFinish) {
		this.canFinish = canFinish;
	}

	public boolean isCanAdd() {
		return canAdd;
	}

	public void setCanAdd(boolean canAdd) {
		this.canAdd = canAdd;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

}
