/*
 * Converts a server procedure list into a tree of AProcedure2. Each procedure gets its ids, name,
 * status and form templates, and its children are then adapted recursively and attached as
 * sub-procedures. Form templates are delegated to ProcedureFormAdapter. The project id comes from
 * the application's current project, not from the response.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureFormTemplate;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Form;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.GetProcedureListResponse;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Procedure;
import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ProcedureAdapter2 extends AModelAdapter<Procedure, AProcedure2> {
	private static ProcedureAdapter2 instance = new ProcedureAdapter2();

	public static ProcedureAdapter2 getInstance() {
		return instance;
	}

	/**
	 * Walks only the top-level procedures; their children are reached through the recursion in
	 * adapt.
	 */
	public List<AProcedure2> adapt(GetProcedureListResponse serverResponse) {
		List<AProcedure2> procedures = new ArrayList<AProcedure2>();
		List<Procedure> serverModels = serverResponse.getProcedures();

		for (Procedure procedure : serverModels) {
			AProcedure2 businessModel = adapt(procedure);
			procedures.add(businessModel);
		}

		return procedures;
	}

	@Override
	public AProcedure2 adapt(Procedure serverModel) {
		AProcedure2 procedure = new AProcedure2();
		// 设置项目id
		procedure.setProjectId(HostApplication.getApplication().getCurrentProject().getId());
		procedure.setPrarentId(serverModel.getParentid());
		procedure.setId(serverModel.getId());
		procedure.setGxid(serverModel.getGxid());
		procedure.setName(serverModel.getName());
		adaptStatus(serverModel, procedure);
		adaptFormTemplates(procedure, serverModel);
		// adapte sub procedure
		return adaptSubProcedures(serverModel, procedure);
	}

	/**
	 * Recurses through adapt, so the call depth equals the tree depth; a null or empty children
	 * list leaves the node as a leaf.
	 */
	private AProcedure2 adaptSubProcedures(Procedure serverModel, AProcedure2 businessModel) {
		List<Procedure> subProcedures = serverModel.getChildren();
		if (!ListUtil.isEmpty(subProcedures)) {
			for (Procedure procedure : subProcedures) {
				AProcedure2 businessProcedure = adapt(procedure);
				businessModel.addSubProcedure(businessProcedure);
			}
		}

		return businessModel;
	}

	private void adaptFormTemplates(AProcedure2 procedure, Procedure serverModel) {
		List<Form> forms = serverModel.getForms();

		if (!ListUtil.isEmpty(forms)) {
			for (Form form : forms) {
				ProcedureFormTemplate businessForm = ProcedureFormAdapter.getInstance().adapt(form);
				procedure.addFormTemplate(businessForm);
			}
		}
	}

	private void adaptStatus(Procedure serverModel, AProcedure2 businessModel) {
		String state = serverModel.getState();

		// "0", "1" and "2" map to the same integers. A null or any other state fails every check,
		// because a literal's equalsIgnoreCase(null) is false, so it is logged and
		// Integer.MAX_VALUE marks the status as unknown.
		if ("0".equalsIgnoreCase(state)) {
			businessModel.setStatus(0);
		} else if ("1".equalsIgnoreCase(state)) {
			businessModel.setStatus(1);
		} else if ("2".equalsIgnoreCase(state)) {
			businessModel.setStatus(2);
		} else {
			LogUtil.e(this, "Unknown state from server. state=" + state + ". Expected states are 0 and 1");
			businessModel.setStatus(Integer.MAX_VALUE);
		}
	}
}
