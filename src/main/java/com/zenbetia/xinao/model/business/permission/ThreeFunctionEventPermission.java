/*
 * Extends the user spot event permission with fifteen independent flags, each with a getter and a
 * setter. No constructor is declared, so a new instance has every flag false. Nothing in the class
 * ties one flag to another; for instance, canScore and enterScoreFlag are set and read separately.
 * Setters only store the value, with no checks or side effects, so the order of calls does not
 * matter.
 */
package com.zenbetia.xinao.model.business.permission;

public class ThreeFunctionEventPermission extends UserSpotEventPermission {
	private static final long serialVersionUID = 1044183997167794640L;

	private boolean canInit;
	private boolean canTerminate;
	private boolean canReply;
	private boolean canRequireSign;
	private boolean canSign;
	private boolean canEditCheckOrder;
	private boolean canPublishOpinion;
	private boolean canView;
	private boolean canUploadPhoto;
	private boolean canMarkProjectLocation;
	private boolean canViewProjectLocation;
	/** 项目主管确认权限 */
	private boolean canJGCheck;

	private boolean enterScoreFlag;
	private boolean canScore;
	/** 不接收的不合格保停用 **/
	private boolean isBjhg;

	public boolean isCanJGCheck() {
		return canJGCheck;
	}

	public void setCanJGCheck(boolean canJGCheck) {
		this.canJGCheck = canJGCheck;
	}

	public boolean isEnterScoreFlag() {
		return enterScoreFlag;
	}

	public void setEnterScoreFlag(boolean enterScoreFlag) {
		this.enterScoreFlag = enterScoreFlag;
	}

	public boolean isCanScore() {
		return canScore;
	}

	public void setCanScore(boolean canScore) {
		this.canScore = canScore;
	}

	/**
	 * Returns the field that is itself named isBjhg. Together with setBjhg below, bean-style tools
	 * see this pair as a property named bjhg.
	 */
	public boolean isBjhg() {
		return isBjhg;
	}

	public void setBjhg(boolean bjhg) {
		// No "this." is needed because the parameter bjhg does not shadow the field isBjhg.
		isBjhg = bjhg;
	}

	public boolean isCanEditCheckOrder() {
		return canEditCheckOrder;
	}

	public void setCanEditCheckOrder(boolean canEditCheckOrder) {
		this.canEditCheckOrder = canEditCheckOrder;
	}

	public boolean isCanTerminate() {
		return canTerminate;
	}

	public void setCanTerminate(boolean canTerminate) {
		this.canTerminate = canTerminate;
	}

	public boolean isCanInit() {
		return canInit;
	}

	public void setCanInit(boolean canInit) {
		this.canInit = canInit;
	}

	public boolean isCanReply() {
		return canReply;
	}

	public void setCanReply(boolean canReply) {
		this.canReply = canReply;
	}

	public boolean isCanRequireSign() {
		return canRequireSign;
	}

	public void setCanRequireSign(boolean canRequireSign) {
		this.canRequireSign = canRequireSign;
	}

	public boolean isCanSign() {
		return canSign;
	}

	public void setCanSign(boolean canSign) {
		this.canSign = canSign;
	}

	public boolean isCanPublishOpinion() {
		return canPublishOpinion;
	}

	public void setCanPublishOpinion(boolean canPublishOpinion) {
		this.canPublishOpinion = canPublishOpinion;
	}

	public boolean isCanView() {
		return canView;
	}

	public void setCanView(boolean canView) {
		this.canView = canView;
	}

	public boolean isCanUploadPhoto() {
		return canUploadPhoto;
	}

	public void setCanUploadPhoto(boolean canUploadPhoto) {
		this.canUploadPhoto = canUploadPhoto;
	}

	public boolean isCanMarkProjectLocation() {
		return canMarkProjectLocation;
	}

	public void setCanMarkProjectLocation(boolean canMarkProjectLocation) {
		this.canMarkProjectLocation = canMarkProjectLocation;
	}

	public boolean isCanViewProjectLocation() {
		return canViewProjectLocation;
	}

	public void setCanViewProjectLocation(boolean canViewProjectLocation) {
		this.canViewProjectLocation = canViewProjectLocation;
	}

}
