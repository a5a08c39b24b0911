/*
 * Converts material requisition projects into Project objects by letting ProjectAdapter map the
 * common project fields and then attaching a MaterialRequisitionProjectInfo holding the factory
 * fields and requisition count. adaptProjects applies this to every entry of a list response,
 * keeping order.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.project.MaterialRequisitionProjectInfo;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.MaterialRequisitionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.MaterialRequisitionProject;

import java.util.ArrayList;
import java.util.List;

public class MaterialRequisitionProjectAdapter extends
		AModelAdapter<MaterialRequisitionProject, Project> {

	private static MaterialRequisitionProjectAdapter instance = new MaterialRequisitionProjectAdapter();

	public static MaterialRequisitionProjectAdapter getInstance() {
		return instance;
	}

	private ProjectAdapter projectAdapter;

	static {
		instance.projectAdapter = ProjectAdapter.getInstance();
	}

	public List<Project> adaptProjects(
			MaterialRequisitionGetProjectListResponse response) {
		List<Project> businessModels = new ArrayList<>();
		List<MaterialRequisitionProject> serverModels = response.getProjects();
		for (MaterialRequisitionProject project : serverModels) {
			businessModels.add(adapt(project));
		}

		return businessModels;
	}

	@Override
	public Project adapt(MaterialRequisitionProject serverModel) {
		// The server model is handed to ProjectAdapter as it is, so the base fields come from
		// there and only the extra info is added here.
		Project businessModel = this.projectAdapter.adapt(serverModel);
		adaptAdditionInfo(businessModel, serverModel);
		return businessModel;
	}

	private void adaptAdditionInfo(Project businessModel,
			MaterialRequisitionProject serverModel) {
		MaterialRequisitionProjectInfo info = new MaterialRequisitionProjectInfo();
		info.setFactory(serverModel.getFactory());
		info.setFszyfactory(serverModel.getFszyfactory());
		info.setFactoryname(serverModel.getFactoryname());
		info.setRequisitionCounts(serverModel.getRequisitionCounts());
		
		businessModel.setMaterialRequisitionProjectInfo(info);
	}
}
