/*
 * Holds one inspection procedure of a project, as a tree through its sub-procedure list, together
 * with the spot infos already submitted, a pending new spot info, its forms and its check
 * applications. Several list getters and adders reassign the field to ListUtil.getSafeList's
 * result before use, so the list they return is the same one later adds write to. The permission
 * getters combine the stored flags with the numeric status, so setStatus changes what isCanUpdate
 * and isCanCheck report even when the flags stay the same.
 */
package com.zenbetia.xinao.model.business.procedure;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工序
 *
 */
public class AProcedure extends ABusinessModel {

	private static final long serialVersionUID = -8945607574624015598L;

	/**
	 * Status codes run 0 to 3 in check order, and isCanCheck relies on that order by comparing
	 * with >=.
	 */
	public static final int STATUS_NOT_APPLIED_CHECK = 0;// 未申请检查

	public static final int STATUS_APPLIED_CHECK = 1;// 已申请检查

	public static final int STATUS_CHECKING = 2;// 检查中

	public static final int STATUS_CHECK_PASS = 3;// 检查已通过

	protected String id;

	protected String projectId;

	protected String name;

	protected boolean isMandatory; // 是否是检查节点

	protected boolean isPhotoRequired; // 是否需要拍照

	protected int status; // 工序状态

	protected List<SingleSpotInfo> spotInfos;// 已经提交的apot info

	protected SingleSpotInfo newSpotInfo;// 当前创建的新的info

	protected List<AProcedure> subProcedures;

	protected List<ProcedureForm> forms;

	protected boolean canUpdate; // 当前用户是否能提交检查的照片和表单

	protected boolean canCheck; // 当前用户是否能检查

	protected List<ProcedureCheckApplication> checkApplications;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean mandatory) {
		isMandatory = mandatory;
	}

	public boolean isPhotoRequired() {
		return isPhotoRequired;
	}

	public void setPhotoRequired(boolean isPhotoRequired) {
		this.isPhotoRequired = isPhotoRequired;
	}

	public List<SingleSpotInfo> getSpotInfos() {
		// Reassigns the field, so the caller gets the stored list itself, which addSpotInfo later
		// appends to.
		spotInfos = ListUtil.getSafeList(spotInfos);
		return spotInfos;
	}

	public void addSpotInfo(SingleSpotInfo spotFile) {
		spotInfos = ListUtil.getSafeList(spotInfos);
		spotInfos.add(spotFile);
	}

	public SingleSpotInfo getNewSpotInfo() {
		// Created lazily and kept, so repeated calls fill in the same pending info.
		if (newSpotInfo == null) {
			newSpotInfo = new SingleSpotInfo();
		}
		return newSpotInfo;
	}

	public void setNewSpotInfo(SingleSpotInfo newSpotInfo) {
		this.newSpotInfo = newSpotInfo;
	}

	public void clearSpotInfos() {
		ListUtil.clearList(spotInfos);
	}

	public List<AProcedure> getSubProcedures() {
		// Unlike getForms, returns the field untouched, so it is null until setSubProcedures or
		// addSubProcedure has run.
		return subProcedures;
	}

	public void setSubProcedures(List<AProcedure> subProcedures) {
		this.subProcedures = subProcedures;
	}

	public void addSubProcedure(AProcedure procedure) {
		subProcedures = ListUtil.getSafeList(subProcedures);
		subProcedures.add(procedure);
	}

	public List<ProcedureForm> getForms() {
		forms = ListUtil.getSafeList(forms);
		return forms;
	}

	public void setForms(List<ProcedureForm> forms) {
		this.forms = forms;
	}

	public void addForm(ProcedureForm form) {
		forms = ListUtil.getSafeList(forms);
		forms.add(form);
	}

	public List<String> getFormNames() {
		// The returned list is newly built, so editing it does not change the forms.
		List<String> formNames = new ArrayList<>();
		for (ProcedureForm form : getForms()) {
			formNames.add(form.getTitle());
		}
		return formNames;
	}

	/**
	 * 从newIfo中提取图片paths
	 * 
	 * @return
	 */
	public List<String> getNewPhotoPaths() {
		// Reads the field directly instead of calling getNewSpotInfo, so it returns null rather
		// than creating an empty info when none has been started.
		SingleSpotInfo newSpotInfo = this.newSpotInfo;
		if (newSpotInfo == null) {
			return null;
		} else {
			return newSpotInfo.getFilePaths();
		}
	}

	public boolean isCanUpdate() {
		// Editing is allowed only before a check is applied: with the flag true, status 0 gives
		// true and status 1, 2 or 3 gives false.
		return canUpdate && (getStatus() == STATUS_NOT_APPLIED_CHECK);
	}

	public void setCanUpdate(boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

	public boolean isCanCheck() {
		// Checking needs a status of at least 1, so statuses 1, 2 and 3 all pass; for example,
		// flag true and status 0 gives false.
		return canCheck && (getStatus() >= STATUS_APPLIED_CHECK);
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public List<ProcedureCheckApplication> getCheckApplications() {
		// Returns the raw field, which stays null until addCheckApplication has run.
		return checkApplications;
	}

	public void addCheckApplication(ProcedureCheckApplication application) {
		checkApplications = ListUtil.getSafeList(checkApplications);
		checkApplications.add(application);
	}

}
