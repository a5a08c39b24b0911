/*
 * Extends the user spot event permission with nine flags. requireAllAccept is fixed at
 * construction, since it has no setter and there is no no-argument constructor. The other flags
 * start false and change only through their setters.
 */
package com.zenbetia.xinao.model.business.permission;

public class ThreeChangeEventPermission extends UserSpotEventPermission {

	private static final long serialVersionUID = -5773452795761953640L;

	private boolean requireAllAccept;
	
	private boolean canInit;
	private boolean canRefine;
	private boolean canCheckRefinement;
	private boolean canAccept;
	
	
	/** 招投标部审核权力*/
	private boolean canZJAccept;
	/** 调整预算金额权限 */
	private boolean canAdjustBudget;
	/** 上传设计资料 */
	private boolean canUploadDesignInfo;
	
	private boolean canCostLeaderCheck;

	/**
	 * This is the only constructor, so every caller must decide requireAllAccept up front; nothing
	 * else in the class reads the value.
	 */
	public ThreeChangeEventPermission(boolean requireAllAccept) {
		super();
		this.requireAllAccept = requireAllAccept;
	}

	public boolean isCanZJAccept() {
		return canZJAccept;
	}
	public void setCanZJAccept(boolean canZJAccept) {
		this.canZJAccept = canZJAccept;
	}

	public boolean isCanCheckRefinement() {
		return canCheckRefinement;
	}
	/**
	 * The parameter names of this setter, setCanRefine and setCanAccept differ from their fields,
	 * but each setter stores into the field its own name gives.
	 */
	public void setCanCheckRefinement(boolean canQuery) {
		this.canCheckRefinement = canQuery;
	}

	public boolean isCanRefine() {
		return canRefine;
	}
	public void setCanRefine(boolean canConfirm) {
		this.canRefine = canConfirm;
	}
	public boolean isCanInit() {
		return canInit;
	}
	public void setCanInit(boolean caninit) {
		this.canInit = caninit;
	}
	public boolean isCanAccept() {
		return canAccept;
	}
	public void setCanAccept(boolean canCheck) {
		this.canAccept = canCheck;
	}
	public boolean isRequireAllAccept() {
		return requireAllAccept;
	}
	public boolean isCanAdjustBudget() {
		return canAdjustBudget;
	}
	public void setCanAdjustBudget(boolean canAdjustBudget) {
		this.canAdjustBudget = canAdjustBudget;
	}
	public boolean isCanUploadDesignInfo() {
		return canUploadDesignInfo;
	}
	public void setCanUploadDesignInfo(boolean canUploadDesignInfo) {
		this.canUploadDesignInfo = canUploadDesignInfo;
	}

	public boolean isCanCostLeaderCheck() {
		return canCostLeaderCheck;
	}

	public void setCanCostLeaderCheck(boolean canCostLeaderCheck) {
		this.canCostLeaderCheck = canCostLeaderCheck;
	}
	
	

}
