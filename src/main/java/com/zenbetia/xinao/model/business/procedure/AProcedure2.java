/*
 * Holds a procedure in its started or finished form: identifiers, a numeric status, sub-procedures
 * forming a tree, the form templates that describe its check forms, and the check applications
 * submitted for it plus one pending new application. The form template and check application lists
 * are prepared on access and shared with later adds, while the sub-procedure list is returned raw.
 * getFormNames reads titles from the templates, and isFinished reads the status code.
 */
package com.zenbetia.xinao.model.business.procedure;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工序
 *
 */
public class AProcedure2 extends ABusinessModel {

	private static final long serialVersionUID = 5039942887201162766L;

	/**
	 * Codes are not in progress order: finished is 1 and underway is 2, so compare with == rather
	 * than ranges.
	 */
	public static final int STATUS_NOT_BEGIN = 0;// 工序未启动
	public static final int STATUS_FINISH = 1;// 工序完结
	public static final int STATUS_UNDERWAY = 2;// 工序进行中

	protected String gxid;
	protected String projectId;
	protected String prarentId;

	protected String id;
	protected String name;

	protected int status; // 工序状态

	protected boolean isMandatory; // 是否是检查节点
	protected boolean isPhotoRequired; // 是否需要拍照

	protected List<AProcedure2> subProcedures;

	protected List<ProcedureFormTemplate> formTemplates;

	protected List<ProcedureCheckApplication> checkApplications;
	protected ProcedureCheckApplication newCheckApplication;// 新提交的开工单或检查单

	public String getGxid() {
		return gxid;
	}

	public void setGxid(String gxid) {
		this.gxid = gxid;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPrarentId() {
		return prarentId;
	}

	public void setPrarentId(String prarentId) {
		this.prarentId = prarentId;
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

	public List<AProcedure2> getSubProcedures() {
		// Returns the raw field, null until setSubProcedures or addSubProcedure has run.
		return subProcedures;
	}

	public void setSubProcedures(List<AProcedure2> subProcedures) {
		this.subProcedures = subProcedures;
	}

	public void addSubProcedure(AProcedure2 procedure) {
		subProcedures = ListUtil.getSafeList(subProcedures);
		subProcedures.add(procedure);
	}

	public List<ProcedureFormTemplate> getFormTemplates() {
		formTemplates = ListUtil.getSafeList(formTemplates);
		return formTemplates;
	}

	public void addFormTemplate(ProcedureFormTemplate formTemplate) {
		formTemplates = ListUtil.getSafeList(formTemplates);
		formTemplates.add(formTemplate);
	}

	public List<String> getFormNames() {
		List<String> formNames = new ArrayList<>();
		// Goes through getFormTemplates, so a procedure with no templates yields an empty list
		// rather than failing.
		for (ProcedureFormTemplate form : getFormTemplates()) {
			formNames.add(form.getTitle());
		}
		return formNames;
	}

	public ProcedureCheckApplication getNewCheckApplication() {
		// Plain field access with no lazy creation: null until setNewCheckApplication is called.
		return newCheckApplication;
	}

	public void setNewCheckApplication(ProcedureCheckApplication newCheckApplication) {
		this.newCheckApplication = newCheckApplication;
	}

	public List<ProcedureCheckApplication> getCheckApplications() {
		checkApplications = ListUtil.getSafeList(checkApplications);
		return checkApplications;
	}

	public void addCheckApplication(ProcedureCheckApplication application) {
		// Routes through getCheckApplications, so the list is prepared the same way as for
		// readers.
		checkApplications = getCheckApplications();
		checkApplications.add(application);
	}

	public boolean isLivePublishAllowed() {
		// Returns false for every instance of this class; a subclass can override it.
		return false;
	}

	public boolean isFinished() {
		// Only status 1 counts; status 2 (underway) and status 0 both give false.
		return status == STATUS_FINISH;
	}

}
