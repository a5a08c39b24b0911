/*
 * Flag holder for five permissions. The class defines no constructor, so every flag starts false
 * and must be set explicitly to grant anything. The flags are independent: nothing here derives
 * one from another or checks them together.
 */
package com.zenbetia.xinao.model.business.permission;

/**
 * 领/退 料 权限对象
 */
public class MaterialRequisitionPermission extends Permission {

	private static final long serialVersionUID = -8459874326791461002L;
	/** 领料编制权限 */
	private boolean canMake;
	/** 领料审核权限 */
	private boolean canCheck;
	/** 领料不同意权限 */
	private boolean canNoCheck;
	/** 退料编制权限 */
	private boolean canYlDel;
	/** 领退料查询权限 */
	private boolean canView;

	public boolean isCanNoCheck() {
		return canNoCheck;
	}

	public void setCanNoCheck(boolean canNoCheck) {
		this.canNoCheck = canNoCheck;
	}

	public boolean isCanMake() {
		return canMake;
	}

	public void setCanMake(boolean canMake) {
		this.canMake = canMake;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public boolean isCanYlDel() {
		return canYlDel;
	}

	public void setCanYlDel(boolean canYlDel) {
		this.canYlDel = canYlDel;
	}

	public boolean isCanView() {
		return canView;
	}

	public void setCanView(boolean canView) {
		this.canView = canView;
	}

}
