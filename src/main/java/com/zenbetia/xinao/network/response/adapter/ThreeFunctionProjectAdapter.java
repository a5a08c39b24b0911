/*
 * Converts the project records of a project-list response into business Project objects.
 * ProjectAdapter fills the shared fields, and adaptAdditionInfo adds process-state flags and
 * personnel names. The static block sets projectAdapter on the static instance only. An adapter
 * built with the public constructor would therefore throw a NullPointerException in adapt, so
 * getInstance is the way to obtain one.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.project.ThreeFunctionProjectInfo;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeFunctionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeFunctionProject;

import java.util.ArrayList;
import java.util.List;

public class ThreeFunctionProjectAdapter extends AModelAdapter<ThreeFunctionProject, Project>{

	private static ThreeFunctionProjectAdapter instance = new ThreeFunctionProjectAdapter();

	private ProjectAdapter projectAdapter;

	static {
		instance.projectAdapter = ProjectAdapter.getInstance();
	}

	public ThreeFunctionProjectAdapter() {
	}

	public static ThreeFunctionProjectAdapter getInstance() {
		return instance;
	}

	public List<Project> adaptProjects(ThreeFunctionGetProjectListResponse response) {
		List<Project> businessModels = new ArrayList<Project>();
		// A for-each over the server list keeps its order; an empty list gives an empty result.
		List<ThreeFunctionProject> serverModels = response.getProjects();
		for(ThreeFunctionProject project : serverModels) {
			businessModels.add(adapt(project));
		}
		return businessModels;
	}

	@Override
	public Project adapt(ThreeFunctionProject serverModel) {
		// Common project fields are mapped first; adaptAdditionInfo then writes onto the same
		// object.
		Project businessModel = projectAdapter.adapt(serverModel);
		adaptAdditionInfo(businessModel, serverModel);
		return businessModel;
	}

	private void adaptAdditionInfo(Project businessModel, ThreeFunctionProject serverModel) {
		ThreeFunctionProjectInfo info = new ThreeFunctionProjectInfo();
		info.setEventId(serverModel.getHsjdid());
		info.setState(serverModel.getHsjdstate());
		info.setTime(serverModel.getHsjdtime());
		info.setCanEdit(serverModel.getCanEditList());
		// simple process status: "1" means used, "-1" means the process has not started
		info.setSimpleProcessUsed("1".equalsIgnoreCase(serverModel.getSimpleProcessStatus()));
		// Both flags come from one status value. "1" gives used=true and started=true, and "-1"
		// gives used=false and started=false. A null status gives used=false and started=true,
		// because equalsIgnoreCase(null) returns false.
		info.setProcessStarted(!"-1".equalsIgnoreCase(serverModel.getSimpleProcessStatus()));
		info.setCanInviteOthersInSimpleProcess(serverModel.isCanInviteOthersInSimpleProcess());
		info.setCanInitSimpleProcess(serverModel.isCanInitSimpleProcess());
		info.setCanScore(serverModel.isCanScore());
		info.setJgYsfzr(serverModel.isJgYsfzr());
		info.setCanJGCheck(serverModel.isCanJGCheck());
        info.setEnterScoreFlag(serverModel.isEnterScoreFlag());
		businessModel.setThreeFunctionProjectInfo(info);
		// These writes go through getPersonnelInfo, so the Project returned by the base adapter
		// must already hold a non-null personnel object.
		businessModel.getPersonnelInfo().setXiangMuFuZeRen(serverModel.getXiangMuFuZeRen());
		businessModel.getPersonnelInfo().setXiangMuJingLi(serverModel.getXiangMuFuZeRen());
		businessModel.getPersonnelInfo().setZaoJiaFuZeRen(serverModel.getZaoJiaGuanLiYuan());
	}
}
