/*
 * Converts project check list responses into CheckListEventModel objects through one shared
 * instance. adapt and adaptRecords take different response types, but both read getProList and
 * pass each entry to the same adaptCheckInfo, so both produce models of the same shape.
 * adaptCheckInfo copies fields one to one and builds the people list through adapMenList.
 */
package com.zenbetia.xinao2.network.response.adapter;

import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckPeopleModel;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.CheckListInfos;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjetCheckListResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectPeopleResponse;

import java.util.ArrayList;
import java.util.List;

public class ProjectCheckListAdapter {
	
	private static ProjectCheckListAdapter instance = new ProjectCheckListAdapter();
	
	public static ProjectCheckListAdapter getInstance(){
		return instance;
	}
	
	public List<CheckListEventModel> adapt(GetProjetCheckListResponse response){
		// The entry list must be non-null, since the loop iterates it directly.
		List<CheckListInfos> infos = response.getProList();
		List<CheckListEventModel> models = new ArrayList<CheckListEventModel>();
		for (CheckListInfos info : infos) {
			models.add(adaptCheckInfo(info));
		}
		return models;
	}
	
	/**
	 * This is the same loop as adapt with a different response type. Mapping changes belong in
	 * adaptCheckInfo so both outputs stay in step.
	 */
	public List<CheckListEventModel> adaptRecords(ProjectCheckRecordsResponse response){
		List<CheckListInfos> infos = response.getProList();
		List<CheckListEventModel> models = new ArrayList<CheckListEventModel>();
		for (CheckListInfos info : infos) {
			models.add(adaptCheckInfo(info));
		}
		return models;
	}

	private CheckListEventModel adaptCheckInfo(CheckListInfos info) {
		CheckListEventModel model = new CheckListEventModel();
		model.setAccepter(info.getAccepter());
		model.setAccepterid(info.getAccepterid());
		model.setCode(info.getCode());
		model.setContent(info.getContent());
		model.setCountwt(info.getCountwt());
		model.setCountzg(info.getCountzg());
		model.setCreater(info.getCreater());
		model.setCreaterid(info.getCreaterid());
		model.setCreatertime(info.getCreatertime());
		model.setGid(info.getGid());
		model.setHphotos(info.getHphotos());
		// The boolean flags come from is-prefixed getters and are copied unchanged.
		model.setKeyFq(info.isKeyFq());
		model.setKeyJs(info.isKeyJs());
		// The people list is always rebuilt as new ProjectCheckPeopleModel objects and never
		// shared with the response.
		model.setMensInfo(adapMenList(info.getMensInfo()));
		model.setName(info.getName());
		model.setPlantime(info.getPlantime());
		model.setProid(info.getProid());
		model.setQphotos(info.getQphotos());
		model.setReason(info.getReason());
		model.setState(info.getState());
		model.setType(info.getType());
		model.setTypeid(info.getTypeid());
		model.setDistance(info.getDistance());
		model.setKeysp(info.isKeysp());
		model.setWtcom(info.getWtCom());
		// The model's current phase is filled from the entry's processname, not from a field of
		// the same name.
		model.setCurrentPhase(info.getProcessname());
		return model;
	}
	
	private List<ProjectCheckPeopleModel> adapMenList(List<ProjectPeopleResponse> mensInfo) {
		List<ProjectCheckPeopleModel> mens = new ArrayList<ProjectCheckPeopleModel>();
		// When ListUtil reports the people list empty, a new empty list is returned, so the model
		// never holds the response's own list.
		if(!ListUtil.isEmpty(mensInfo)){
			for (ProjectPeopleResponse menInfo : mensInfo) {
				ProjectCheckPeopleModel model = new ProjectCheckPeopleModel();
				model.setGid(menInfo.getGid());
				model.setType(menInfo.getType());
				model.setUserid(menInfo.getUserid());
				model.setUsername(menInfo.getUsername());
				mens.add(model);
			}
		}
		return mens;
	}
	
}
