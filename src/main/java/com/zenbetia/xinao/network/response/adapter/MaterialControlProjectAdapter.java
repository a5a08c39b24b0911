/*
 * Converts the material-control project list response into Project objects, one per server entry
 * and in the same order. adapt maps each entry field by field; adaptProject only loops over the
 * list.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.project.ProjectPersonnelInfo;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialControlListModel;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;

import java.util.ArrayList;
import java.util.List;

public class MaterialControlProjectAdapter extends AModelAdapter<MaterialControlListModel, Project> {

	private static MaterialControlProjectAdapter instance = new MaterialControlProjectAdapter();

	public static MaterialControlProjectAdapter getInstance() {
		return instance;
	}

	public List<Project> adaptProject(BaseGetProjectListResponse<MaterialControlListModel> response) {
		List<Project> businessModels = new ArrayList<>();
		List<MaterialControlListModel> serverModels = response.getProjects();
		for (MaterialControlListModel project : serverModels) {
			businessModels.add(adapt(project));
		}

		return businessModels;
	}

	@Override
	public Project adapt(MaterialControlListModel serverModel) {
		Project businessModel = new Project();

		businessModel.setId(serverModel.getGid());
		businessModel.setName(serverModel.getName());

		// The server's code becomes the project definition, and the process name and id become the
		// current phase name and id.
		businessModel.setDefinition(serverModel.getCode());
		businessModel.setType(serverModel.getTypename());
		businessModel.setTypeid(serverModel.getTypeid());
		businessModel.setCurrentPhase(serverModel.getProcessname());
		businessModel.setCurrentPhaseId(serverModel.getProcess());
		businessModel.setCreatedOn(serverModel.getCreatetiem());
		businessModel.setUpdateTime(serverModel.getUpdatetime());
		businessModel.setState(serverModel.getState());

		// The personnel info carries only the one value from getZjgly; its other properties are
		// left as a new ProjectPersonnelInfo has them.
		ProjectPersonnelInfo personnelInfo = new ProjectPersonnelInfo();
		personnelInfo.setYuSuanRenYuan(serverModel.getZjgly());

		businessModel.setPersonnelInfo(personnelInfo);

		return businessModel;
	}
}
