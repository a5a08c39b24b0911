/*
 * Sends the material-requisition requests for the off-site work screens. Each public method passes
 * RequestExecutor an anonymous ARequestCallback that gives the HTTP method, a URL from
 * ServiceUrlManager, a parameter object built from the arguments, an event id and the response
 * class to decode into. No method returns data. The reply is tied to the request only by the event
 * id, so listeners must subscribe to the matching ResponseEventStatus constant. The only shared
 * state is the lazily created singleton reached through getInstance.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.CheckMaterialRequisitionOpinion;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialSubmitModel;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.CheckMaterialRequisitionParameter;
import com.zenbetia.xinao.network.request.GetMaterialRequisitionAllInfoParameter;
import com.zenbetia.xinao.network.request.GetMaterialRequisitionDetailInfoParameter;
import com.zenbetia.xinao.network.request.GetMaterialRequisitionListParameter;
import com.zenbetia.xinao.network.request.MakeMaterialRequisitionParameter;
import com.zenbetia.xinao.network.request.MaterialRequisitionSelectSgdzParameter;
import com.zenbetia.xinao.network.request.UpdateMaterialRequisitionDeleteFlagParameter;
import com.zenbetia.xinao.network.request.UpdateMaterialRequisitionParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.BServerResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionDetailInfoResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionListResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionSelectSGDZResponse;

import java.util.List;

public class WorkingOffSiteService {

	/**
	 * Holds the single instance that getInstance creates. It stays null until the first
	 * getInstance call, and because it is public, code that reads it directly can see null.
	 */
	public static WorkingOffSiteService instance;

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private WorkingOffSiteService() {
	}

	/**
	 * 获取单例
	 */
	public static WorkingOffSiteService getInstance() {
		// The first check avoids taking the class lock once the instance exists, so later calls
		// return without synchronizing.
		if (instance == null) {
			synchronized (WorkingOffSiteService.class) {
				// The second check runs under the lock. If two threads both passed the first
				// check, only the first to enter creates the instance, and the second finds it
				// already set.
				if (instance == null) {
					instance = new WorkingOffSiteService();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Loads the requisition plan list for a project and user. The reply is a
	 * GetMaterialRequisitionListResponse delivered under GET_MATERIAL_REQUISITION_LIST.
	 */
	public void getMaterialRequisitionPlanList(final Project item,final User user){
		// RequestExecutor takes everything it needs from this callback: the method, URL,
		// parameters, event id and response type. item and user are final so the anonymous class
		// can capture them.
		RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionListResponse>() {

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getMaterialRequisitionPlanListUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				// The parameter object is only built when the executor asks for it, so it uses the
				// values of item and user as they are at that moment.
				return new GetMaterialRequisitionListParameter(item,user);
			}

			@Override
			public int getEventId() {
				// The event id is the only link between this request and its result, so changing
				// it moves the reply to different listeners.
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_LIST;
			}

			@Override
			public Class<GetMaterialRequisitionListResponse> getResponseClass() {
				return GetMaterialRequisitionListResponse.class;
			}
		});
	}
	
	/**
	 * Has the same URL, parameters and response type as getMaterialRequisitionPlanList. Only the
	 * event id differs (GET_MATERIAL_REQUISITION_LIST1), which lets a listener tell this load
	 * apart from the other one.
	 */
	public void getMaterialRequisitionPlanList1(final Project item,final User user){
		RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionListResponse>() {

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getMaterialRequisitionPlanListUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetMaterialRequisitionListParameter(item,user);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_LIST1;
			}

			@Override
			public Class<GetMaterialRequisitionListResponse> getResponseClass() {
				return GetMaterialRequisitionListResponse.class;
			}
		});
	}
	
	/**
	 * Fetches the detail of one requisition plan item with a GET. The reply is decoded as
	 * GetMaterialRequisitionDetailInfoResponse.
	 */
	public void getMeterialRequistitionPlanDetailInfo(final MaterialRequisitionItem item){
		RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionDetailInfoResponse>() {

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getMeterialRequistitionPlanDetailInfoUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetMaterialRequisitionDetailInfoParameter(item);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_DETAIL_INFO;
			}

			@Override
			public Class<GetMaterialRequisitionDetailInfoResponse> getResponseClass() {
				return GetMaterialRequisitionDetailInfoResponse.class;
			}
		});
	}
	
	/**
	 * Fetches every requisition plan of a project. The reply is decoded into the same
	 * GetMaterialRequisitionDetailInfoResponse type as the single-plan detail, but it arrives
	 * under GET_MATERIAL_REQUISITION_ALL_INFO.
	 */
	public void getMeterialRequistitionPlanAllInfo(final Project item){
		RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionDetailInfoResponse>() {

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getAllMaterialRequisitionPlanUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetMaterialRequisitionAllInfoParameter(item);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_ALL_INFO;
			}

			@Override
			public Class<GetMaterialRequisitionDetailInfoResponse> getResponseClass() {
				return GetMaterialRequisitionDetailInfoResponse.class;
			}
		});
	}
	
	/**
	 * Posts a review opinion on a requisition. Only the generic AServerResponse is decoded, so
	 * listeners on CHECK_MATERIAL_REQUISITION_DONE get no typed payload.
	 */
	public void checkMaterialRequisitionOpinion(final CheckMaterialRequisitionOpinion opinion){
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getCheckMeterialRequistitionPlanUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new CheckMaterialRequisitionParameter(opinion);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.CHECK_MATERIAL_REQUISITION_DONE;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}
	
	/**
	 * Fetches the project's people grouped by team, for choosing a reviewer, and decodes the reply
	 * as GetMaterialRequisitionSelectSGDZResponse.
	 */
	public void getProMenIncludeGroup(final Project item){
		RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionSelectSGDZResponse>() {

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getProMenIncludeGroupUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new MaterialRequisitionSelectSgdzParameter(item);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_CHECKER_SELECT_SGDZ;
			}

			@Override
			public Class<GetMaterialRequisitionSelectSGDZResponse> getResponseClass() {
				return GetMaterialRequisitionSelectSGDZResponse.class;
			}
		});
	}
	
	/**
	 * 第一次提交物料领用
	 * @param item
	 * @param user
	 * @param isSubmit
	 * @param submitModel
	 * @param unitid
	 * @param unitname
	 * @param sgteamid
	 */
	public void makeMaterialRequisition(final Project item,final User user, final boolean isSubmit,
			final List<MaterialSubmitModel> submitModel,final String unitid, final String unitname,
			final String sgteamid){
		
		// Creates the requisition with a POST. The isSubmit flag, the item list and the unit and
		// team ids all go into MakeMaterialRequisitionParameter.
		RequestExecutor.execute(new ARequestCallback<BServerResponse>() {

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.makeMeterialRequistitionPlanUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new MakeMaterialRequisitionParameter(item,user,isSubmit,submitModel,unitid,unitname,sgteamid);
			}

			@Override
			public int getEventId() {
				// updateMaterialRequisition reports under this same event id, so a listener cannot
				// tell a create from an update by id alone.
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_UPLOAD_SUCCESS;
			}

			@Override
			public Class<BServerResponse> getResponseClass() {
				return BServerResponse.class;
			}
		});
		
	}
	
	/**
	 * 第二次以及之后的重复提交
	 * @param item
	 * @param user
	 * @param isSubmit
	 * @param submitModel
	 * @param planid
	 * @param sgteamid
	 */
	public void updateMaterialRequisition(final Project item,final User user, final boolean isSubmit,
			final List<MaterialSubmitModel> submitModel,final String planid, final String sgteamid){
		
		// Used for the second and later submissions. It sends planid to identify the existing plan
		// instead of unitid and unitname, and it goes to the update URL.
		RequestExecutor.execute(new ARequestCallback<BServerResponse>() {

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.updateMeterialRequistitionPlanUrl();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UpdateMaterialRequisitionParameter(item,user,isSubmit,submitModel,planid,sgteamid);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_UPLOAD_SUCCESS;
			}

			@Override
			public Class<BServerResponse> getResponseClass() {
				return BServerResponse.class;
			}
		});
		
	}
	
	/**
	 * 更新移动端领用计划中的数据
	 * @param item
	 * @param user
	 * @param updateModels
	 * @param selectedItem
	 */
	public void updateLyPlanForMore(final Project item,final User user,final List<MaterialRequisitionDetailItem> updateModels,
			final MaterialRequisitionItem selectedItem){
		
		// Posts changed detail rows together with the plan they belong to. Results arrive under
		// GET_MATERIAL_REQUISITION_UPLOAD_DELTE_SUCCESS, not under the id shared by create and
		// update.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.updateLyPlanForMore();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UpdateMaterialRequisitionDeleteFlagParameter(item,user,updateModels,selectedItem);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GET_MATERIAL_REQUISITION_UPLOAD_DELTE_SUCCESS;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}
}
