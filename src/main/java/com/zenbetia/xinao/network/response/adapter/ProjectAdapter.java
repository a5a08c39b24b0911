/*
 * Converts project-list responses from the server into business Project objects, one per server
 * Project, in list order. There are two paths: adaptProjects reads response.getProjects() and maps
 * each entry through adapt, while adaptProjects1 reads response.getData().getList() and maps each
 * entry through adapt1. adapt and adapt1 copy the same scalar fields and differ only in how they
 * build the personnel info. The adapter is an eagerly created singleton that keeps no per-call
 * state, so one instance serves every caller.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.project.ProjectPersonnelInfo;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse1;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends
		AModelAdapter<Project, com.zenbetia.xinao.model.business.Project> {
	/**
	 * Created at class load. Each adapt call builds its own objects, so sharing this instance
	 * carries nothing from one call to the next.
	 */
	private static ProjectAdapter instance = new ProjectAdapter();

	public static ProjectAdapter getInstance() {
		return instance;
	}

	/**
	 * Returns a new list in the response's order. An empty project list yields an empty list, but
	 * the list must not be null, or the loop throws NullPointerException.
	 */
	public List<com.zenbetia.xinao.model.business.Project> adaptProjects(
			GetProjectListResponse response) {

		List<com.zenbetia.xinao.model.business.Project> businessModels = new ArrayList<>();
		List<Project> serverModels = response.getProjects();
		for (Project project : serverModels) {
			businessModels.add(adapt(project));
		}

		return businessModels;

	}

	/**
	 * Does the same as adaptProjects for the response shape that wraps the list in a data object,
	 * so getData() and its list must both be non-null. Entries go through adapt1, which means
	 * personnel come from the supervision-engineer and construction-manager getters.
	 */
	public List<com.zenbetia.xinao.model.business.Project> adaptProjects1(
			GetProjectListResponse1 response) {

		List<com.zenbetia.xinao.model.business.Project> businessModels = new ArrayList<>();
		List<Project> serverModels = response.getData().getList();
		for (Project project : serverModels) {
			businessModels.add(adapt1(project));
		}

		return businessModels;

	}

	/**
	 * Copies fields mostly one to one, but several are renamed on the way: gid becomes id,
	 * typename becomes type, code becomes definition, info becomes area, and process/processname
	 * become currentPhaseId/currentPhase.
	 */
	@Override
	public com.zenbetia.xinao.model.business.Project adapt(Project serverModel) {
		com.zenbetia.xinao.model.business.Project project = new com.zenbetia.xinao.model.business.Project();
		project.setId(serverModel.getGid());
		project.setEcode(serverModel.getEcode());
		project.setCcode(serverModel.getCcode());
		project.setName(serverModel.getName());
		project.setCreatedOn(serverModel.getCreatetime());
		project.setTypeid(serverModel.getTypeid());
		project.setType(serverModel.getTypename());
		project.setDefinition(serverModel.getCode());
		project.setStartTime(serverModel.getStarttime());
		project.setEndTime(serverModel.getEndtime());
		project.setSttrue(serverModel.getSttrue());
		project.setEttrue(serverModel.getEttrue());
		project.setAddress(serverModel.getAddress());
		project.setArea(serverModel.getInfo());
		project.setLocation(serverModel.getLocation());
		project.setDefinition(serverModel.getCode());
		project.setFszycode(serverModel.getFszycode());
		project.setFszystate(serverModel.getFszystate());

		String phase = serverModel.getProcessname();
		// The phase name is the only field normalized here. Any value StringUtil.isBlank reports
		// as blank is stored as the empty string, and other names pass through unchanged.
		phase = StringUtil.isBlank(phase) ? "" : phase;
		project.setCurrentPhase(phase);

		project.setCurrentPhaseId(serverModel.getProcess());
		project.setIssmallbusiness(serverModel.getIssmallbusiness());
		project.setIsgiven(serverModel.getIsgiven());
		project.setDistance(serverModel.getDistance());
		project.setHktime(serverModel.getHktime());
		project.setMemo(serverModel.getMemo());
		project.setFszyinfo(serverModel.getFszyinfo());
		project.setPercent(serverModel.getPercent());
		project.setIsstop(serverModel.getIsstop());

		project.setZlzgfinishnum(serverModel.getZlzgfinishnum());
		project.setZlzgonnum(serverModel.getZlzgonnum());
		project.setZlzgovernum(serverModel.getZlzgovernum());
		project.setCanScore(serverModel.isCanScore());
		project.setEnterScoreFlag(serverModel.isEnterScoreFlag());
		project.setMeasureBeforeCoverState(serverModel.getMeasureBeforeCoverState());

		// Personnel info is built last and attached as a separate ProjectPersonnelInfo object.
		adaptPersonnelInfo(project, serverModel);

		return project;
	}

	/**
	 * Performs the same field-for-field copy as adapt, and only the final personnel step differs.
	 * A change to any shared field must therefore be made in both methods to keep the two list
	 * paths consistent.
	 */
	public com.zenbetia.xinao.model.business.Project adapt1(Project serverModel) {
		com.zenbetia.xinao.model.business.Project project = new com.zenbetia.xinao.model.business.Project();
		project.setId(serverModel.getGid());
		project.setEcode(serverModel.getEcode());
		project.setCcode(serverModel.getCcode());
		project.setName(serverModel.getName());
		project.setCreatedOn(serverModel.getCreatetime());
		project.setTypeid(serverModel.getTypeid());
		project.setType(serverModel.getTypename());
		project.setDefinition(serverModel.getCode());
		project.setStartTime(serverModel.getStarttime());
		project.setEndTime(serverModel.getEndtime());
		project.setSttrue(serverModel.getSttrue());
		project.setEttrue(serverModel.getEttrue());
		project.setAddress(serverModel.getAddress());
		project.setArea(serverModel.getInfo());
		project.setLocation(serverModel.getLocation());
		project.setDefinition(serverModel.getCode());
		project.setFszycode(serverModel.getFszycode());
		project.setFszystate(serverModel.getFszystate());

		String phase = serverModel.getProcessname();
		phase = StringUtil.isBlank(phase) ? "" : phase;
		project.setCurrentPhase(phase);

		project.setCurrentPhaseId(serverModel.getProcess());
		project.setIssmallbusiness(serverModel.getIssmallbusiness());
		project.setIsgiven(serverModel.getIsgiven());
		project.setDistance(serverModel.getDistance());
		project.setHktime(serverModel.getHktime());
		project.setMemo(serverModel.getMemo());
		project.setFszyinfo(serverModel.getFszyinfo());
		project.setPercent(serverModel.getPercent());
		project.setIsstop(serverModel.getIsstop());

		project.setZlzgfinishnum(serverModel.getZlzgfinishnum());
		project.setZlzgonnum(serverModel.getZlzgonnum());
		project.setZlzgovernum(serverModel.getZlzgovernum());
		project.setCanScore(serverModel.isCanScore());
		project.setEnterScoreFlag(serverModel.isEnterScoreFlag());
		project.setMeasureBeforeCoverState(serverModel.getMeasureBeforeCoverState());

		adaptPersonnelInfo1(project, serverModel);

		return project;
	}

	/**
	 * Builds personnel for the first response shape. setJianLi, setSheJiRenYuan and
	 * setShiGongDuiZhang take their same-named getters. The single getXianChangGuanLiYuanFuZeRen
	 * value fills three setters: XianChangGuanLiYuanFuZeRen, XiangMuFuZeRen and XiangMuJingLi.
	 */
	private void adaptPersonnelInfo(
						com.zenbetia.xinao.model.business.Project businessModel,
						Project serverModel) {

		ProjectPersonnelInfo personnelInfo = new ProjectPersonnelInfo();
		personnelInfo.setJianLi(serverModel.getJianLi());
		personnelInfo.setSheJiRenYuan(serverModel.getSheJiRenYuan());
		personnelInfo.setXianChangGuanLiYuanFuZeRen(serverModel
				.getXianChangGuanLiYuanFuZeRen());
		personnelInfo.setXiangMuFuZeRen(serverModel.getXianChangGuanLiYuanFuZeRen());
		personnelInfo.setXiangMuJingLi(serverModel.getXianChangGuanLiYuanFuZeRen());
		personnelInfo.setShiGongDuiZhang(serverModel.getShiGongDuiZhang());
		businessModel.setPersonnelInfo(personnelInfo);
	}

	/**
	 * Builds personnel for the second response shape. getConstructionManager fills
	 * XianChangGuanLiYuanFuZeRen, XiangMuFuZeRen and XiangMuJingLi, and SheJiRenYuan and
	 * ShiGongDuiZhang use the same getters as adaptPersonnelInfo.
	 */
	private void adaptPersonnelInfo1(
			com.zenbetia.xinao.model.business.Project businessModel,
			Project serverModel) {

		ProjectPersonnelInfo personnelInfo = new ProjectPersonnelInfo();
		personnelInfo.setJianLi(serverModel.getSupervisionEngineer());//监理
		personnelInfo.setSheJiRenYuan(serverModel.getSheJiRenYuan());//设计
		personnelInfo.setXianChangGuanLiYuanFuZeRen(serverModel
				.getConstructionManager());
		personnelInfo.setXiangMuFuZeRen(serverModel.getConstructionManager());
		personnelInfo.setXiangMuJingLi(serverModel.getConstructionManager());
		personnelInfo.setShiGongDuiZhang(serverModel.getShiGongDuiZhang());
		businessModel.setPersonnelInfo(personnelInfo);
	}

}
