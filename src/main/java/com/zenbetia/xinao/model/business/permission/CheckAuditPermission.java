/*
 * Holds three independent permission flags with getters and setters. The class declares no
 * constructor, so a new instance has all three flags false until they are set.
 */
package com.zenbetia.xinao.model.business.permission;

public class CheckAuditPermission extends Permission {
	private static final long serialVersionUID = 3771694932845706058L;

	private boolean canAddIssue;
	private boolean canCheck;
	private boolean canModifyIssue;

	public boolean isCanAddIssue() {
		return canAddIssue;
	}

	public void setCanAddIssue(boolean canAddIssue) {
		this.canAddIssue = canAddIssue;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public boolean isCanModifyIssue() {
		return canModifyIssue;
	}

	public void setCanModifyIssue(boolean canModifyIssue) {
		this.canModifyIssue = canModifyIssue;
	}

}
