/*
 * Wraps the server calls of the site-work features behind one eagerly created singleton, and every
 * public method returns void. Most methods hand an anonymous ARequestCallback to
 * RequestExecutor.execute. Each callback describes one request through its overrides: a URL from
 * ServiceUrlManager, GET or POST, a parameter object built in prepareParameters, the response
 * class to parse into, an optional failure string from the app resources, and a
 * ResponseEventStatus id attached to the outcome. The upload methods instead build a parameter map
 * at once and pass it, with one or more SpotFile entries, to FileUploader or FileUploader2.
 * Several methods send identical requests and differ only in their event id, so that id is the
 * only thing separating their results.
 */
package com.zenbetia.xinao.service;

import android.location.Location;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.QualitySpotCheck.QualitySpotCheckProblemMedol;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.checkAudit.CheckAuditIssue;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.FileUploader2;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.AddCheckAuditIssueParameter;
import com.zenbetia.xinao.network.request.CancelReviewAndCommitRequestParameter;
import com.zenbetia.xinao.network.request.CheckAuditOpinionParameter;
import com.zenbetia.xinao.network.request.ConfirmQualityChangeReceiptParameter;
import com.zenbetia.xinao.network.request.ConvertCoordinateParameter;
import com.zenbetia.xinao.network.request.GetCheckAuditDetailParameter;
import com.zenbetia.xinao.network.request.GetCheckAuditIssuesParameter;
import com.zenbetia.xinao.network.request.GetCheckAuditsParameter;
import com.zenbetia.xinao.network.request.GetDesignAlterationDetailParameter;
import com.zenbetia.xinao.network.request.GetDesignAlterationParameter;
import com.zenbetia.xinao.network.request.GetDesignAlterationQueryParameter;
import com.zenbetia.xinao.network.request.GetMaterialControlInfoParameter;
import com.zenbetia.xinao.network.request.GetMaterialControlListParameter;
import com.zenbetia.xinao.network.request.GetMaterialControlWBSParameter;
import com.zenbetia.xinao.network.request.GetOnOffDutySignRecordsParameter;
import com.zenbetia.xinao.network.request.GetOperationRolesParameter;
import com.zenbetia.xinao.network.request.GetProjectSignRecordsParameter;
import com.zenbetia.xinao.network.request.GetQualityChangeDetailParameter;
import com.zenbetia.xinao.network.request.GetQualityChangeHistoryInfoParameter;
import com.zenbetia.xinao.network.request.GetSpotVisaDetailParameter;
import com.zenbetia.xinao.network.request.GetSpotVisaHistoryInfoParameter;
import com.zenbetia.xinao.network.request.GetSpotVisaQueryParameter;
import com.zenbetia.xinao.network.request.GetThreeFunctionHistoryInfoParameter;
import com.zenbetia.xinao.network.request.GetUsersByRoleAndProjectParameter;
import com.zenbetia.xinao.network.request.GetUsersByRoleParameter;
import com.zenbetia.xinao.network.request.GetWorkerInfoParameter;
import com.zenbetia.xinao.network.request.OnOffDutySignParameter;
import com.zenbetia.xinao.network.request.ProjectSignParameter;
import com.zenbetia.xinao.network.request.ReplySpotEventInvitationParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.request.SpotEventOpinionParameter;
import com.zenbetia.xinao.network.request.SpotEventSignParameter;
import com.zenbetia.xinao.network.request.ThreeChangeEventCheckOpinionParameter;
import com.zenbetia.xinao.network.request.ThreeFunctionSimpleProcessInitParameter;
import com.zenbetia.xinao.network.request.UpdateCheckAuditIssueParameter;
import com.zenbetia.xinao.network.request.UpdateCostControlInfoParameter;
import com.zenbetia.xinao.network.request.UploadDesignAlterationResultParameter;
import com.zenbetia.xinao.network.request.UploadInitDesignAlterationParameter;
import com.zenbetia.xinao.network.request.UploadInitQualityChangeParameter;
import com.zenbetia.xinao.network.request.UploadInitSpotVisaParameter;
import com.zenbetia.xinao.network.request.UploadInitThreeChangeParameter;
import com.zenbetia.xinao.network.request.UploadProjectLocationParameter;
import com.zenbetia.xinao.network.request.UploadQualityChangeResultParameter;
import com.zenbetia.xinao.network.request.UploadQualitySpotProblemParameter;
import com.zenbetia.xinao.network.request.UploadReviewAndCommitRequestParameter;
import com.zenbetia.xinao.network.request.UploadSpotFilesParameter;
import com.zenbetia.xinao.network.request.UploadSpotVisaCostBudgetParameter;
import com.zenbetia.xinao.network.request.UploadSpotVisaLeaderCheckParameter;
import com.zenbetia.xinao.network.request.UploadSpotVisaResultParameter;
import com.zenbetia.xinao.network.request.UploadThreeChangeResultParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetCheckAuditDetailResponse.GetCheckAuditDetailResponse;
import com.zenbetia.xinao.network.response.model.GetCheckAuditIssuesResponse.GetCheckAuditIssuesResponse;
import com.zenbetia.xinao.network.response.model.GetCheckAuditRecordsResponse.GetCheckAuditRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetReviewAndCommitResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlDetailResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlListResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.GetMaterialControlWBSResponse;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;
import com.zenbetia.xinao.network.response.model.GetOnOffDutyRecordsResponse.GetOnOffDutyRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetOperRoles.GetOperRolesResponse;
import com.zenbetia.xinao.network.response.model.GetProjectSignDetailRecordsResponse.GetProjectSignDetailRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetProjectSignSummaryRecordsResponse.GetProjectSignSummaryRecordsResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetSJBGInfoDetail.GetDesignAlterationDetailResponse;
import com.zenbetia.xinao.network.response.model.GetWorkMen.GetWorkerInfoResponse;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.GetSpotVisaDetailResponse;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetQualityChangeDetailResponse;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeGetHistoryInfoResponse;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao2.service.ServiceUrlManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state besides the singleton reference, so calls on the shared instance do not depend on
 * the order of earlier calls.
 */
public class WorkingSpotService {
	
	/**
	 * Created during class initialisation, so getInstance never returns null and needs no lazy
	 * check or locking.
	 */
	private static WorkingSpotService instance = new WorkingSpotService();
	
	/**
	 * Private, so the static field holds the only instance.
	 */
	private WorkingSpotService(){
		
	}
	
	public static WorkingSpotService getInstance(){
		return instance;
	}
	
	/**
	 * 根据编码获取工人信息
	 * @param barcode
	 */
	public void getWorkerInfo(final String barcode){
		// The barcode is captured by the anonymous callback, which is why it is final.
		// GetWorkerInfoParameter is built only when the executor calls prepareParameters, not when
		// this method runs, and the same holds for every RequestExecutor call in this class.
		RequestExecutor.execute(new ARequestCallback<GetWorkerInfoResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getWorkerInfoUrl();
			}

			@Override
			public boolean isPost() {
				// false sends the barcode as a GET request rather than a POST.
				return false;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.worker_info_get_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetWorkerInfoParameter(barcode);
			}

			@Override
			public int getEventId() {
				// GET_WORKER_INFO_DONE tags the parsed GetWorkerInfoResponse, and
				// worker_info_get_fail is the text this callback supplies for a failed request.
				return ResponseEventStatus.GET_WORKER_INFO_DONE;
			}

			@Override
			public Class<GetWorkerInfoResponse> getResponseClass() {
				return GetWorkerInfoResponse.class;
			}
		});
	}
	/**
     * 获取操作角色
     * @param isForAll
     * @param key
     */
	public void getOperationRoles(final  boolean isForAll, final String key){
		// isForAll and key reach GetOperationRolesParameter unchanged and in that order. The
		// failure text is login_get_init_paramters, a string no other method here uses.
		RequestExecutor.execute(new ARequestCallback<GetOperRolesResponse>() {
			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getOperationRolesUrl();

			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.login_get_init_paramters);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetOperationRolesParameter(isForAll, key);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GetOperationRolesDone;
			}

			@Override
			public Class<GetOperRolesResponse> getResponseClass() {
				return GetOperRolesResponse.class;
			}
		});
	}
	/**
     * 根据角色获取人员
     * @param roles
     * @param ecode
     */
	public void getUsersByRoles(final String roles, final String ecode){
		// Uses the same URL, parameter class and response class as getUsersByRoles1. Only the
		// event id GetUsersByRolesDone differs, so the two results can be told apart only by id.
		RequestExecutor.execute(new ARequestCallback<GetRoleUsersResponse>() {
			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getUsersByRoleUrl();

			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_attendee_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetUsersByRoleParameter(roles,ecode);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GetUsersByRolesDone;
			}

			@Override
			public Class<GetRoleUsersResponse> getResponseClass() {
				return GetRoleUsersResponse.class;
			}
		});
	}
	/**
     * 根据角色获取人员（使用另一个事件ID）
     * @param roles
     * @param ecode
     */
	public void getUsersByRoles1(final String roles, final String ecode){
		// Identical request to getUsersByRoles except for the event id GetUsersByRolesDone1. When
		// the URL or parameters of one change, the other has to change with it to keep sending the
		// same query.
		RequestExecutor.execute(new ARequestCallback<GetRoleUsersResponse>() {
			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getUsersByRoleUrl();

			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_attendee_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetUsersByRoleParameter(roles,ecode);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GetUsersByRolesDone1;
			}

			@Override
			public Class<GetRoleUsersResponse> getResponseClass() {
				return GetRoleUsersResponse.class;
			}
		});
	}
	/**
     * 根据角色和项目获取人员
     * @param roles
     * @param projectId
     */
	public void getUsersByRolesAndProject(final String roles, final String projectId){
		// Filters by project id rather than by ecode, through its own URL and parameter class, yet
		// parses into the same GetRoleUsersResponse. GetUsersByRolesDoneByPro keeps its result
		// apart from the two role-only variants.
		RequestExecutor.execute(new ARequestCallback<GetRoleUsersResponse>() {
			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getUrl() {
				return ServiceUrlManager.getUsersByRoleAndProjectUrl();

			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_attendee_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetUsersByRoleAndProjectParameter(roles,projectId);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GetUsersByRolesDoneByPro;
			}

			@Override
			public Class<GetRoleUsersResponse> getResponseClass() {
				return GetRoleUsersResponse.class;
			}
		});
	}
	/**
	 * 审批/审阅签阅，请求的“取消”
	 */
	public void uploadReviewAndCommitCancelRequets(final String activityEventId ){
		// Cancels with a GET that carries only the activity event id. There is no getErrorMessage
		// override here, so the failure text is whatever ARequestCallback supplies by default.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getCancelReviewAndCommit();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new CancelReviewAndCommitRequestParameter(activityEventId);
			}

			@Override
			public int getEventId() {
				// Reports under THREE_FUNCTION_CANCEL, which is separate from the
				// THREE_FUNCTION_INIT id used by the matching start request below.
				return ResponseEventStatus.THREE_FUNCTION_CANCEL;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}
	/**
	 * 审批/审阅签阅，请求的发起
	 */
	public void uploadReviewAndCommitInitRequest(final ASpotEvent spotEvent ) {
		// POSTs the whole ASpotEvent. UploadReviewAndCommitRequestParameter turns the event into
		// request fields, so nothing is read from it until prepareParameters runs.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getUploadReviewAndCommitUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication()
						.getString(R.string.submit_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UploadReviewAndCommitRequestParameter(spotEvent);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_FUNCTION_INIT;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

    /**
     * 简易流程发起，发送数据（返回原始JSON）
     */
    public void initThreeFunctionSimpleProcess(final ASpotEvent spotEvent, final String state, final boolean isFinished, final String kpiText, final boolean isPass){
        // All five arguments go into ThreeFunctionSimpleProcessInitParameter in the order
        // spotEvent, state, isFinished, kpiText, isPass. Swapping the two booleans would still
        // compile, so the order matters when editing.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public String getUrl() {
                return ServiceUrlManager.getThreeFunctionSimpleProcessInitUrl();
            }

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication()
                        .getString(R.string.submit_fail);
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new ThreeFunctionSimpleProcessInitParameter(spotEvent,state,isFinished,kpiText,isPass);
            }

            @Override
            public int getEventId() {
                // Shares THREE_FUNCTION_SUBMIT_OPINION_RESULT with both submitOpinion overloads,
                // so that id alone does not tell which of these requests finished.
                return ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT;
            }

            @Override
            protected boolean getParseByGson() {
                return false;
            }

            @Override
            protected Object customParse(JSONObject jsonObj) {
                return jsonObj;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
	 * 根据项目和功能类型，获取历史信息
	 */
	public void getThreeFunctionHistoryInfo(final Project project, final int functionType ){
		// functionType is used twice: once for the server query through the parameter, and once to
		// choose the event id. This keeps the query and the id that reports it paired.
		RequestExecutor.execute(new ARequestCallback<GetReviewAndCommitResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getThreeFunctionInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetThreeFunctionHistoryInfoParameter(project,functionType);
			}

			@Override
			public int getEventId() {
                // Maps 1, 2 and 3 to the chart-checkup, review-commit and completion-accept ids,
                // so functionType 2 gives THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT. Any other
                // value, such as 0 or 4, throws a RuntimeException inside getEventId rather than
                // at the call site.
                int evtId;
				if (functionType == 1)
                    evtId = ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP;
                else if (functionType == 2)
                    evtId = ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT;
                else if (functionType == 3)
                    evtId = ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT;
                else
				    throw new RuntimeException("Unknown function type '" + functionType + "'.");
				return evtId;
			}

			@Override
			public Class<GetReviewAndCommitResponse> getResponseClass() {
				return GetReviewAndCommitResponse.class;
			}
		});
	}
    /**
     * 获取历史信息，功能类型2使用单独的事件ID
     * @param project
     * @param functionType
     */
    public void getThreeFunctionHistoryInfo1(final Project project, final int functionType ){
		// Behaves like getThreeFunctionHistoryInfo for types 1 and 3. Type 2 reports under
		// THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT1, so a second screen can load
		// review-commit history under its own id.
		RequestExecutor.execute(new ARequestCallback<GetReviewAndCommitResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getThreeFunctionInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetThreeFunctionHistoryInfoParameter(project,functionType);
			}

			@Override
			public int getEventId() {
                int evtId;
				// Example: functionType 2 yields REVIEW_COMMIT1 here, functionType 3 still yields
				// COMPLETION_ACCEPT, and any value outside 1 to 3 throws exactly as in the first
				// variant.
				if (functionType == 1)
                    evtId = ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP;
                else if (functionType == 2)
                    evtId = ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT1;
                else if (functionType == 3)
                    evtId = ResponseEventStatus.THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT;
                else
				    throw new RuntimeException("Unknown function type '" + functionType + "'.");
				return evtId;
			}

			@Override
			public Class<GetReviewAndCommitResponse> getResponseClass() {
				return GetReviewAndCommitResponse.class;
			}
		});
	}
	/**
	 * 回复审阅，是否参与
	 * @param invitationReply
	 */
	public void replySpotEventInvitation(final SpotEventInvitationReply invitationReply){
		// Sends the participation reply as a GET. The same SpotEventInvitationReply type also
		// drives confirmQualityChangeReceipt, which POSTs to another URL through another parameter
		// class.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
			
			@Override
			public String getUrl() {
				return ServiceUrlManager.getReplySpotEventInvitaionUrl();
			}
			
			@Override
			public boolean isPost() {
				return false;
			}
			
			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.reply_fail);
			}
			
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new ReplySpotEventInvitationParameter(invitationReply);
			}
			
			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_FUNCTION_REPLY_INVITATION;
			}
			
			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}
	
	/**
	 * 签阅
	 * @param spotEventSign
	 */
	public void sign(final SpotEventSign spotEventSign){
		// Records a sign-off as a GET through SpotEventSignParameter. The outcome is reported
		// under THREE_FUNCTION_SIGN_RESULT, with sign_fail as the failure text.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
			
			@Override
			public String getUrl() {
				return ServiceUrlManager.getSignUrl();
			}
			
			@Override
			public boolean isPost() {
				return false;
			}
			
			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.sign_fail);
			}
			
			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new SpotEventSignParameter(spotEventSign);
			}
			
			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_FUNCTION_SIGN_RESULT;
			}
			
			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}
	
	/**
	 * 提交意见
	 * @param spotEventOpinion
	 */
	public void submitOpinion(final SpotEventOpinion spotEventOpinion){
		// Delegates with isSimpleProcess set to false, so callers of this overload always send
		// that value.
		submitOpinion(spotEventOpinion, false);
	}

	/**
	 * POSTs the opinion. isSimpleProcess reaches only SpotEventOpinionParameter; the URL, event id
	 * and error text are the same whatever its value.
	 */
	public void submitOpinion(final SpotEventOpinion spotEventOpinion, final boolean isSimpleProcess){
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getPublishOpinionUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.submit_opinion_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new SpotEventOpinionParameter(spotEventOpinion, isSimpleProcess);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_FUNCTION_SUBMIT_OPINION_RESULT;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}
	
	public void uploadPhotos(final ASpotEvent event, final User user, final Map<String, String> compressedFiles) {
		// Reads the files of the event's new spot info. If either the info or its file list is
		// null, a NullPointerException is thrown here, before anything is sent.
		SingleSpotInfo spotInfo = event.getNewSpotInfo();
		List<SpotFile> spotFiles = spotInfo.getFiles();
		
		// Copies seven fields of each file into a fresh SpotFile, so the path and type rewrites
		// below change only the copies and leave the event's own list as it was. Any SpotFile
		// field not copied here keeps the default of a new SpotFile.
		List<SpotFile> newSpotFiles = new ArrayList<>();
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
		// Builds one parameter map per copy, in the same order as newSpotFiles, so index i of
		// parameters belongs to file i when FileUploader2 receives the two lists side by side.
		List<Map<String, String>> parameters = new ArrayList<Map<String, String>>();
		for (SpotFile spotFile :newSpotFiles) {
			// The parameter is created while the copy still holds its original path and type, but
			// toMap runs only after both are rewritten. Moving these lines therefore changes which
			// values the map can see.
			UploadSpotFilesParameter parameter = new UploadSpotFilesParameter(event, spotFile, user);
			String originalFilePath = spotFile.getPath();
			// Replaces the original path with its compressed counterpart, looked up by the
			// original path. For example, an entry mapping /a.jpg to /a.zip gives path /a.zip and
			// type zip. With no entry, the usual Map implementations return null and the copy's
			// path becomes null.
			spotFile.setPath(compressedFiles.get(originalFilePath));
			spotFile.setType("zip");
			parameters.add(parameter.toMap());
		}
		// An empty file list still reaches FileUploader2, with two empty lists. Unlike the
		// callback methods, no event id or error text is given here.
		FileUploader2.execute(newSpotFiles, ServiceUrlManager.getUploadReviewCommitPhotoUrl(), parameters);
	}

	public void getQualityChangeHistoryInfo(final User user, final Project project){
		// Fetches quality-change history for a user and project. ThreeChangeGetHistoryInfoResponse
		// is shared with the spot-visa and design-alteration history calls, and each of them has
		// its own event id.
		RequestExecutor.execute(new ARequestCallback<ThreeChangeGetHistoryInfoResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getQualityChangeHistoryInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_history_info_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetQualityChangeHistoryInfoParameter(user,project);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_HISTORY;
			}

			@Override
			public Class<ThreeChangeGetHistoryInfoResponse> getResponseClass() {
				return ThreeChangeGetHistoryInfoResponse.class;
			}
		});
	}

	public void getQualityChangeDetail(final ThreeChangeEvent event){
		// Loads the detail of one quality-change event as a GET. get_detail_info_fail is the
		// failure text, and the result is parsed into GetQualityChangeDetailResponse.
		RequestExecutor.execute(new ARequestCallback<GetQualityChangeDetailResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getQualityChangeDetailUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_detail_info_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetQualityChangeDetailParameter(event);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_DETAIL;
			}

			@Override
			public Class<GetQualityChangeDetailResponse> getResponseClass() {
				return GetQualityChangeDetailResponse.class;
			}
		});
	}

	public void uploadQualityChangeInitRequest(final ThreeChangeEvent event, final User user, final String zipFilePath) {
		// Sends a single zip file plus form fields. The parameter is built and turned into a map
		// before FileUploader.execute is called, not on demand, and the uploader receives only the
		// files, the URL and that map.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadInitQualityChangeParameter parameter = new UploadInitQualityChangeParameter(event, user);
		FileUploader.execute(spotFiles, ServiceUrlManager.getSubmitQualityChangeoInitRequestUrl(), parameter.toMap());
	}

    public void uploadThreeChangeInitRequest(boolean isSponsoredAgain, final String url,
                                             final ThreeChangeEvent event, final User user, final String zipFilePath) {
        // General form of the init uploads: the caller supplies the URL, and isSponsoredAgain goes
        // first into UploadInitThreeChangeParameter. uploadQualityChangeInitRequest, by contrast,
        // fixes its URL and takes no such flag.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        UploadInitThreeChangeParameter parameter = new UploadInitThreeChangeParameter(isSponsoredAgain, event, user);
        FileUploader.execute(spotFiles, url, parameter.toMap());
    }
	
	public void confirmQualityChangeReceipt(final SpotEventInvitationReply invitationReply) {
		// POSTs the receipt confirmation under QUALITY_CHANGE_CONFIRM_RECEIPT. It reuses the
		// reply_fail text of replySpotEventInvitation but goes to its own URL.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getConfirmQualityChangeoReceiptUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication()
						.getString(R.string.reply_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new ConfirmQualityChangeReceiptParameter(invitationReply);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.QUALITY_CHANGE_CONFIRM_RECEIPT;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void uploadQualityChangeResult(final ThreeChangeEvent event, final User user, final String zipFilePath) {
		// Same single-zip shape as the init upload, but it goes to the quality-change result URL
		// through UploadQualityChangeResultParameter.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadQualityChangeResultParameter parameter = new UploadQualityChangeResultParameter(event, user);
		FileUploader.execute(spotFiles, ServiceUrlManager.getUploadQualityChangeResultUrl(), parameter.toMap());
	}

    public void uploadThreeChangeResult(final int eventType, final String url, final ThreeChangeEvent event, final User user, final String zipFilePath) {
        // eventType is passed third to UploadThreeChangeResultParameter, after event and user. The
        // init counterpart above takes its flag first instead.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        UploadThreeChangeResultParameter parameter = new UploadThreeChangeResultParameter(event, user, eventType);
        FileUploader.execute(spotFiles, url, parameter.toMap());
    }

	public void getSpotVisaHistoryInfo(final User user, final Project project, final String visaSign) {
		// visaSign goes to the parameter alongside user and project. There is no getErrorMessage
		// override, so the default failure text applies.
		RequestExecutor.execute(new ARequestCallback<ThreeChangeGetHistoryInfoResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getSpotVisaHistoryInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetSpotVisaHistoryInfoParameter(user, project, visaSign);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_SPOT_VISA_GET_HISTORY;
			}

			@Override
			public Class<ThreeChangeGetHistoryInfoResponse> getResponseClass() {
				return ThreeChangeGetHistoryInfoResponse.class;
			}
		});
	}

	public void getSpotVisaDetailInfo(final ThreeChangeEvent spotVisaEvent) {
		// Fetches the detail for one spot-visa event, reported under
		// THREE_CHANGE_FUNCTION_SPOT_VISA_GET_DETAIL and parsed into GetSpotVisaDetailResponse.
		RequestExecutor.execute(new ARequestCallback<GetSpotVisaDetailResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getSpotVisaDetailInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetSpotVisaDetailParameter(spotVisaEvent);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_SPOT_VISA_GET_DETAIL;
			}

			@Override
			public Class<GetSpotVisaDetailResponse> getResponseClass() {
				return GetSpotVisaDetailResponse.class;
			}
		});
	}

	public void uploadSpotVisaInitRequest(final ThreeChangeEvent event, final User user, final String zipFilePath) {
		// Single-zip upload that starts a spot-visa request, using a URL fixed in
		// ServiceUrlManager.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadInitSpotVisaParameter parameter = new UploadInitSpotVisaParameter(event, user);
		FileUploader.execute(spotFiles, ServiceUrlManager.getSubmitSpotVisaInitRequestUrl(), parameter.toMap());
	}

	public void querySpotVisaInfo(final SpotEventOpinion opinion){
		// Shares THREE_CHANGE_QUERY_INFO with queryDesignAlteration. Both take a SpotEventOpinion
		// and parse into a bare AServerResponse, so the id does not say which query answered.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getQuerySpotVisaUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetSpotVisaQueryParameter(opinion);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_QUERY_INFO;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void updateSpotVisaCost(final SpotVisaCostBedgetModel costBedgetModel) {
		// Sends the cost budget model as a GET. updateSpotVisaLeaderCheck, by contrast, POSTs the
		// same model type together with a user, a record id and a check state.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getSpotVisaCostUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UploadSpotVisaCostBudgetParameter(costBedgetModel);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_SPOT_VISA_COST;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void updateSpotVisaLeaderCheck(final User user, final String xcqzid, final String checkState,
                                          final SpotVisaCostBedgetModel model) {
		// user, xcqzid and checkState are passed through unchanged and in that order, with the
		// model last. No error text is overridden.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getSpotVisaLeaderCheckUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UploadSpotVisaLeaderCheckParameter(user, xcqzid, checkState, model);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_SPOT_VISA_LEADER_CHECK;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void uploadSpotVisaResult(final ThreeChangeEvent event, final User user, final String zipFilePath) {
		// Finishes a spot visa by uploading one zip file to the finish URL with fields from
		// UploadSpotVisaResultParameter.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadSpotVisaResultParameter parameter = new UploadSpotVisaResultParameter(event, user);
		FileUploader.execute(spotFiles, ServiceUrlManager.getFinishSpotVisaUrl(), parameter.toMap());
	}

	public void getDesignAlterationHistory(final User user, final Project project) {
		// Design-alteration history for a user and project, reported under its own history event
		// id while parsing into the shared history response class.
		RequestExecutor.execute(new ARequestCallback<ThreeChangeGetHistoryInfoResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getDesignAlterationHistoryInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetDesignAlterationParameter(user, project);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_HISTORY;
			}

			@Override
			public Class<ThreeChangeGetHistoryInfoResponse> getResponseClass() {
				return ThreeChangeGetHistoryInfoResponse.class;
			}
		});
	}

	public void getDesignAlterationDetailInfo(final ThreeChangeEvent event) {
		// Fetches one design-alteration detail through GetDesignAlterationDetailParameter, parsed
		// into GetDesignAlterationDetailResponse.
		RequestExecutor.execute(new ARequestCallback<GetDesignAlterationDetailResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getDesignAlterationDetainInfoUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetDesignAlterationDetailParameter(event);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_DETAIL;
			}

			@Override
			public Class<GetDesignAlterationDetailResponse> getResponseClass() {
				return GetDesignAlterationDetailResponse.class;
			}
		});
	}

	public void uploadThreeChangeEventCheckOpinion(final SpotEventOpinion spotEventOpinion, final int eventType, final String url) {
		// The URL comes from the caller, so this one callback serves every change type. eventType
		// reaches ThreeChangeEventCheckOpinionParameter, while the event id
		// THREE_CHANGE_FUNCTION_SUBMIT_OPINION_RESULT is the same for all of them.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return url;
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication()
						.getString(R.string.submit_opinion_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new ThreeChangeEventCheckOpinionParameter(spotEventOpinion, eventType);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_FUNCTION_SUBMIT_OPINION_RESULT;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void uploadDesignAlterationInitRequest(final ThreeChangeEvent event, final User user, final String zipFilePath) {
		// Single-zip upload that starts a design alteration, using a fixed URL.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadInitDesignAlterationParameter parameter = new UploadInitDesignAlterationParameter(event, user);
		FileUploader.execute(spotFiles, ServiceUrlManager.getSubmitDesignAlterationRequestUrl(), parameter.toMap());
	}

	public void uploadDesignAlterationResult(final ThreeChangeEvent event, final User user, final String zipFilePath) {
		// Single-zip upload of the design-alteration result to the finish URL.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadDesignAlterationResultParameter parameter = new UploadDesignAlterationResultParameter(event, user);
		FileUploader.execute(spotFiles, ServiceUrlManager.getFinishDesignAlterationUrl(), parameter.toMap());
	}

	public void queryDesignAlteration(final SpotEventOpinion opinion){
		// Same event id and response class as querySpotVisaInfo, but it uses a different URL and
		// parameter class.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getQueryDesignAlterationUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetDesignAlterationQueryParameter(opinion);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_CHANGE_QUERY_INFO;
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void sign4Today(final User user, final Location nowLoc, final boolean isOnDuty) {
		// isOnDuty affects only OnOffDutySignParameter; the URL, event id and error text stay the
		// same. The Location is passed as given, so this method does no null check on it.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getOnOffDutySignUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new OnOffDutySignParameter(user, nowLoc, isOnDuty);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.ON_OFF_DUTY_SIGN_DONE;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.on_off_duty_sign_fail);
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void getOnOffDutySignRecords(final String checkerEcode, final User user, final String dateBegin,
                                        final String dateEnd, final int currPageNo, final int pageSize, final int dutyTab) {
		// Paged records query. The date range, page number, page size and dutyTab pass straight to
		// the parameter with no range checks here, so a pageSize of 0, for example, is sent as it
		// is.
		RequestExecutor.execute(new ARequestCallback<GetOnOffDutyRecordsResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getDutySignRecordsUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetOnOffDutySignRecordsParameter(checkerEcode, user, dateBegin, dateEnd, currPageNo, pageSize, dutyTab);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.ON_OFF_DUTY_SIGN_GET_RECORDS;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.on_off_duty_get_records_fail);
			}

			@Override
			public Class<GetOnOffDutyRecordsResponse> getResponseClass() {
				return GetOnOffDutyRecordsResponse.class;
			}
		});
	}

	public void sign4Project(final User user, final Project project, final Location nowLoc) {
		// Reports PROJECT_SIGN_DONE but reuses the on_off_duty_sign_fail text of sign4Today.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getProjectSignUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new ProjectSignParameter(user, project, nowLoc);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.PROJECT_SIGN_DONE;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.on_off_duty_sign_fail);
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void getProjectSignSummaryRecords(final String checkerEcode, final User user, final Project project,
                                             final boolean isByPeople, final int currPageNo, final int pageSize,
                                             final SearchProjectParameter searchProjectParameter) {
		// Shares its URL and parameter class with getProjectSignDetailRecords. Only the boolean
		// passed below, the response class and the event id differ.
		RequestExecutor.execute(new ARequestCallback<GetProjectSignSummaryRecordsResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getProjectSignRecordsUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
                // The literal true marks the summary form of the query. The detail call sends
                // false in the same position, with the same other arguments in the same order.
                return new GetProjectSignRecordsParameter(checkerEcode, user, project, true, isByPeople, currPageNo, pageSize, searchProjectParameter);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.PROJECT_SIGN_GET_SUMMARY_RECORDS;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.project_sign_get_records_fail);
			}

			@Override
			public Class<GetProjectSignSummaryRecordsResponse> getResponseClass() {
				return GetProjectSignSummaryRecordsResponse.class;
			}
		});
	}

	public void getProjectSignDetailRecords(final String checkerEcode, final User user, final Project project, final boolean isByPeople, final int currPageNo, final int pageSize,
                                            final SearchProjectParameter searchProjectParameter) {
		RequestExecutor.execute(new ARequestCallback<GetProjectSignDetailRecordsResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getProjectSignRecordsUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
                // false selects the detail form of the shared records query. The rows are then
                // parsed into GetProjectSignDetailRecordsResponse.
                return new GetProjectSignRecordsParameter(checkerEcode, user, project, false, isByPeople, currPageNo, pageSize, searchProjectParameter);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.project_sign_get_records_fail);
			}

			@Override
			public Class<GetProjectSignDetailRecordsResponse> getResponseClass() {
				return GetProjectSignDetailRecordsResponse.class;
			}
		});
	}

	public void uploadProjectLocation(final User user, final Project curProject, final String area) {
		// Sends one area string for the project. uploadMultiProjectLocation uses another
		// constructor of the same parameter class and reports under the same event id, so the id
		// does not tell the two apart.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getUploadProjectLocationUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UploadProjectLocationParameter(user, curProject, area);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_FUNCTION_UPLOAD_PROJECT_LOCATION;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.review_commit_upload_project_location_fail);
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void uploadMultiProjectLocation(final User user, final Project curProject, final List<String> locationList,
                                           final int locationType, final String coors) {
		// locationList, locationType and coors go to the list overload of
		// UploadProjectLocationParameter, together with the user and project.
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

			@Override
			public String getUrl() {
				// This URL comes from ServiceUrlManage.uploadLocationUrl, whereas every other
				// callback here takes its URL from ServiceUrlManager.
				return ServiceUrlManage.uploadLocationUrl();
			}

			@Override
			public boolean isPost() {
				return true;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new UploadProjectLocationParameter(user, curProject, locationList, locationType, coors);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.THREE_FUNCTION_UPLOAD_PROJECT_LOCATION;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.review_commit_upload_project_location_fail);
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}
		});
	}

	public void convertCoordinate(final User user, final String x, final String y, final boolean isX2GPS) {
		// isX2GPS drives the URL, event id and error text together. When true, the call uses the
		// to-GPS URL, MAP_CONVERT_2_GPS_LOCATION and map_locate_project_fail; when false, it uses
		// the to-local URL, MAP_CONVERT_2_LOCAL_COORDINATE and map_locate_fail. x and y are
		// strings sent as given.
		RequestExecutor.execute(new ARequestCallback<TransformResponse>() {

			@Override
			public String getUrl() {
				return isX2GPS ? ServiceUrlManager.getConvert2GPSCoordinateUrl() : ServiceUrlManager.getConvert2LocalCoordinateUrl();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new ConvertCoordinateParameter(user, x, y);
			}

			@Override
			public int getEventId() {
                return isX2GPS ? ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION : ResponseEventStatus.MAP_CONVERT_2_LOCAL_COORDINATE;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(isX2GPS ? R.string.map_locate_project_fail : R.string.map_locate_fail);
			}

			@Override
			public Class<TransformResponse> getResponseClass() {
				return TransformResponse.class;
			}
		});
	}

    public void convertCoordinate1(final User user, final String x, final String y, final boolean isX2GPS) {
        // Differs from convertCoordinate only when isX2GPS is true, where it reports
        // MAP_CONVERT_2_GPS_LOCATION_2. The false case shares MAP_CONVERT_2_LOCAL_COORDINATE with
        // both other variants.
        RequestExecutor.execute(new ARequestCallback<TransformResponse>() {

            @Override
            public String getUrl() {
                return isX2GPS ? ServiceUrlManager.getConvert2GPSCoordinateUrl() : ServiceUrlManager.getConvert2LocalCoordinateUrl();
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new ConvertCoordinateParameter(user, x, y);
            }

            @Override
            public int getEventId() {
                return isX2GPS ? ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION_2 : ResponseEventStatus.MAP_CONVERT_2_LOCAL_COORDINATE;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(isX2GPS ? R.string.map_locate_project_fail : R.string.map_locate_fail);
            }

            @Override
            public Class<TransformResponse> getResponseClass() {
                return TransformResponse.class;
            }
        });
    }

    public void convertCoors(final User user, final String x, final String y, final boolean isX2GPS) {
        // Matches convertCoordinate except that the true case reports MAP_COOR_DONE_EVENT. All
        // three conversion methods therefore differ only in the id attached to a to-GPS result.
        RequestExecutor.execute(new ARequestCallback<TransformResponse>() {

            @Override
            public String getUrl() {
                return isX2GPS ? ServiceUrlManager.getConvert2GPSCoordinateUrl() : ServiceUrlManager.getConvert2LocalCoordinateUrl();
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new ConvertCoordinateParameter(user, x, y);
            }

            @Override
            public int getEventId() {
                return isX2GPS ? ResponseEventStatus.MAP_COOR_DONE_EVENT : ResponseEventStatus.MAP_CONVERT_2_LOCAL_COORDINATE;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(isX2GPS ? R.string.map_locate_project_fail : R.string.map_locate_fail);
            }

            @Override
            public Class<TransformResponse> getResponseClass() {
                return TransformResponse.class;
            }
        });
    }

	public void getMaterialControlProList(final User user, final int currPageNo, final int pageSize, final SearchProjectParameter searchProjectParameter) {
		// Paged project list for material control, reported under GetProjectListEvent. Its failure
		// text reuses get_history_info_fail, as do the other material-control calls below.
		RequestExecutor.execute(new ARequestCallback<GetMaterialControlListResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getCostControlProList();
			}

			@Override
			public boolean isPost() {
				return false;
			}

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.get_history_info_fail);
            }

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetMaterialControlListParameter(user, currPageNo, pageSize, searchProjectParameter);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.GetProjectListEvent;
			}

			@Override
			public Class<GetMaterialControlListResponse> getResponseClass() {
				return GetMaterialControlListResponse.class;
			}
		});
	}

	public void getMaterialControlDetail(final Project curProject) {
		// Loads material-control detail for one project, reported under MATERIAL_CONTROL_DETAIL.
		RequestExecutor.execute(new ARequestCallback<GetMaterialControlDetailResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getCostControlInfo();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_history_info_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetMaterialControlInfoParameter(curProject);
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.MATERIAL_CONTROL_DETAIL;
			}

			@Override
			public Class<GetMaterialControlDetailResponse> getResponseClass() {
				return GetMaterialControlDetailResponse.class;
			}
		});
	}

	public void getMaterialControlWBS() {
		// Takes no input: GetMaterialControlWBSParameter is built without arguments, so every call
		// sends the same request.
		RequestExecutor.execute(new ARequestCallback<GetMaterialControlWBSResponse>() {

			@Override
			public String getUrl() {
				return ServiceUrlManager.getCostControlWBS();
			}

			@Override
			public boolean isPost() {
				return false;
			}

			@Override
			public String getErrorMessage() {
				return HostApplication.getApplication().getString(R.string.get_history_info_fail);
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new GetMaterialControlWBSParameter();
			}

			@Override
			public int getEventId() {
				return ResponseEventStatus.MATERIAL_CONTROL_WBS;
			}

			@Override
			public Class<GetMaterialControlWBSResponse> getResponseClass() {
				return GetMaterialControlWBSResponse.class;
			}
		});
	}

    public void updateCostControl(final Project curProject, final User user, final MaterialDetailModel detail) {
        // POSTs the edited MaterialDetailModel. This method takes the project first, while
        // UpdateCostControlInfoParameter receives user, project and detail in that order.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public String getUrl() {
                return ServiceUrlManager.updateCostControlInfo();
            }

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.get_history_info_fail);
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UpdateCostControlInfoParameter(user, curProject, detail);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MATERIAL_CONTROL_UPDATE;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    public void getCheckAuditRecords(final User user, final int currPageNo, final int pageSize) {
        // Paged check-audit list. Only the user and the two page values are sent.
        RequestExecutor.execute(new ARequestCallback<GetCheckAuditRecordsResponse>() {

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCheckAuditRecordsUrl();
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.get_history_info_fail);
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetCheckAuditsParameter(user, currPageNo, pageSize);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.CHECK_AUDIT_GET_RECORDS;
            }

            @Override
            public Class<GetCheckAuditRecordsResponse> getResponseClass() {
                return GetCheckAuditRecordsResponse.class;
            }
        });
    }

    public void getCheckAuditRecordDetail(final User user, final String checkRecordId) {
        // Fetches one check-audit record by id, using the spot_check_get_detail_failed text on
        // failure.
        RequestExecutor.execute(new ARequestCallback<GetCheckAuditDetailResponse>() {

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCheckAuditDetailUrl();
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.spot_check_get_detail_failed);
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetCheckAuditDetailParameter(user, checkRecordId);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.CHECK_AUDIT_GET_RECORD_DETAIL;
            }

            @Override
            public Class<GetCheckAuditDetailResponse> getResponseClass() {
                return GetCheckAuditDetailResponse.class;
            }
        });
    }

    public void getCheckAuditIssues(final User user, final String checkRecordId, final String projectId) {
        // Lists the issues of one audit record within a project. Both ids are passed unchanged to
        // GetCheckAuditIssuesParameter.
        RequestExecutor.execute(new ARequestCallback<GetCheckAuditIssuesResponse>() {

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCheckAuditIssuesUrl();
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.spot_check_get_issues_failed);
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetCheckAuditIssuesParameter(user, checkRecordId, projectId);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.CHECK_AUDIT_GET_ISSUES;
            }

            @Override
            public Class<GetCheckAuditIssuesResponse> getResponseClass() {
                return GetCheckAuditIssuesResponse.class;
            }
        });
    }

    public void uploadCheckAuditOpinion(final SpotEventOpinion opinion) {
        // POSTs an audit opinion through CheckAuditOpinionParameter, reported under
        // CHECK_AUDIT_SUBMIT_OPINION.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public String getUrl() {
                return ServiceUrlManager.getAddCheckAuditOpinionUrl();
            }

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.submit_fail);
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new CheckAuditOpinionParameter(opinion);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.CHECK_AUDIT_SUBMIT_OPINION;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    public void addCheckAuditIssue(final CheckAuditIssue issueInfo, final String zipFilePath) {
        // No user is passed: AddCheckAuditIssueParameter builds its fields from issueInfo alone,
        // and they travel with the one zip file.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        AddCheckAuditIssueParameter parameter = new AddCheckAuditIssueParameter(issueInfo);
        FileUploader.execute(spotFiles, ServiceUrlManager.getAddCheckAuditIssuesUrl(), parameter.toMap());
    }

    public void updateCheckAuditIssue(final CheckAuditIssue issueInfo, final String zipFilePath) {
        // Same shape as addCheckAuditIssue, but with the update URL and
        // UpdateCheckAuditIssueParameter.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        UpdateCheckAuditIssueParameter parameter = new UpdateCheckAuditIssueParameter(issueInfo);
        FileUploader.execute(spotFiles, ServiceUrlManager.getUpdateCheckAuditIssuesUrl(), parameter.toMap());
    }

	public void uploadQualitySpotProblemRequest(final String url, final QualitySpotCheckProblemMedol currentEvent,
                                                final User user, final String zipFilePath) {
		// The URL comes from the caller. The problem model and user go into
		// UploadQualitySpotProblemParameter, and the zip travels as the only file.
		List<SpotFile> spotFiles = new ArrayList<>();
		spotFiles.add(new SpotFile(zipFilePath, "zip"));
		UploadQualitySpotProblemParameter parameter = new UploadQualitySpotProblemParameter(currentEvent, user);
		FileUploader.execute(spotFiles,url, parameter.toMap());
	}
}
