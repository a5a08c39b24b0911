/*
 * Converts the project records of a project-list response into business Project objects. Common
 * fields come from the shared ProjectAdapter, and each project then gets an event count and an
 * event-start flag. The single static instance gets its ProjectAdapter in the static block, so
 * callers should use getInstance. An object made with the public constructor has no
 * ProjectAdapter, and its adapt would throw a NullPointerException.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.project.ThreeChangeFunctionProjectInfo;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeChangeFunctionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeChangeFunctionProject;

import java.util.ArrayList;
import java.util.List;

public class ThreeChangeFunctionProjectAdapter extends AModelAdapter<ThreeChangeFunctionProject, Project>{

	private static ThreeChangeFunctionProjectAdapter instance = new ThreeChangeFunctionProjectAdapter();

	private ProjectAdapter projectAdapter;

	static {
		instance.projectAdapter = ProjectAdapter.getInstance();
	}

	public ThreeChangeFunctionProjectAdapter() {
	}

	public static ThreeChangeFunctionProjectAdapter getInstance() {
		return instance;
	}

	public List<Project> adaptProjects(ThreeChangeFunctionGetProjectListResponse response) {
		List<Project> businessModels = new ArrayList<Project>();
		// Output keeps the server order, and an empty server list yields an empty result.
		List<ThreeChangeFunctionProject> serverModels = response.getProjects();
		for(ThreeChangeFunctionProject project : serverModels) {
			businessModels.add(adapt(project));
		}
		return businessModels;
	}

	@Override
	public Project adapt(ThreeChangeFunctionProject serverModel) {
		// The base conversion must run first, because the extra info is attached to the object it
		// returns.
		Project businessModel = projectAdapter.adapt(serverModel);
		adaptAdditionInfo(businessModel, serverModel);
		return businessModel;
	}

	private void adaptAdditionInfo(Project businessModel, ThreeChangeFunctionProject serverModel) {
		ThreeChangeFunctionProjectInfo info = new ThreeChangeFunctionProjectInfo();
		info.setEventCount(serverModel.getEventCount());
		info.setCanInitEvent(serverModel.isCanInitEvent());
		businessModel.setThreeChangeFunctionProjectInfo(info);
	}
}
