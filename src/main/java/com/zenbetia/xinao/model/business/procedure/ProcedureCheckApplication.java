/*
 * Represents one start or check request for a procedure, carrying who applied, its state as a
 * decimal string of a STATE_ code, the checkers' results, a spot info for display and a separate
 * spot info for newly submitted data. The state predicates read the raw field: an empty or "-1"
 * state means never applied, and editing stays open after a failed check.
 * isMandatoryCheckerChecked matches results against ServiceKeys.Procedure.MANDATORY_CHECKER_TYPES,
 * and hasData asks the display spot info for forms or files.
 */
package com.zenbetia.xinao.model.business.procedure;

import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;

import java.util.List;

public class ProcedureCheckApplication extends ABusinessModel {

	private static final long serialVersionUID = -7096961342277222779L;

	public static final int STATE_NOT_APPLIED_CHECK = -1;// 未申请检查
	public static final int STATE_APPLIED_CHECK = 0;// CheckApplication创建时默认
	public static final int STATE_CHECK_PASS = 1;// 检查通过
	public static final int STATE_CHECK_NOT_PASS = 2;
	public static final int STATE_CHECK_RE_APPLIED = 3;// 重新申请检查

	public static final int NEW_INDEX = 0;// 默认值
	
	private int id;

	/**
	 * Starts at NEW_INDEX (0) until setIndex assigns its position in the procedure.
	 */
	private int index = NEW_INDEX;; // 本次CheckApplication，所在工序中的序号。

	private int procedureId;

	private User appliedBy;// 开工单: appliedBy所在的单位A,只有选中单位A的用户才能确认开工
	// 检查单: appliedBy所在的单位B，确认者不能是单位B的用户

	private String state;

	private String createdOn;
	private String updatedOn;

	private List<CheckResult> checkResults;

	private ProcedureSpotInfo spotInfo;// 用于展示

	private ProcedureSpotInfo newSpotInfo;// 用于接收新提交的数据

	private boolean hasNoSubmitYaliji;// 检查单下的第一个是否是还未提交的压力计数据
	private boolean hasCheckedYaliji;// 检查单下是否已经确认过压力计数据

	public boolean isHasNoSubmitYaliji() {
		return hasNoSubmitYaliji;
	}

	public void setHasNoSubmitYaliji(boolean hasNoSubmitYaliji) {
		this.hasNoSubmitYaliji = hasNoSubmitYaliji;
	}

	public boolean isHasCheckedYaliji() {
		return hasCheckedYaliji;
	}

	public void setHasCheckedYaliji(boolean hasCheckedYaliji) {
		this.hasCheckedYaliji = hasCheckedYaliji;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getProcedureId() {
		return procedureId;
	}

	public void setProcedureId(int procedureId) {
		this.procedureId = procedureId;
	}

	public User getAppliedBy() {
		return appliedBy;
	}

	public void setAppliedBy(User appliedBy) {
		this.appliedBy = appliedBy;
	}

	public String getState() {
		// A missing state is reported as "-1" (not applied) instead of null or empty, while the
		// stored field stays unchanged.
		if (StringUtil.isEmpty(state)) {
			return String.valueOf(STATE_NOT_APPLIED_CHECK);
		}
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}

	public List<CheckResult> getCheckResults() {
		checkResults = ListUtil.getSafeList(checkResults);
		return checkResults;
	}

	public void addCheckResult(CheckResult checkResult) {
		checkResults = ListUtil.getSafeList(checkResults);
		checkResults.add(checkResult);
	}

	public ProcedureSpotInfo getSpotInfo() {
		return spotInfo;
	}

	public void setSpotInfo(ProcedureSpotInfo spotInfo) {
		this.spotInfo = spotInfo;
	}

	public ProcedureSpotInfo getNewSpotInfo() {
		// Created lazily and kept, so submitted data accumulates in one instance; spotInfo, by
		// contrast, has no such default.
		if (newSpotInfo == null) {
			newSpotInfo = new ProcedureSpotInfo();
		}
		return newSpotInfo;
	}

	public void setNewSpotInfo(ProcedureSpotInfo newSpotInfo) {
		this.newSpotInfo = newSpotInfo;
	}

	/**
	 * 是否是新的开工单或检查单. 新的表示从来没有被申请过
	 * 
	 * @return
	 */
	public boolean isNew() {
		// Checks the raw field, not getState, and treats empty and "-1" alike.
		return StringUtil.isEmpty(state) || String.valueOf(STATE_NOT_APPLIED_CHECK).equals(state);
	}

	public boolean isPassed() {
		return String.valueOf(STATE_CHECK_PASS).equals(state);
	}

	// 是否所有必须的检查人都已经检查
	public boolean isMandatoryCheckerChecked() {
		// Only results whose checker type matches a mandatory type, ignoring case, are tested;
		// others are skipped, and an empty result list returns true. Each result needs a non-null
		// checkBy, since its type is read unconditionally.
		List<CheckResult> checkResults = getCheckResults();
		String[] requiredCheckerTypes = ServiceKeys.Procedure.MANDATORY_CHECKER_TYPES;
		for (CheckResult checkResult : checkResults) {
			String userType = checkResult.getCheckBy().getType();
			for (String requireType : requiredCheckerTypes) {
				if (requireType.equalsIgnoreCase(userType)) {
					if (!checkResult.hasChecked()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 是否还能提交照片和表单
	 * 
	 * @return
	 */
	public boolean isEditable() {
		// Open when never applied (empty or "-1") or after a failed check ("2"); states "0", "1"
		// and "3" lock it.
		return StringUtil.isEmpty(state) || String.valueOf(STATE_NOT_APPLIED_CHECK).equals(state) || String.valueOf(STATE_CHECK_NOT_PASS).equals(state);
	}
	
	public boolean hasData(){
		// Reads the display spotInfo, not newSpotInfo, and needs it set first, since it is never
		// created on demand.
		return spotInfo.hasFormData() || spotInfo.hasSpotFile();
	}

}
