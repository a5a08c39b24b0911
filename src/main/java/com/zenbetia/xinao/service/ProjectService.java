/*
 * Wraps the app's server calls for projects, procedures, design and construction tasks, stuff
 * cancelations, quality checks and station logs behind one eagerly created singleton. Most public
 * methods build an anonymous ARequestCallback whose overrides supply the parameter object, a URL
 * from ServiceUrlManager, whether to POST, the response class and an event id, and hand it to
 * RequestExecutor.execute. File uploads instead wrap paths in SpotFile lists and pass them, with
 * parameter maps, to FileUploader, FileUploader2 or LiveRecordVideoUploader. Photo compression
 * runs on a new thread and posts a CompressPhotosDone ResponseEvent through EventBusUtil; its
 * per-file map of zip paths is the compressedFiles that uploadProcedurePhotos expects. No method
 * returns a value to its caller, and the class keeps no mutable state between calls.
 */
package com.zenbetia.xinao.service;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.AcceptMenModel;
import com.zenbetia.xinao.model.business.constructtask.PipingSubmitModel;
import com.zenbetia.xinao.model.business.constructtask.ReasonModel;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationAddModel;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.FileUploader2;
import com.zenbetia.xinao.network.LiveRecordVideoUploader;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter.IRequestParameter;
import com.zenbetia.xinao.network.request.AssociateVideoWithProcedureParameter;
import com.zenbetia.xinao.network.request.DeleteDesignImgParameter;
import com.zenbetia.xinao.network.request.DeleteQuestionParameter;
import com.zenbetia.xinao.network.request.GetBJProjectListParameter;
import com.zenbetia.xinao.network.request.GetCanBaoYanParameter;
import com.zenbetia.xinao.network.request.GetCheckOrderCanAddParameter;
import com.zenbetia.xinao.network.request.GetCompletionAcceptCheckOrderInfoParameter;
import com.zenbetia.xinao.network.request.GetConstructAcceptListParameter;
import com.zenbetia.xinao.network.request.GetConstructCreateTaskParameter;
import com.zenbetia.xinao.network.request.GetConstructProjectListParameter;
import com.zenbetia.xinao.network.request.GetConstructSGDWSelectParameter;
import com.zenbetia.xinao.network.request.GetConstructTaskDetailParameter;
import com.zenbetia.xinao.network.request.GetConstructTaskUnitParameter;
import com.zenbetia.xinao.network.request.GetDesignTaskDeleteParameter;
import com.zenbetia.xinao.network.request.GetDesignTaskDetailInfoParameter;
import com.zenbetia.xinao.network.request.GetDesignTaskFitParameter;
import com.zenbetia.xinao.network.request.GetDesignTaskProjectListParameter;
import com.zenbetia.xinao.network.request.GetDesignTaskRejectListParameter;
import com.zenbetia.xinao.network.request.GetGcpjPersonInfoParameter;
import com.zenbetia.xinao.network.request.GetGroupLinkageParameter;
import com.zenbetia.xinao.network.request.GetIsViewProListParameter;
import com.zenbetia.xinao.network.request.GetJJProjectListParameter;
import com.zenbetia.xinao.network.request.GetLySgteamParameter;
import com.zenbetia.xinao.network.request.GetMaterialRequisitionMetasParameter;
import com.zenbetia.xinao.network.request.GetMaterialRequisitionProjectListParameter;
import com.zenbetia.xinao.network.request.GetProcedureDeleteCheckParameter;
import com.zenbetia.xinao.network.request.GetProcedureDeleteNoReportParameter;
import com.zenbetia.xinao.network.request.GetProcedureExistingDataParameter;
import com.zenbetia.xinao.network.request.GetProcedureListParameter;
import com.zenbetia.xinao.network.request.GetProjectListParameter;
import com.zenbetia.xinao.network.request.GetProjectListScreenParameter;
import com.zenbetia.xinao.network.request.GetProjectMoreInfoByCodeParameter;
import com.zenbetia.xinao.network.request.GetProjectMoreInfoParameter;
import com.zenbetia.xinao.network.request.GetProjectWorkFlowParameter;
import com.zenbetia.xinao.network.request.GetQualitySpotCheckListParameter;
import com.zenbetia.xinao.network.request.GetQualitySpotCheckProblemParameter;
import com.zenbetia.xinao.network.request.GetQualitySpotCheckProjectParameter;
import com.zenbetia.xinao.network.request.GetSGTaskFileListParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelHisListParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelProListParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelationDetailParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelationFinishParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelationPlanAllParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelationQueryPlanInfoParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelationSelectUnitParameter;
import com.zenbetia.xinao.network.request.GetStuffCancelationWBSParameter;
import com.zenbetia.xinao.network.request.GetThreeChangeFunctionProjectListParameter;
import com.zenbetia.xinao.network.request.GetThreeFunctionProjectListParameter;
import com.zenbetia.xinao.network.request.PostConstructTaskAcceptParameter;
import com.zenbetia.xinao.network.request.PostConstructTaskRejectParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.request.UpdateProcedureCheckStatusParameter;
import com.zenbetia.xinao.network.request.UpdateProcedureFinishStatusParameter;
import com.zenbetia.xinao.network.request.UploadDesignAcceptParameter;
import com.zenbetia.xinao.network.request.UploadDesignTaskAcceptParameter;
import com.zenbetia.xinao.network.request.UploadDesignTaskDrawFilesParameter;
import com.zenbetia.xinao.network.request.UploadDesignTaskFilesNoProjectParameter;
import com.zenbetia.xinao.network.request.UploadDesignTaskFilesParameter;
import com.zenbetia.xinao.network.request.UploadDesignTaskRejectParameter;
import com.zenbetia.xinao.network.request.UploadGcpjPointParameter;
import com.zenbetia.xinao.network.request.UploadProcedureCheckApplicationParameter;
import com.zenbetia.xinao.network.request.UploadProcedureFilesParameter2;
import com.zenbetia.xinao.network.request.UploadProcedureFormsParameter;
import com.zenbetia.xinao.network.request.UploadQualitySpotFinishParameter;
import com.zenbetia.xinao.network.request.UploadSaveCheckOrderParameter;
import com.zenbetia.xinao.network.request.UploadStuffCancelationAddListParameter;
import com.zenbetia.xinao.network.request.UploadStuffCancelationCheckParameter;
import com.zenbetia.xinao.network.request.UploadSubmitCheckOrderParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.BServerResponse;
import com.zenbetia.xinao.network.response.model.ConstructTask.GetAllAqyResponse;
import com.zenbetia.xinao.network.response.model.ConstructTask.GetGroupRealResponse;
import com.zenbetia.xinao.network.response.model.GetAssessResponse.GetAssessListResponse;
import com.zenbetia.xinao.network.response.model.GetFlowListByPro.GetFlowListByProResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGXReportResponse2;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderHeaderItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.GetPlanAllInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProProcess.GetProjectProcessResponse;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.GetProcedureListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectScreenResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.MaterialRequisitionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeChangeFunctionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ThreeFunctionGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse.GetQualitySpotCheckListResponse;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.GetQualitySpotCheckProblemResponse;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProjectResponse.GetQualitySpotCheckProjectResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWProlistResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWSelectResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWUnitListResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.TaskModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskInfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWProjectResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWREquiyedgeResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWRejectListResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSgtaskFileListResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.GetWLHXByIdResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.GetWLHXListByProResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXHisList.GetWLHXSelcetUnitResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXProlist.GetWLHXProlistResponse;
import com.zenbetia.xinao.network.response.model.GetWLHXWBSResponse.GetWLHXWBSResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionMetasResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionSgteamResponse;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetZLZGisViewAreaResponse;
import com.zenbetia.xinao.network.response.model.UploadProcedureFormsResponse;
import com.zenbetia.xinao.network.response.model.UploadVideoResponse;
import com.zenbetia.xinao.recordmanager.UploadRecord;
import com.zenbetia.xinao.recordmanager.UploadRecordOperator;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.FilesToZip;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao2.model.business.ActionSheetModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every method keeps its arguments in final locals captured by anonymous callbacks, so calls do
 * not share data with each other. Many methods differ only in URL, parameter class or event id,
 * and several return the very same event id, so a caller that sorts results by id alone cannot
 * tell those requests apart.
 */
public class ProjectService {
    /**
     * getName gives the fully qualified class name, not the simple name, and that string is the
     * tag for the Log and LogUtils calls in this class.
     */
    private static final String TAG = ProjectService.class.getName();
    /**
     * Class initialisation creates the one instance, so getInstance never returns null and needs
     * no lazy check.
     */
    private static ProjectService instance = new ProjectService();

    /**
     * The private constructor keeps instance the only object of this class; callers go through
     * getInstance.
     */
    private ProjectService() {
    }

    public static ProjectService getInstance() {
        return instance;
    }

    /**
     * Requests one page of projects. page and pageSize are passed straight into
     * GetProjectListParameter with the search filters, and the URL is picked from the filter's
     * isRYGl flag, so this one method can reach two endpoints.
     */
    public void getProjectList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer) {
        // Each request method in this class follows this shape: an anonymous ARequestCallback is
        // handed to RequestExecutor.execute and supplies, through its overrides, the parameter
        // object, the URL, the POST flag, an error text, the event id and the class to parse into.
        // Nothing is sent by this method itself; when each override is called is decided by
        // RequestExecutor.
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                // The parameter object is created inside prepareParameters, not in the outer
                // method, so it reads the captured arguments when the executor asks for it; any
                // change made to searchProjectParamer before that moment is part of the request.
                return new GetProjectListParameter(user, page, pageSize, searchProjectParamer);
            }

            @Override
            public boolean isPost(){
                // Returning false marks this as a non-POST request; only the submissions and
                // uploads in this class whose isPost returns true are sent as POST.
                return false;
            }

            @Override
            public String getUrl() {
                // searchProjectParamer must be non-null: it is dereferenced here, inside the
                // callback, so a null filter throws a NullPointerException when the executor asks
                // for the URL rather than when getProjectList is called.
                return ServiceUrlManager.getProjectListServiceUrl(searchProjectParamer.isRYGl());
            }

            @Override
            public String getErrorMessage() {
                // The error text is read from string resources through the application singleton
                // each time this is called, so it follows the current locale; many list methods
                // below return this same resource.
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                // GetProjectListEvent is returned by most project-list methods in this class,
                // including ones that parse into other response classes, so the id alone does not
                // tell which request a result came from.
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                // The class returned here must match the callback's type argument,
                // GetProjectListResponse, because getResponseClass is typed Class<T>.
                return GetProjectListResponse.class;
            }
        });
    }
    /**
     * Same parameter, event id and response class as getProjectList; only the URL differs, fixed
     * to getProcedureProjectList and independent of isRYGl, so getUrl here does not dereference
     * the filter, though the filter is still passed into the parameter.
     */
    public void getGxProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListParameter(user, page, pageSize, searchProjectParamer);
            }

            @Override
            public boolean isPost(){
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProcedureProjectList();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Adds eCode and isAll through the six-argument GetProjectListParameter constructor and
     * targets getProcedureProjectList1; results still come back under GetProjectListEvent as
     * GetProjectListResponse.
     */
    public void getaqmProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer,final String eCode,final String isAll) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                // eCode and isAll are forwarded unchanged; what they add to the request is decided
                // by GetProjectListParameter.
                return new GetProjectListParameter(user, page, pageSize, searchProjectParamer,eCode,isAll);
            }

            @Override
            public boolean isPost(){
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProcedureProjectList1();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Screened project list: GetProjectListScreenParameter takes the filter plus ecode and
     * isDisplay, and the URL is always getProjectListScreenUrl, whatever isRYGl says.
     */
    public void getProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectListScreenUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Identical to getProList in parameter, URL and response class; only getEventId differs, so
     * this result carries a different id from getProList's.
     */
    public void getProList1(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectListScreenUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                // GetProjectListEvent1 is returned only here in this class; were it changed to
                // GetProjectListEvent, this result would carry the same id as every other project
                // list.
                return ResponseEventStatus.GetProjectListEvent1;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Adds sgdwid through the seven-argument screen parameter constructor; URL, event id and
     * response class are the same as getProList.
     */
    public void getProList2(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay,final String sgdwid) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay,sgdwid);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectListScreenUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Builds GetBJProjectListParameter from the same six arguments as the screened list and sends
     * it to getBJProjectListUrl; the response is still parsed as GetProjectListResponse under
     * GetProjectListEvent.
     */
    public void getBJProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetBJProjectListParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getBJProjectListUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Same shape as getBJProList but with GetJJProjectListParameter and the URL from
     * getInspectionProListUrl.
     */
    public void getJJProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetJJProjectListParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getInspectionProListUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Mixes the two families: it builds the screened parameter with ecode and isDisplay but sends
     * it to the isRYGl-dependent URL that getProjectList uses, so searchProjectParamer must be
     * non-null by the time getUrl runs.
     */
    public void getQueryProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectListServiceUrl(searchProjectParamer.isRYGl());
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }
    /**
     * Screened parameter sent to getProjectListServiceUrlMR, a URL that does not depend on isRYGl.
     */
    public void getQueryProListMR(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectListServiceUrlMR();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Screened parameter sent to getProjectListServiceUrl1, which, like getProjectListServiceUrl,
     * is chosen by the filter's isRYGl flag.
     */
    public void getQueryProList1(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode, final boolean isDisplay) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer, ecode, isDisplay);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectListServiceUrl1(searchProjectParamer.isRYGl());
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Material requisition project list with its own parameter class and URL, parsed into
     * MaterialRequisitionGetProjectListResponse, yet reported under the shared
     * GetProjectListEvent.
     */
    public void getMaterialRequisitionProjectList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer) {
        RequestExecutor.execute(new ARequestCallback<MaterialRequisitionGetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetMaterialRequisitionProjectListParameter(user, page, pageSize, searchProjectParamer);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getMaterialRequisitionProjectListUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<MaterialRequisitionGetProjectListResponse> getResponseClass() {
                return MaterialRequisitionGetProjectListResponse.class;
            }
        });
    }

    /**
     * functionType and isSimpleProcess are forwarded into GetThreeFunctionProjectListParameter;
     * the response class differs from the plain list while the event id is the common list id.
     */
    public void getThreeFunctionProjectList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final int functionType, final boolean isSimpleProcess) {
        RequestExecutor.execute(new ARequestCallback<ThreeFunctionGetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetThreeFunctionProjectListParameter(user, page, pageSize, searchProjectParamer, functionType, isSimpleProcess);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getThreeFunctionProjectsUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                // reuse with normal get project list
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<ThreeFunctionGetProjectListResponse> getResponseClass() {
                return ThreeFunctionGetProjectListResponse.class;
            }
        });
    }

    /**
     * The filter's projectIssueFixResult is logged before the request is handed over, so
     * searchProjectParamer is dereferenced at call time here, not only later inside the callback;
     * a null filter throws from this method directly.
     */
    public void getThreeChangeFunctionProjectList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer, final int functionType, final String ecode) {
        LogUtils.e(TAG,"requestProjects.projectIssueFixResult:"+searchProjectParamer.getProjectIssueFixResult());
        RequestExecutor.execute(new ARequestCallback<ThreeChangeFunctionGetProjectListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                // functionType and ecode go into the parameter, and the URL comes from
                // getThreeChangeFunctionProjectsUrl.
                return new GetThreeChangeFunctionProjectListParameter(user, page, pageSize, searchProjectParamer, functionType, ecode);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getThreeChangeFunctionProjectsUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                // reuse with normal get project list
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<ThreeChangeFunctionGetProjectListResponse> getResponseClass() {
                return ThreeChangeFunctionGetProjectListResponse.class;
            }
        });
    }

    /**
     * Procedure list for one project, keyed by user and project; its error text reuses the
     * project-list failure string while its event id is GetProcedureListEvent.
     */
    public void getProcedureList(final User user, final Project project) {
        RequestExecutor.execute(new ARequestCallback<GetProcedureListResponse>() {

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProcedureListParameter(user, project);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProcedureListServiceUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.project_get_project_list_fail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProcedureListEvent;
            }

            @Override
            public Class<GetProcedureListResponse> getResponseClass() {
                return GetProcedureListResponse.class;
            }
        });
    }

    /**
     * Detailed info for a project object. There is no getErrorMessage override, so the base
     * callback's default applies, and the log call in getEventId runs every time the id is asked
     * for.
     */
    public void getProjectMoreInfo(final Project project) {
        RequestExecutor.execute(new ARequestCallback<GetProjectMoreInfoResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectMoreInfoUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectMoreInfoParameter(project);
            }

            @Override
            public int getEventId() {
                Log.e(TAG,"getEventId: 123123123");
                return ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO;
            }

            @Override
            public Class<GetProjectMoreInfoResponse> getResponseClass() {
                return GetProjectMoreInfoResponse.class;
            }
        });
    }

    /**
     * Fetches the same response class as getProjectMoreInfo but selects the project by userid and
     * code; both report under MY_PROJECTS_GET_PROJECT_MORE_INFO, so their results look the same to
     * whoever receives them.
     */
    public void getProjectMoreInfoByCode(final String userid,final String code) {
        RequestExecutor.execute(new ARequestCallback<GetProjectMoreInfoResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectMoreInfoByCodeUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectMoreInfoByCodeParameter(userid,code);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO;
            }

            @Override
            public Class<GetProjectMoreInfoResponse> getResponseClass() {
                return GetProjectMoreInfoResponse.class;
            }
        });
    }

    /**
     * Loads the completion acceptance check order for a project and user into
     * GetCheckOrderResponse; saveCheckOrder, submitCheckOrder and getCanAddJg below use the
     * related SAVE, SUBMIT and CAN_ADD ids.
     */
    public void getCompletionAcceptCheckOrder(final Project project, final User user) {
        RequestExecutor.execute(new ARequestCallback<GetCheckOrderResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCompletionAcceptCheckOrder();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetCompletionAcceptCheckOrderInfoParameter(project, user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER;
            }

            @Override
            public Class<GetCheckOrderResponse> getResponseClass() {
                return GetCheckOrderResponse.class;
            }
        });
    }

    /**
     * Reads a procedure's earlier report data through GetProcedureExistingDataParameter from
     * getGetProcedureHistoryUrlNew, parsed as GetGXReportResponse2.
     */
    public void getProcedureExistingData2(final AProcedure2 procedure) {
        RequestExecutor.execute(new ARequestCallback<GetGXReportResponse2>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getGetProcedureHistoryUrlNew();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProcedureExistingDataParameter(procedure);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProcedureExistingDataEvent;
            }

            @Override
            public Class<GetGXReportResponse2> getResponseClass() {
                return GetGXReportResponse2.class;
            }
        });
    }

    /**
     * Posts the filled procedure forms with the check application; this is one of the callbacks
     * whose isPost returns true.
     */
    public void uploadProcedureForms(final User user, final ProcedureCheckApplication checkApplication) {
        RequestExecutor.execute(new ARequestCallback<UploadProcedureFormsResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getUploadFormCompleteInfoUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                // This local hides the user argument: the parameter is built with the
                // application's current user as it is when prepareParameters runs, so the user
                // passed to uploadProcedureForms does not reach the request.
                User user = HostApplication.getApplication().getCurrentUser();
                return new UploadProcedureFormsParameter(user, checkApplication);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PostProcedureFormsDone;
            }

            @Override
            public Class<UploadProcedureFormsResponse> getResponseClass() {
                return UploadProcedureFormsResponse.class;
            }

            @Override
            public boolean isPost() {
                return true;
            }
        });
    }
    /**
     * Uploads one zip for a design task without a project: the path becomes a single SpotFile of
     * type zip, and the other arguments become the form map. The parameter constructor takes its
     * arguments in a different order from this signature, with taskinfo and pid near the end, so
     * keep that order when editing.
     */
    public void uploadDesignTaskFilesNoProject(final String zipFilePath,String deleteid, final String taskname, String pid, final DesignTaskInfoModel taskinfo, final User user, final String unitname, final String unitid, String sjry, String sjryid,String did) {
        final List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        // toMap is called right here, so the form values are fixed at call time, unlike the
        // callbacks above whose parameter objects are built only inside prepareParameters.
        UploadDesignTaskFilesNoProjectParameter parameter = new UploadDesignTaskFilesNoProjectParameter(deleteid,taskname,user,unitname,unitid,sjry,sjryid,taskinfo,pid,did);
        FileUploader.execute(spotFiles, ServiceUrlManager.createDesignDelegateForMobile(), parameter.toMap());
    }

    /**
     * Same single-zip upload for a design task attached to a project model, sent to
     * createDesignTaskForMobile; deleteIdStr goes into the parameter after the designer fields.
     */
    public void uploadDesignTaskFiles(final String zipFilePath, final DesignTaskProjectModel detailmodel, final DesignTaskInfoModel taskinfo, final User user, String unitname, String unitid, String sjry, String sjryid, String deleteIdStr) {
        final List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        UploadDesignTaskFilesParameter parameter = new UploadDesignTaskFilesParameter("", detailmodel,taskinfo,user,unitname,unitid,sjry,sjryid,deleteIdStr);
        FileUploader.execute(spotFiles, ServiceUrlManager.createDesignTaskForMobile(), parameter.toMap());
    }

    /**
     * Uploads design drawings as one zip together with fields taken from the task detail response,
     * sent to createDesignDrawingForMobile.
     */
    public void uploadDesignDrawFiles(final String zipFilePath, final DesignTaskProjectModel detailmodel, final GetSJRWTaskDetailResponse detailData, final User user, String deleteIdStr) {
        final List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        UploadDesignTaskDrawFilesParameter parameter = new UploadDesignTaskDrawFilesParameter("", detailmodel,detailData,user,deleteIdStr);
        FileUploader.execute(spotFiles, ServiceUrlManager.createDesignDrawingForMobile(), parameter.toMap());
    }

    /**
     * Uploads each procedure photo as its own zip with its own form map, using the per-file zip
     * paths that compressPhotos produces when toSingleZip is false. checkApplication must hold a
     * new spot info whose file list is non-null, since the loop below iterates it directly.
     */
    public void uploadProcedurePhotos(final String projectId, final ProcedureCheckApplication checkApplication, final User user, final Map<String, String> compressedFiles) {
        final List<SpotFile> spotFiles = checkApplication.getNewSpotInfo().getFiles();
        final List<SpotFile> newSpotFiles = new ArrayList<>();
        // Each file is copied field by field into a new SpotFile so that the path and type
        // rewrites below touch only the copies; the SpotFile objects held by checkApplication keep
        // their original local paths and types.
        for (SpotFile oldFile : spotFiles) {
            SpotFile newSpotFile = new SpotFile();
            newSpotFile.setDescription(oldFile.getDescription());
            newSpotFile.setPath(oldFile.getPath());
            newSpotFile.setPrivate(oldFile.isPrivate());
            newSpotFile.setReadOnly(oldFile.isReadOnly());
            newSpotFile.setType(oldFile.getType());
            newSpotFile.setUploadedBy(oldFile.getUploadedBy());
            newSpotFile.setUploadedOn(oldFile.getUploadedOn());
            newSpotFiles.add(newSpotFile);
        }

        // parameters and photoFiles grow together, one entry each per uploaded file, in the same
        // order as the application's file list.
        List<Map<String, String>> parameters = new ArrayList<>();
        final List<SpotFile> photoFiles = new ArrayList<>();
        for (SpotFile spotFile : newSpotFiles) {
            // Paths starting with "VID" keep their path and type and get no parameter map, and
            // they are left out of photoFiles. Each map in parameters therefore belongs to the
            // file at the same index in photoFiles. A null path throws here.
            if (!spotFile.getPath().startsWith("VID")) {
                // The parameter is constructed while spotFile still has its original path and
                // type; its toMap is called only after both have been replaced on the next lines.
                UploadProcedureFilesParameter2 parameter = new UploadProcedureFilesParameter2(projectId, checkApplication, spotFile, user);
                String originalFilePath = spotFile.getPath();
                // compressedFiles maps original path to zip path. A path with no entry gets null
                // from get, so every photo path must have gone through compressPhotos first.
                // Example: "IMG_1.jpg" with the map {"IMG_1.jpg" -> "IMG_1.zip"} becomes a
                // zip-typed SpotFile at "IMG_1.zip".
                spotFile.setPath(compressedFiles.get(originalFilePath));
                spotFile.setType("zip");
                parameters.add(parameter.toMap());
                photoFiles.add(spotFile);
            }
        }
        // FileUploader2 takes one map per file, unlike FileUploader, which receives a single map
        // for all files. For the files [IMG_1.jpg, VID_2.mp4] only IMG_1's zip is sent, with one
        // map.
        FileUploader2.execute(photoFiles, ServiceUrlManager.getUploadProcedurePhotoUrl(), parameters);
    }

    /**
     * Builds one video-typed SpotFile per path and pairs it with an empty map, so files and
     * parameters have equal length and index i of one belongs to index i of the other; an empty
     * videoPaths gives two empty lists, passed on as they are.
     */
    public void uploadProcedureVideos(final String projectId, final ProcedureCheckApplication checkApplication, final User user, final List<String> videoPaths) {
        final List<Map<String, String>> parameters = new ArrayList<>();
        final List<SpotFile> newSpotFiles = new ArrayList<>();
        for (String path : videoPaths) {
            SpotFile spotFile = new SpotFile();
            spotFile.setPath(path);
            spotFile.setType("video");

            parameters.add(new HashMap<String, String>());

            newSpotFiles.add(spotFile);
        }
        LiveRecordVideoUploader.execute(newSpotFiles, ServiceUrlManager.getUploadLiveRecordVideoUrl(), parameters);
    }

    /**
     * Links a recorded video to a procedure check by video id and path; unlike the delayed variant
     * below, it goes through RequestExecutor with its own error string.
     */
    public void associateVideoWithParameter(final Context context, final String projectId, final ProcedureCheckApplication checkApplication, final User user, final String recordVideoId, final String videoPath) {
        RequestExecutor.execute(new ARequestCallback<UploadVideoResponse>() {
            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER;
            }

            @Override
            public Class<UploadVideoResponse> getResponseClass() {
                return UploadVideoResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getUploadProcedureVideoUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.procedure_associate_video_with_procedure_fail);
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new AssociateVideoWithProcedureParameter(projectId, checkApplication, user, recordVideoId, videoPath);
            }
        });
    }

    /**
     * Instead of a direct request, packs the same association fields into a plain map, wraps them
     * in an UploadRecord and hands that to UploadRecordOperator.processRecord.
     */
    public void associateVideoWithParameterWithDelay(final Context context, final String projectId, final ProcedureCheckApplication checkApplication, final User user, final String recordVideoId, final String videoPath) {
        Map<String, String> map = new HashMap<>();
        map.put("proid", projectId);
        // These keys are the field names on the wire: the procedure id is sent as gxid and the
        // check index as checkindex, both turned into strings with String.valueOf.
        map.put("gxid", String.valueOf(checkApplication.getProcedureId()));
        map.put("createrid", user.getId());
        map.put("creater", user.getRealName());
        map.put("checkindex", String.valueOf(checkApplication.getIndex()));
        map.put("vid", recordVideoId);
        map.put("file", videoPath);
        // The record id is the current time in milliseconds as a string, so two records created
        // within the same millisecond get the same id.
        String recordId = String.valueOf(System.currentTimeMillis());
        // user.getId() is parsed with Integer.valueOf, so an id that is not a decimal integer, or
        // is null, throws NumberFormatException before any record is made. The record carries the
        // same URL as associateVideoWithParameter but its own WITH_DELAY event id.
        UploadRecord record = new UploadRecord(recordId, Integer.valueOf(user.getId()), DateUtil.getCurrentTime(), "", map, 0, ServiceUrlManager.getUploadProcedureVideoUrl(), ResponseEventStatus.LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER_WITH_DELAY, false);
        UploadRecordOperator.getInstance(context).processRecord(record);
    }

    /**
     * Uploads a single video with a parameter built from a null spot file, sent to
     * getUploadProcedureVideoUrl, the same URL associateVideoWithParameter uses.
     */
    public void uploadProcedureVideo(final String projectId, final ProcedureCheckApplication checkApplication, final User user, final String videoPath) {
        final List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(videoPath, "video"));
        UploadProcedureFilesParameter2 parameter = new UploadProcedureFilesParameter2(projectId, checkApplication, null, user);
        FileUploader.execute(spotFiles, ServiceUrlManager.getUploadProcedureVideoUrl(), parameter.toMap());
    }

    /**
     * Single-zip branch of compressPhotos(context, list, true). It runs on a new thread because
     * the Glide get below waits for each remote download to finish.
     */
    @Deprecated
    private void compressProcedureFormPhotos(final Context context, final List<String> fileList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> deleteList = new ArrayList<>();
                List<String> addList = new ArrayList<String>();
                // Only paths starting with "http" are downloaded; every other entry is treated as
                // a local file and zipped as it is.
                for (String path : fileList) {
                    if (path.startsWith("http")) {
                        deleteList.add(path);
                        try {
                            // get waits for the download; if it throws, the exception is printed
                            // and the URL stays in deleteList, so it is dropped from the zip with
                            // nothing added in its place.
                            File file = Glide.with(context).load(path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            addList.add(file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Removal and addition happen after the loop, so fileList is not modified while
                // being iterated. The caller's own list changes, and downloaded copies go to the
                // end: [local A, remote R, local C] becomes [A, C, downloaded copy of R].
                fileList.removeAll(deleteList);
                fileList.addAll(addList);
                // The single zip path becomes the event data as a String, whereas the per-file
                // branch of compressPhotos posts a Map under the same CompressPhotosDone id, so a
                // subscriber has to check the type of the data.
                String zipFilePath = FilesToZip.getInstance().zip(fileList);
                ResponseEvent event = new ResponseEvent(ResponseEventStatus.CompressPhotosDone);
                // Status is OK even when some downloads failed, because failures are only printed,
                // never reported in the event.
                event.setStatus(ResponseEventStatus.OK);
                event.setData(zipFilePath);
                EventBusUtil.post(event);
            }
        }).start();
    }

    /**
     * Variant without a Context: zips the list as given on a new thread, with no download step, so
     * any "http" entries reach FilesToZip unchanged.
     */
    @Deprecated
    private void compressProcedureFormPhotos(final List<String> fileList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String zipFilePath = FilesToZip.getInstance().zip(fileList);
                ResponseEvent event = new ResponseEvent(ResponseEventStatus.CompressPhotosDone);
                event.setStatus(ResponseEventStatus.OK);
                event.setData(zipFilePath);
                EventBusUtil.post(event);
            }
        }).start();
    }

    /**
     * With toSingleZip true all files go into one zip through the helper above; with false each
     * file is zipped separately and the result is a map from original path to zip path, the form
     * uploadProcedurePhotos reads.
     */
    public void compressPhotos(final Context context, final List<String> fileList, boolean toSingleZip) {
        if (toSingleZip) {
            compressProcedureFormPhotos(context, fileList);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> compressedFiles = new HashMap<>();
                    // Files are zipped one after another on this single worker. A path listed
                    // twice is zipped twice, and the second zip path replaces the first under the
                    // same key.
                    for (String path : fileList) {
                        String zipPath = FilesToZip.getInstance().zip(path);
                        compressedFiles.put(path, zipPath);
                    }
                    // The event is posted only after every file is zipped, so the map is complete
                    // when it is sent.
                    ResponseEvent event = new ResponseEvent(ResponseEventStatus.CompressPhotosDone);
                    event.setStatus(ResponseEventStatus.OK);
                    event.setData(compressedFiles);
                    EventBusUtil.post(event);
                }
            }).start();
        }
    }

    /**
     * Same as the Context overload except that the single-zip branch uses the helper that never
     * downloads remote paths; the per-file branch is identical.
     */
    public void compressPhotos(final List<String> fileList, boolean toSingleZip) {
        if (toSingleZip) {
            compressProcedureFormPhotos(fileList);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> compressedFiles = new HashMap<>();
                    for (String path : fileList) {
                        String zipPath = FilesToZip.getInstance().zip(path);
                        compressedFiles.put(path, zipPath);
                    }
                    ResponseEvent event = new ResponseEvent(ResponseEventStatus.CompressPhotosDone);
                    event.setStatus(ResponseEventStatus.OK);
                    event.setData(compressedFiles);
                    EventBusUtil.post(event);
                }
            }).start();
        }
    }

    /**
     * Marks a procedure finished through UpdateProcedureFinishStatusParameter; the reply is parsed
     * only as the generic AServerResponse.
     */
    public void updateProcedureFinishState(final User user, final AProcedure2 procedure) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getUpdateProcedureFinishStatusUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.procedure_update_status_procedure_fail);
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new UpdateProcedureFinishStatusParameter(user, procedure);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_UPDATE_PROCEDURE_STATUS_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

    /**
     * Check application overload that also forwards isEditUser and userinfo; it shares URL, error
     * text, event id and response class with the two-argument overload, so both report under the
     * same id.
     */
    public void uploadProcedureCheckApplication(final User user, final ProcedureCheckApplication checkApplication,final String isEditUser,final String userinfo) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getProcedureApplyCheckUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.procedure_upload_check_application_fail);
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new UploadProcedureCheckApplicationParameter(user, checkApplication,isEditUser,userinfo);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_UPLOAD_CHECK_APPLICATION_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }


    /**
     * Two-argument form of the check application request, built with the shorter
     * UploadProcedureCheckApplicationParameter constructor.
     */
    public void uploadProcedureCheckApplication(final User user, final ProcedureCheckApplication checkApplication) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getProcedureApplyCheckUrl();
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.procedure_upload_check_application_fail);
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new UploadProcedureCheckApplicationParameter(user, checkApplication);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_UPLOAD_CHECK_APPLICATION_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

    /**
     * Updates a procedure's check state from a project, procedure and opinion; there is no
     * getErrorMessage override, so the base callback's default is used.
     */
    public void updateProcedureCheckState(final Project project, final AProcedure2 procedure, final SpotEventOpinion opinion) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getUpdateProcedureCheckStatusUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new UpdateProcedureCheckStatusParameter(project, procedure, opinion);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_UPDATE_CHECK_STATE_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

    /**
     * Deletes a design image by file name; this and deleteQuestion parse into BServerResponse
     * rather than AServerResponse.
     */
    public void deleteDesignImgage(final String fileName) {
        RequestExecutor.execute(new ARequestCallback<BServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.deleteDesignImg();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new DeleteDesignImgParameter(fileName);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_DELETE_DESIGN_IMAGE;
            }

            @Override
            public Class<BServerResponse> getResponseClass() {
                return BServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

    /**
     * Deletes a question identified by code together with its createtime string.
     */
    public void deleteQuestion(final String code, final String createtime) {
        RequestExecutor.execute(new ARequestCallback<BServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.deleteQuestion();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new DeleteQuestionParameter(code, createtime);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_DELETE_QUESTION;
            }

            @Override
            public Class<BServerResponse> getResponseClass() {
                return BServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

    /**
     * Deletes one check of a procedure, chosen by gxid and checkindex along with the application
     * object.
     */
    public void deleteProcedureCheckState(final String gxid, final String checkindex, final ProcedureCheckApplication procedureCheckApplication) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getDeleteProcedureCheckUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProcedureDeleteCheckParameter(gxid, checkindex, procedureCheckApplication);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_DELETE_CHECK_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }
    /**
     * Deletes a procedure entry through getDeleteGxNoReportUrl; it reports under
     * PROCEDURE_DELETE_CHECK_DONE, the same id as deleteProcedureCheckState, so both deletions
     * look alike by id.
     */
    public void deleteGxNoReportUrl(final ProcedureCheckApplication procedureCheckApplication) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public String getUrl() {
                return ServiceUrlManager.getDeleteGxNoReportUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProcedureDeleteNoReportParameter(procedureCheckApplication);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_DELETE_CHECK_DONE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        });
    }

    /**
     * Workflow list for a project. It and getProjectProcess share parameter class, error text and
     * the MY_PROJECTS_GET_PROJECT_INFO id but parse into different classes, so the response type
     * is what separates their results.
     */
    public void getProjectWorkflow(final Project project, final User user) {
        RequestExecutor.execute(new ARequestCallback<GetFlowListByProResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.my_projects_get_workflow_fail);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectWorkflowsUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectWorkFlowParameter(project, user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MY_PROJECTS_GET_PROJECT_INFO;
            }

            @Override
            public Class<GetFlowListByProResponse> getResponseClass() {
                return GetFlowListByProResponse.class;
            }
        });
    }

    /**
     * Same parameters as getProjectWorkflow, sent to getProjectProcessUrl and parsed into
     * GetProjectProcessResponse.
     */
    public void getProjectProcess(final Project project, final User user) {
        RequestExecutor.execute(new ARequestCallback<GetProjectProcessResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.my_projects_get_workflow_fail);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectProcessUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetProjectWorkFlowParameter(project, user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MY_PROJECTS_GET_PROJECT_INFO;
            }

            @Override
            public Class<GetProjectProcessResponse> getResponseClass() {
                return GetProjectProcessResponse.class;
            }
        });
    }

    /**
     * Stuff cancelation project list page, parsed into GetWLHXProlistResponse but reported under
     * GetProjectListEvent like the other list screens.
     */
    public void getStuffCancelationProList(final User user, final int page, final int pageSize, final SearchProjectParameter searchProjectParamer) {
        RequestExecutor.execute(new ARequestCallback<GetWLHXProlistResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationProListUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelProListParameter(user, page, pageSize, searchProjectParamer);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetWLHXProlistResponse> getResponseClass() {
                return GetWLHXProlistResponse.class;
            }
        });
    }

    /**
     * History list of stuff cancelations, keyed by userid and proid.
     */
    public void getStuffCancelationHisList(final String userid, final String proid) {
        RequestExecutor.execute(new ARequestCallback<GetWLHXListByProResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationHisListUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelHisListParameter(userid, proid);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_HISTORY_LIST;
            }

            @Override
            public Class<GetWLHXListByProResponse> getResponseClass() {
                return GetWLHXListByProResponse.class;
            }
        });
    }


    /**
     * Detail of one stuff cancelation chosen by proid, userid, gid and unitid, passed to the
     * parameter in that same order.
     */
    public void getWLHXById(final String proid, final String userid, final String gid, final String unitid) {
        RequestExecutor.execute(new ARequestCallback<GetWLHXByIdResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationDetailUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelationDetailParameter(proid, userid, gid, unitid);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_DETAIL_LIST;
            }

            @Override
            public Class<GetWLHXByIdResponse> getResponseClass() {
                return GetWLHXByIdResponse.class;
            }
        });
    }


    /**
     * WBS entries for a project, narrowed by typeid.
     */
    public void getWBSByProid(final String proid, final String typeid) {
        RequestExecutor.execute(new ARequestCallback<GetWLHXWBSResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationWBSUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelationWBSParameter(proid, typeid);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_WBS_LIST;
            }

            @Override
            public Class<GetWLHXWBSResponse> getResponseClass() {
                return GetWLHXWBSResponse.class;
            }
        });
    }


    /**
     * Loads the Sgteam list for ecode from ServiceUrlManager.initSgteam into
     * GetMaterialRequisitionSgteamResponse.
     */
    public void initSgteam(final String ecode) {
        RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionSgteamResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.initSgteam();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetLySgteamParameter(ecode);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_MATERIAL_REQUISITION_SGTEAM;
            }

            @Override
            public Class<GetMaterialRequisitionSgteamResponse> getResponseClass() {
                return GetMaterialRequisitionSgteamResponse.class;
            }
        });

    }
    //新接口结合标码id获取领用材料
    public void getqueryMetasByFacUrl(final Project project,final String code,final String pageNo,final String pageSize){
        // Four-argument form: pageNo and pageSize are strings passed to the parameter as given;
        // the five-argument overload below adds btype and shares URL and event id with this one.
        RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionMetasResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getqueryMetasByFacWCUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetMaterialRequisitionMetasParameter(project, code,pageNo,pageSize);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_MATERIAL_REQUISITION_METAS;
            }

            @Override
            public Class<GetMaterialRequisitionMetasResponse> getResponseClass() {
                return GetMaterialRequisitionMetasResponse.class;
            }
        });
    }
    //材料领用中合结合标码id获取退库信息
    public void getqueryMetasByFacUrl(final Project project,final String code,final String pageNo,final String pageSize,final String btype){
        // Same request plus btype; results come back under GET_MATERIAL_REQUISITION_METAS like the
        // four-argument form.
        RequestExecutor.execute(new ARequestCallback<GetMaterialRequisitionMetasResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getqueryMetasByFacWCUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new GetMaterialRequisitionMetasParameter(project, code,pageNo,pageSize,btype);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_MATERIAL_REQUISITION_METAS;
            }

            @Override
            public Class<GetMaterialRequisitionMetasResponse> getResponseClass() {
                return GetMaterialRequisitionMetasResponse.class;
            }
        });
    }

    /**
     * Plan info by type and proid. It and getQueryLyPlanAllInfo parse into the same
     * GetPlanAllInfoResponse but report under different event ids.
     */
    public void getPlanAllInfo(final String type,final String proid) {
        RequestExecutor.execute(new ARequestCallback<GetPlanAllInfoResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationPlanAllInfo();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelationPlanAllParameter(type,proid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_PLAN_ALL_LIST;
            }

            @Override
            public Class<GetPlanAllInfoResponse> getResponseClass() {
                return GetPlanAllInfoResponse.class;
            }
        });
    }

    /**
     * Plan info by proid and unitCode, sent to getStuffCancelationQueryLyPlanInfo.
     */
    public void getQueryLyPlanAllInfo(final String proid,final String unitCode) {
        RequestExecutor.execute(new ARequestCallback<GetPlanAllInfoResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationQueryLyPlanInfo();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelationQueryPlanInfoParameter(proid,unitCode);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_QUERY_PLAN_ALL_LIST;
            }

            @Override
            public Class<GetPlanAllInfoResponse> getResponseClass() {
                return GetPlanAllInfoResponse.class;
            }
        });
    }

    /**
     * Selectable units for a project, parsed into GetWLHXSelcetUnitResponse.
     */
    public void getSgteamByPro(final Project project) {
        RequestExecutor.execute(new ARequestCallback<GetWLHXSelcetUnitResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationSgteamByPro();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelationSelectUnitParameter(project);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_SELECT_UNIT;
            }

            @Override
            public Class<GetWLHXSelcetUnitResponse> getResponseClass() {
                return GetWLHXSelcetUnitResponse.class;
            }
        });
    }



    /**
     * Posts a list of stuff cancelation lines with hxinfo, gid and the unit id, name and code;
     * isCommit is a string passed through unchanged.
     */
    public void addWLHX(final User user, final Project project, final List<StuffCancelationAddModel> submitList, final String hxinfo, final String gid, final String unitid, final String unitName, final String isCommit, final String unitCode) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getAddStuffCancelationUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new UploadStuffCancelationAddListParameter(user,project,submitList,hxinfo,gid,unitid,unitName,isCommit,unitCode);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_ADD_LIST;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }


    /**
     * Posts a check result, made of checkinfo, checkstate and the record gid, with the user.
     */
    public void checkWLHX(final User user, final String checkinfo, final String checkstate, final String gid) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCheckStuffCancelationUrl();
            }

            @Override
            public IRequestParameter prepareParameters() {
                return new UploadStuffCancelationCheckParameter(user,checkinfo,checkstate,gid);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_CHECK_LIST;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Finishes the stuff cancelation for a project with the given state; unlike addWLHX and
     * checkWLHX, isPost returns false.
     */
    public void finishWLHX(final User user, final Project project, final String state) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getStuffCancelationFinishUrl();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetStuffCancelationFinishParameter(user,project,state);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_STUFF_CANCELATION_FINISH;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Quality spot check list page; pageNo and pageSize are strings here, unlike the int paging of
     * the project lists.
     */
    public void getQualityCheckList(final User user, final String pageNo, final String pageSize) {
        RequestExecutor.execute(new ARequestCallback<GetQualitySpotCheckListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getQualityCheckList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetQualitySpotCheckListParameter(user,pageNo,pageSize);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_LIST;
            }

            @Override
            public Class<GetQualitySpotCheckListResponse> getResponseClass() {
                return GetQualitySpotCheckListResponse.class;
            }
        });
    }

    /**
     * Loads the projects of one quality spot check by gid.
     */
    public void queryAQualityCheck(final User user, final String gid) {
        RequestExecutor.execute(new ARequestCallback<GetQualitySpotCheckProjectResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.queryAQualityCheck();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetQualitySpotCheckProjectParameter(user,gid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_PROJECT_LIST;
            }

            @Override
            public Class<GetQualitySpotCheckProjectResponse> getResponseClass() {
                return GetQualitySpotCheckProjectResponse.class;
            }
        });
    }

    /**
     * Problem list for a quality spot check, by proid, gid and pval.
     */
    public void getQcProblem(final String proid, final String gid, final String pval) {
        RequestExecutor.execute(new ARequestCallback<GetQualitySpotCheckProblemResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getQcProblem();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetQualitySpotCheckProblemParameter(proid,gid,pval);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST;
            }

            @Override
            public Class<GetQualitySpotCheckProblemResponse> getResponseClass() {
                return GetQualitySpotCheckProblemResponse.class;
            }
        });
    }
    /**
     * Posts completion of a quality check with the list of users; it returns the same event id as
     * getQcProblem although it parses into AServerResponse, so results of both arrive under one
     * id.
     */
    public void finishQualityCheck(final String qcid, final User user, final List<User> menList) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.finishQualityCheck();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadQualitySpotFinishParameter(user,qcid,menList);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Group linkage choices for a code, parsed into GetProjectScreenResponse and reported as
     * MY_PROJECTS_SCREEN.
     */
    public void getGroupLinkage(final String code) {
        RequestExecutor.execute(new ARequestCallback<GetProjectScreenResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getGroupLinkage();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetGroupLinkageParameter(code);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.MY_PROJECTS_SCREEN;
            }

            @Override
            public Class<GetProjectScreenResponse> getResponseClass() {
                return GetProjectScreenResponse.class;
            }
        });
    }

    /**
     * Posts the header items and group items of a check order with an isCommit string; its id is
     * the SAVE variant of the check order ids.
     */
    public void saveCheckOrder(final Project project, final User user, final List<CheckOrderHeaderItem> params,final List<CheckOrderGroupItem> items,final String isCommit) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.updateCheckOrder();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadSaveCheckOrderParameter(user,project,params,items,isCommit);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_SAVE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
    /**
     * Submits a check order using only project and user; isPost returns false here, unlike
     * saveCheckOrder.
     */
    public void submitCheckOrder(final Project project, final User user) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.updateCheckOrderState();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadSubmitCheckOrderParameter(project,user);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_SUBMIT;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
    /**
     * Asks whether a check order can be added for a project and user; the answer is parsed as the
     * generic AServerResponse.
     */
    public void getCanAddJg(final Project project, final User user) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCanAddJg();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetCheckOrderCanAddParameter(project,user);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_CAN_ADD;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Builds GetGcpjPersonInfoParameter with a null user, so the parameter is made without one;
     * getGcpjPersonInfo passes a user and uses another URL and event id.
     */
    public void getGcpjInfo(final String projectid) {
        RequestExecutor.execute(new ARequestCallback<GetAssessListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getGcpjInfo();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetGcpjPersonInfoParameter(projectid,null);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_GCPJ_PEOPLE_PC;
            }

            @Override
            public Class<GetAssessListResponse> getResponseClass() {
                return GetAssessListResponse.class;
            }
        });
    }

    /**
     * Per-user form of the Gcpj info request, reported under GET_GCPJ_PEOPLE.
     */
    public void getGcpjPersonInfo(final String projectId, final User user) {
        RequestExecutor.execute(new ARequestCallback<GetAssessListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getGcpjPersonInfo();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetGcpjPersonInfoParameter(projectId,user);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_GCPJ_PEOPLE;
            }

            @Override
            public Class<GetAssessListResponse> getResponseClass() {
                return GetAssessListResponse.class;
            }
        });
    }

    /**
     * Posts the whole GetAssessListResponse back to uploadGcpjPersonPoint, paired with the project
     * id string.
     */
    public void uploadAssessPoint(final String project,final GetAssessListResponse dataAll) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.uploadGcpjPersonPoint();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadGcpjPointParameter(project,dataAll);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.UPLOAD_ASSESS_SUCCESS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Sends only the project through GetCanBaoYanParameter; the reply is parsed as AServerResponse
     * under PROCEDURE_CAN_BAO_YAN.
     */
    public void getCanBaoYan(final Project project) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.GetCanBaoYanUrl();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetCanBaoYanParameter(project);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.PROCEDURE_CAN_BAO_YAN;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }


    /**
     * Design task project list; datatype goes into the parameter and also picks the event id in
     * getEventId.
     */
    public void getNoDesignProList(final User user, final int pageNo, final int pageSize, final String datatype, final SearchProjectParameter searchProjectParameter) {
        RequestExecutor.execute(new ARequestCallback<GetSJRWProjectResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getNoDesignProList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetDesignTaskProjectListParameter(user,pageNo,pageSize,datatype,searchProjectParameter);
            }
            @Override
            public int getEventId() {
                // datatype picks the id: "0" gives the design list id, "2" the accept list id, and
                // any other value, for example "1", the scheme list id. A null datatype throws
                // here because equals is called on it.
                if (datatype.equals("0")) {
                    return ResponseEventStatus.DESIGN_TASK_PROJECT_DESIGN_LIST;
                }else if (datatype.equals("2")) {
                    return ResponseEventStatus.DESIGN_TASK_PROJECT_ACCEPT_LIST;
                }else return ResponseEventStatus.DESIGN_TASK_PROJECT_SCHEME_LIST;
            }

            @Override
            public Class<GetSJRWProjectResponse> getResponseClass() {
                return GetSJRWProjectResponse.class;
            }
        });
    }
    /**
     * Profit list page; isrefresh is a string forwarded to GetDesignTaskFitParameter with the
     * paging values.
     */
    public void getProfitList(final String isrefresh, final int pageNo, final int pageSize) {
        RequestExecutor.execute(new ARequestCallback<GetSJRWREquiyedgeResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getProfitList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetDesignTaskFitParameter(isrefresh, pageNo, pageSize);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_Equityedge_LIST;
            }

            @Override
            public Class<GetSJRWREquiyedgeResponse> getResponseClass() {
                return GetSJRWREquiyedgeResponse.class;
            }
        });
    }
    /**
     * Design detail for proid, gid and userid; flag changes nothing in the request and only
     * chooses which of two event ids the result carries.
     */
    public void getDesignInfo(final String proid, final String gid, final String userid, final boolean flag) {
        RequestExecutor.execute(new ARequestCallback<GetSJRWTaskDetailResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getDesignInfo();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetDesignTaskDetailInfoParameter(proid, gid,userid);
            }
            @Override
            public int getEventId() {
                // flag true gives DESIGN_TASK_DETAIL_INFO_true and false gives
                // DESIGN_TASK_DETAIL_INFO_false.
                if (flag) {
                    return ResponseEventStatus.DESIGN_TASK_DETAIL_INFO_true;
                }else return ResponseEventStatus.DESIGN_TASK_DETAIL_INFO_false;
            }

            @Override
            public Class<GetSJRWTaskDetailResponse> getResponseClass() {
                return GetSJRWTaskDetailResponse.class;
            }
        });
    }
    /**
     * Same parameter and response class as getDesignInfo but a different URL; it always reports
     * DESIGN_TASK_DETAIL_INFO_true, the id getDesignInfo uses when flag is true.
     */
    public void getDesignTask(final String proid,final String gid , final String userid ) {
        RequestExecutor.execute(new ARequestCallback<GetSJRWTaskDetailResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getDesignTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetDesignTaskDetailInfoParameter(proid, gid, userid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_DETAIL_INFO_true;
            }

            @Override
            public Class<GetSJRWTaskDetailResponse> getResponseClass() {
                return GetSJRWTaskDetailResponse.class;
            }
        });
    }

    /**
     * Reject history of a design task by taskid.
     */
    public void getSjRejectList(final String taskid) {
        RequestExecutor.execute(new ARequestCallback<GetSJRWRejectListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getSjRejectList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetDesignTaskRejectListParameter(taskid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_REJECT_LIST;
            }
            @Override
            public Class<GetSJRWRejectListResponse> getResponseClass() {
                return GetSJRWRejectListResponse.class;
            }
        });
    }

    /**
     * Deletes a design task by taskid and proid; isPost returns true.
     */
    public void deleteTask(final String taskid,final String proid) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.deleteTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetDesignTaskDeleteParameter(taskid,proid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_DELETE;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
    /**
     * Posts acceptance with receiver, designer and the jhmen and shmen strings; the parameter
     * constructor takes them in the same order as this method.
     */
    public void acceptDesignTask(final String proid,final String taskid,final String geter,final String geterid,   //设计任务--接收--上传
                                 final String designer,final String designerid,final String jhmen,final String shmen) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.acceptDesignTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadDesignTaskAcceptParameter(proid,taskid,geter,geterid,designer,designerid,jhmen,shmen);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_ACCEPT;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Accepts a design as the given user for proid and gid; its id, DESIGN_TASK_ACCEPT_SJ, is
     * separate from acceptDesignTask's DESIGN_TASK_ACCEPT.
     */
    public void acceptDesign(final User user, final String proid, final String gid) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.acceptDesign();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadDesignAcceptParameter(user,proid,gid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_ACCEPT_SJ;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Posts a design task rejection with receiver and reason text.
     */
    public void rejectSJTask(final String proid,final String taskid,final String geter,final String geterid,final String reason) {   //设计任务--驳回--上传
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.rejectSJTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new UploadDesignTaskRejectParameter(proid, taskid, geter, geterid, reason);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.DESIGN_TASK_REJECT;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Shares GetSGRWProlistResponse and GetProjectListEvent with getDelegatedTaskList; only the
     * URL and parameter class differ.
     */
    public void getSGTaskList(final User user, final int pageNo, final int pageSize, final SearchProjectParameter searchProjectParameter) {  //施工任务---待委托列表
        RequestExecutor.execute(new ARequestCallback<GetSGRWProlistResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getSGTaskList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetConstructProjectListParameter(user, pageNo, pageSize, searchProjectParameter);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }
            @Override
            public Class<GetSGRWProlistResponse> getResponseClass() {
                return GetSGRWProlistResponse.class;
            }
        });
    }

    /**
     * Uses GetConstructAcceptListParameter with the same paging and filter arguments as
     * getSGTaskList.
     */
    public void getDelegatedTaskList(final User user, final int pageNo, final int pageSize, final SearchProjectParameter searchProjectParameter) {  //施工任务---已委托列表
        RequestExecutor.execute(new ARequestCallback<GetSGRWProlistResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getDelegatedTaskList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetConstructAcceptListParameter(user, pageNo, pageSize, searchProjectParameter);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }
            @Override
            public Class<GetSGRWProlistResponse> getResponseClass() {
                return GetSGRWProlistResponse.class;
            }
        });
    }

    /**
     * Unit list for a project, reported as CONSTRUCT_TASK_UNIT_LIST.
     */
    public void getConstructTaskProList(final Project project) {  //获取施工单位列表
        RequestExecutor.execute(new ARequestCallback<GetSGRWUnitListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getConstructTaskProList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetConstructTaskUnitParameter(project);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_UNIT_LIST;
            }
            @Override
            public Class<GetSGRWUnitListResponse> getResponseClass() {
                return GetSGRWUnitListResponse.class;
            }
        });
    }

    /**
     * GetConstructSGDWSelectParameter takes user, sgdw and proid in this order.
     */
    public void initConstructTaskSGDWSSelect(final User user, final String sgdw, final String proid) {   //委托施工任务--初始化施工队
        RequestExecutor.execute(new ARequestCallback<GetSGRWSelectResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.initSGDWNetServerUrl();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetConstructSGDWSelectParameter(user, sgdw, proid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_SGDW_SELECT;
            }
            @Override
            public Class<GetSGRWSelectResponse> getResponseClass() {
                return GetSGRWSelectResponse.class;
            }
        });
    }

    /**
     * Creates a construction task as a POST. The parameter constructor takes unitid before
     * sgdzName, while this method lists sgdzName first, so the call below reorders them.
     */
    public void createSGTask(final Project project, final User user, final String taskIdea, final String unitName,   //委托施工任务--上传
                             final String sgdzName, final String unitid, final String sgdzId, final List<PipingSubmitModel> pipingList) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.createSGTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                // The order here is unitName, unitid, sgdzName, sgdzId, matching the constructor
                // rather than this method's signature.
                return new GetConstructCreateTaskParameter(project, user, taskIdea, unitName, unitid, sgdzName, sgdzId, pipingList);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_CREATE;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Both detail methods share URL, parameter and response class; only the event id, WR here and
     * JS in getSGTaskDetailJS, tells their results apart.
     */
    public void getSGTaskDetailWR(final Project project, final User user, final String gid) {  //获取委托或接收任务详情
        RequestExecutor.execute(new ARequestCallback<GetSGRWDetailResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getSGTaskDetail();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetConstructTaskDetailParameter(project, user, gid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_VIEW_DETAIL_WR;
            }
            @Override
            public Class<GetSGRWDetailResponse> getResponseClass() {
                return GetSGRWDetailResponse.class;
            }
        });
    }
    /**
     * Same request as getSGTaskDetailWR, reported under CONSTRUCT_TASK_VIEW_DETAIL_JS.
     */
    public void getSGTaskDetailJS(final Project project, final User user, final String gid) {  //获取建设性文件的 管线对应 树状列表
        RequestExecutor.execute(new ARequestCallback<GetSGRWDetailResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getSGTaskDetail();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetConstructTaskDetailParameter(project, user, gid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_VIEW_DETAIL_JS;
            }
            @Override
            public Class<GetSGRWDetailResponse> getResponseClass() {
                return GetSGRWDetailResponse.class;
            }
        });
    }

    /**
     * File list of a construction task by gid.
     */
    public void getSGTaskFileList(final String gid) {
        RequestExecutor.execute(new ARequestCallback<GetSgtaskFileListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getSGTaskFileList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetSGTaskFileListParameter(gid);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_FILELIST;
            }
            @Override
            public Class<GetSgtaskFileListResponse> getResponseClass() {
                return GetSgtaskFileListResponse.class;
            }
        });
    }

    /**
     * Posts acceptance with a task model and the ysry, zjy and aqy strings plus the men list; the
     * parameter takes taskid before taskModel, the reverse of this signature.
     */
    public void acceptSGTask(final Project project, final User user, final TaskModel taskModel, final String taskid, final String ysry, final String zjy, final String aqy, final List<AcceptMenModel> list) {   //接收施工任务--上传
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.acceptSGTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new PostConstructTaskAcceptParameter(project, user, taskid, taskModel, ysry, zjy, aqy, list);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_ACCEPT;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Posts a rejection for taskid carrying a ReasonModel.
     */
    public void rejectSGTask(final Project project, final User user, final String taskid, final ReasonModel reasonModel) {   //施工任务--驳回--上传
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return true;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.rejectSGTask();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new PostConstructTaskRejectParameter(project, user, taskid, reasonModel);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.CONSTRUCT_TASK_REJECT;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * Sends the user through GetIsViewProListParameter; the reply carries
     * QUALITY_CHANGE_IS_VIEW_AREA and is parsed into GetZLZGisViewAreaResponse.
     */
    public void isViewAreaProList(final User user) {
        RequestExecutor.execute(new ARequestCallback<GetZLZGisViewAreaResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.isViewAreaProList();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new GetIsViewProListParameter(user);
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.QUALITY_CHANGE_IS_VIEW_AREA;
            }
            @Override
            public Class<GetZLZGisViewAreaResponse> getResponseClass() {
                return GetZLZGisViewAreaResponse.class;
            }
        });
    }

    /**
     * Uses an inline parameter rather than a parameter class; the map holds only groupid.
     */
    public void getAllAqyList(final User user) {  //获取所有的安全员
        RequestExecutor.execute(new ARequestCallback<GetAllAqyResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getAllAqyInfo();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        Map<String, String> map = new HashMap<>();
                        // user.getGroupId is read inside toMap, not when getAllAqyList is called,
                        // so user must still be non-null when the map is built.
                        map.put("groupid", user.getGroupId());
                        return map;
                    }
                };
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_ALL_AQY_EVENT;
            }
            @Override
            public Class<GetAllAqyResponse> getResponseClass() {
                return GetAllAqyResponse.class;
            }
        });

    }

    /**
     * The request takes no parameters, but prepareParameters still returns an object with an empty
     * map rather than null.
     */
    public void getGroupReal() {
        RequestExecutor.execute(new ARequestCallback<GetGroupRealResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.getGroupRel();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        // A fresh HashMap is made on each call, so entries added to one map never
                        // appear in another.
                        return new HashMap<>();
                    }
                };
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_GROUP_REAL;
            }
            @Override
            public Class<GetGroupRealResponse> getResponseClass() {
                return GetGroupRealResponse.class;
            }
        });

    }


    /**
     * Sends the project id with the action's ecode as userIds and its content as userNames, each
     * as one string; isPost returns false.
     */
    public void updateProAqy(final Project project,final ActionSheetModel action) {  //管理工程绑定的安全员
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }
            @Override
            public String getUrl() {
                return ServiceUrlManager.updateProAqy();
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        Map<String, String> map = new HashMap<>();
                        map.put("proid", project.getId());
                        map.put("userIds", action.getEcode());
                        map.put("userNames", action.getContent());
                        return map;
                    }
                };
            }
            @Override
            public int getEventId() {
                return ResponseEventStatus.UPDATE_PRO_AQY;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });

    }


    /**
     * Generic request used for station log calls: the caller supplies URL, event id, parameter map
     * and POST flag, and none of them is checked here.
     */
    public void getCommonStationLog(final String url,final int requestId,final Map<String, String> parameters, final boolean isPost) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return isPost;
            }
            @Override
            public String getUrl() {
                return url;
            }
            @Override
            public IRequestParameter prepareParameters() {
                return new IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        // Returns the caller's map itself, not a copy, so changes made to it
                        // before toMap is called are part of the request.
                        return parameters;
                    }
                };
            }
            // This is the only callback in this class that overrides getParseByGson and
            // customParse; customParse returns the JSONObject unchanged, and getResponseClass
            // still names AServerResponse to satisfy the generic type.
            @Override
            protected boolean getParseByGson(){
                return false;
            }
            @Override
            protected Object customParse(JSONObject jsonObj){
                return jsonObj;
            }
            @Override
            public int getEventId() {
                // requestId is passed straight through; if it equals one of the
                // ResponseEventStatus ids used above, its results carry the same id as that
                // request.
                return requestId;
            }
            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
    /**
     * Uploads a single zip for a station log with a parameter built by the caller; toMap is called
     * once, here, and that map is sent with the file to addStationLog.
     */
    public void uploadStationLogContents(final String zipFilePath, final StationLogModel detailmodel, final IRequestParameter parameter) {
        final List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        // parameter must be non-null, since toMap is called on it directly at call time.
        FileUploader.execute(spotFiles, ServiceUrlManager.addStationLog(), parameter.toMap());
    }

}
