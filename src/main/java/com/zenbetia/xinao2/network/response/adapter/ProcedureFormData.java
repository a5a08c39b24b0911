/*
 * Maps a list of Procedure objects into ProjectProcedureModel objects through one shared instance.
 * adapte is the public entry and just delegates to adaptList. Each model copies gxid, id and name,
 * takes its finished flag from the procedure's state, and keeps the input order.
 */
package com.zenbetia.xinao2.network.response.adapter;

import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Procedure;
import com.zenbetia.xinao2.model.business.ProjectProcedureModel;

import java.util.ArrayList;
import java.util.List;

public class ProcedureFormData {
	
	private static ProcedureFormData instance = new ProcedureFormData();
	
	public static ProcedureFormData getInstance(){
		return instance;
	}
	
	public List<ProjectProcedureModel> adapte(List<Procedure> procedures){
		return adaptList(procedures);
	}

	private List<ProjectProcedureModel> adaptList(List<Procedure> procedures) {
		List<ProjectProcedureModel> procedureInfos = new ArrayList<ProjectProcedureModel>();
		for (Procedure procedure : procedures) {
			ProjectProcedureModel model = new ProjectProcedureModel();
			model.setGxid(procedure.getGxid());
			model.setId(procedure.getId());
			model.setName(procedure.getName());
			// The procedure's state is passed to setIsFinished as is, with no conversion here.
			model.setIsFinished(procedure.getState());
			procedureInfos.add(model);
		}
		return procedureInfos;
	}
	
}
