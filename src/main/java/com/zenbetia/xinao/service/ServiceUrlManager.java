/*
 * Builds the absolute addresses of the server's REST endpoints as plain strings, assembled fresh
 * on each call. Most methods append an action name to a service root. That root is the shared base
 * from getServiceRootUrl plus a service segment such as ENN_PROJECT_SERVICE, and the base is
 * rebuilt every time from the protocol and host held by SettingsManager, so this class stores no
 * address. A few methods use other sources instead: fixed hosts from Constants, the live-publish
 * or upload server settings, or full literal addresses. The project-list methods also read the
 * current user's role and visibility to choose the action name.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;

/**
 * Every member is static and nothing mutable is kept here, so each returned address reflects the
 * settings and the current user at the moment of the call.
 */
public class ServiceUrlManager {


    /**
     * Each service segment ends in a slash so an action name can be appended directly; without the
     * slash the segment and the action would fuse into one path part, such as
     * "ennProjectServicelogin".
     */
    private static final String ENN_PROJECT_SERVICE = "ennProjectService/";
    private static final String ENN_PRO_AQM_SERVICE = "ennProAqmService/";
    private static final String ENN_PROJECT_INFO_SERVICE = "ennProjectInfoService/";
    private static final String USER_SERVICE = "userService/";

    public static String getAddOperLogUrl() {
        return getLogUrl() + "addOperLog";
    }

    /**
     * The only service root exposed publicly; it keeps the trailing slash so getChangePasswordUrl
     * and outside callers can append an action name.
     */
    public static String getUserServiceUrl() {
        return getServiceRootUrl() + USER_SERVICE;
    }

    /**
     * Login is an action of the ennProjectService root, not of the userService root used for
     * password changes.
     */
    public static String getLoginServiceUrl() {
        return getEnnProjectServiceUrl() + "login";
    }

    public static String getChangePasswordUrl() {
        return getUserServiceUrl() + "changePassword";
    }

    /**
     * Returns the project-list address whose action depends on the current user's role; only the
     * action part varies, while the root stays ennProjectService.
     */
    public static String getProjectListServiceUrl(boolean isRYGL) {
        // The user is read on every call, so a change of login is reflected at once; a null
        // current user or a null role throws NullPointerException on the first role check.
        User user = HostApplication.getApplication().getCurrentUser();

        //如果角色包含[施工任务接单人]，则显示领导的
        String ryglAction = "";
        if (isRYGL) {
            // The 'sgrwjdr' check comes first in both branches, so a role containing both
            // 'sgrwjdr' and 'jty' still gets getLdProList.
            if (user.getRole().contains("sgrwjdr")) {
                ryglAction = "getLdProList";
            } else if (user.getRole().contains("jty")) {
                ryglAction = "getProList";
            } else {
                // Default for roles matching neither check, for example an empty role, which
                // yields getMyProList.
                ryglAction = "getMyProList";
            }
        } else {
            if (user.getRole().contains("sgrwjdr")) {
                ryglAction = "getLdProList";
            } else {
                ryglAction = "getMyProList";
            }
        }

        return getEnnProjectServiceUrl() + ryglAction;
    }

    /**
     * Gives the same address as the 'sgrwjdr' branch of getProjectListServiceUrl, without reading
     * the current user.
     */
    public static String getProjectListServiceUrlMR() {
        String ryglAction = "";
        ryglAction = "getLdProList";

        return getEnnProjectServiceUrl() + ryglAction;
    }

    /**
     * Chooses the list action from the user's visibility first and the role second, rather than
     * from the role alone.
     */
    public static String getProjectListServiceUrl1(boolean isRYGL) {
        User user = HostApplication.getApplication().getCurrentUser();

        String ryglAction = "";
        // The constant-first equals keeps a null visibility from throwing; such a user goes to the
        // else branch. Example: visibility 'jldw' with a role containing 'jlzj01' gives
        // getLdProList, and the same visibility without it gives getMyProList.
        if ("jldw".equals(user.getVisible())) {
            if (user.getRole().contains("jlzj01")) {
                ryglAction = "getLdProList";
            } else {
                ryglAction = "getMyProList";
            }
        } else {
            // Outside 'jldw', a role containing either 'xcglyfzr' or 'sgdz' gets the personal
            // list; every other user there gets the full getProList.
            if (user.getRole().contains("xcglyfzr") || user.getRole().contains("sgdz")) {
                ryglAction = "getMyProList";
            } else {
                ryglAction = "getProList";
            }
        }

        return getEnnProjectServiceUrl() + ryglAction;
    }

    /**
     * Only the visibility field decides here, and the role is never consulted.
     */
    public static String getProjectListScreenUrl() {
        String action;
        User user = HostApplication.getApplication().getCurrentUser();
        // 'sgdw' gives getLdProList; any other value, null included, gives getProList.
        if ("sgdw".equals(user.getVisible())) {
            action = "getLdProList";
        } else {
            action = "getProList";
        }
        return getEnnProjectServiceUrl() + action;
    }


    /**
     * 获取补见项目列表url
     */
    public static String getBJProjectListUrl() {
        // A fixed action under the ennProjectService root; unlike the list methods above, it does
        // not depend on the current user.
        return getEnnProjectServiceUrl() + "getbjhgProList";
    }
    /**
     * 获取稽查项目列表url
     */
    public static String getInspectionProListUrl() {
        return getEnnProjectServiceUrl() + "getInspectionProList";
    }

    /**
     * 根据项目名称或编码搜索项目url
     *
     * @return
     */
    public static String getProjectListQueryUrl() {
        return getEnnProjectServiceUrl() + "queryProList";
    }

    /**
     * 获取需要处理“三方会审、设计交底、图纸会审”信息的项目列表
     *
     * @return
     */
    public static String getThreeFunctionProjectsUrl() {
        return getEnnProjectServiceUrl() + "getHSJDProList";
    }

    /**
     * 获取需要处理“三算变更、质量整改、现场签证” 的项目列表
     *
     * @return
     */
    public static String getThreeChangeFunctionProjectsUrl() {
        return getEnnProjectServiceUrl() + "getSJBGZLZGXCQZProList";
    }

    /**
     * 通过接口获取消息
     *
     * @return
     */
    public static String getMsgByUser() {
        return getEnnProjectServiceUrl() + "getMsgByUser";
    }

    /**
     * 推送打开更改状态
     *
     * @return
     */
    public static String updateMsgState() {
        return getEnnProjectServiceUrl() + "updateMsgState";
    }

    /**
     * 清空消息
     *
     * @return
     */
    public static String deleteMsg() {
        return getEnnProjectServiceUrl() + "deleteMsg";
    }

    /**
     * 获取团队建设的组员列表数据
     *
     * @return
     */
    public static String getGroupLinkage() {
        return getEnnProjectServiceUrl() + "getGroupLinkage";
    }

    /**
     * 获取所有项目列表(列表中可关联WBS死工程)
     *
     * @return
     */
    public static String getProList() {
        // The same address that getProjectListServiceUrl yields for the 'jty' branch and that
        // getProjectListScreenUrl yields for non-'sgdw' users.
        return getEnnProjectServiceUrl() + "getProList";
    }
    public static String getHgProList() {
        // Built on Constants.BASEURL_NEW instead of getServiceRootUrl, so it ignores the protocol
        // and server set in SettingsManager; the two parts are joined with a slash only if
        // BASEURL_NEW ends in one.
        return Constants.BASEURL_NEW + "v1.0.0/app/proBi/page/weld";
    }



    /**
     * 获取项目详细信息接口URL
     *
     * @return
     */
    public static String getProjectMoreInfoUrl() {
        return getEnnProjectServiceUrl() + "getProByID";
    }

    /**
     * 根据项目名编号获取Proid
     *
     * @return
     */
    public static String getProjectMoreInfoByCodeUrl() {
        return getEnnProjectServiceUrl() + "getProByCode";
    }

    /**
     * 项目详情--工序---工序列表请求接口
     */
    public static String getProcedureProjectList() {
        return getEnnProjectServiceUrl() + "getGxProList";
    }

    public static String getProcedureProjectList1() {
        // The only caller of getEnnProjectServiceUrl1, so this procedure list comes from the
        // ennProAqmService root, while getProcedureProjectList uses ennProjectService.
        return getEnnProjectServiceUrl1() + "aqmProList";
    }


    /**
     * 项目详情--工序---工序列表中的表格内容请求接口
     */
    public static String getProcedureListServiceUrl() {
        return getEnnProjectServiceUrl() + "getProGX";
    }

    /**
     * 获取工序基本参数字段接口
     */
    public static String getUploadFomBasicFieldsUrl() {
        return getEnnProjectServiceUrl() + "reportGXParam";
    }

    /**
     * 获取工序基本参数表格中的数据
     */
    public static String getUploadFormMultiFieldsUrl() {
        return getEnnProjectServiceUrl() + "reportGXForm";
    }

    /**
     * 提交工序基本参数的图片
     */
    public static String getUploadProcedurePhotoUrl() {
        return getEnnProjectServiceUrl() + "reportGXPhoto";
    }

    /**
     * 提交工序基本参数的视频
     */
    public static String getUploadProcedureVideoUrl() {
        return getEnnProjectServiceUrl() + "reportGXMedia";
    }

    /**
     * 工序提交表单时会同步提交（ProcedureParamModel）工序参数等实体实体对象
     */
    public static String getUploadFormCompleteInfoUrl() {
        return getEnnProjectServiceUrl() + "reportGX";
    }

    /**
     * 获取某个工序的施工上报信息
     */
    public static String getGetProcedureHistoryUrlNew() {
        // Appends getGXReportNew under ennProjectService; the photo history of a procedure has its
        // own action in getGetProcedurePhotoHistoryUrl.
        return getEnnProjectServiceUrl() + "getGXReportNew";
    }

    /**
     * 工序申请验收接口
     */
    public static String getProcedureApplyCheckUrl() {
        // The procedure check flow uses three separate actions: addProGXCheck here to apply,
        // updateProGXCheck to pass, and deleteGxCheck to withdraw.
        return getEnnProjectServiceUrl() + "addProGXCheck";
    }

    /**
     * 工序完成接口
     */
    public static String getUpdateProcedureFinishStatusUrl() {
        return getEnnProjectServiceUrl() + "updateProGXStateNew";
    }

    /**
     * 工序验收通过接口
     */
    public static String getUpdateProcedureCheckStatusUrl() {
        return getEnnProjectServiceUrl() + "updateProGXCheck";
    }

    /**
     * 设计交底删除接口
     */
    public static String deleteDesignImg() {
        return getEnnProjectServiceUrl() + "deletePhoto";
    }

    /**
     * 图纸会审删除问题
     */
    public static String deleteQuestion() {
        return getEnnProjectServiceUrl() + "deleteProblem";
    }

    /**
     * 删除工序验收申请信息
     */
    public static String getDeleteProcedureCheckUrl() {
        return getEnnProjectServiceUrl() + "deleteGxCheck";
    }

    /**
     * 删除未上报的工序信息
     */
    public static String getDeleteGxNoReportUrl() {
        return getEnnProjectServiceUrl() + "deleteGxNoReport";
    }


    /**
     * 获取【竣工开通，启动接收】请求接口地址
     */
    public static String getCompletionAcceptCheckOrder() {
        return getEnnProjectServiceUrl() + "getCheckOrder";
    }

    /**
     * 提交【竣工开通，启动接收】工单信息
     */
    public static String updateCheckOrder() {
        return getEnnProjectServiceUrl() + "updateCheckOrder";
    }

    /**
     * 提交【竣工开通，启动接收】工单状态，通过、退回
     */
    public static String updateCheckOrderState() {
        return getEnnProjectServiceUrl() + "updateCheckOrderState";
    }

    /**
     * proid : String(项目id)
     * result": "返回值1为可以添加计算任务否则不可以添加计算任务",
     */
    public static String getCanAddJg() {
        // Only the address is built here; the proid parameter and the result value described above
        // travel in the request and response that callers handle.
        return getEnnProjectServiceUrl() + "canAddJg";
    }

    /**
     * 项目班组评价 请求初始化信息接口
     */
    public static String getGcpjInfo() {
        // Goes through getennevaluationService, the root shared by the three evaluation methods,
        // which still follows the configured protocol and host.
        return getennevaluationService() + "getGcpjInfo";
    }

    /**
     * 根据项目ID获取项目成员信息
     */
    public static String getGcpjPersonInfo() {
        return getennevaluationService() + "getGcpjPersonInfo";
    }

    /**
     * 提交项目班组评价数据
     */
    public static String uploadGcpjPersonPoint() {
        // The public method name and the appended action name differ, so searching for the action
        // text will not find this method by its name.
        return getennevaluationService() + "savaGcpjData";
    }

    /**
     * 定案撤消
     */
    public static String GetCanBaoYanUrl() {
        return getEnnProjectServiceUrl() + "canBaoYan";
    }

    /**
     * 获取某个工序的施工进度照片历史
     */
    public static String getGetProcedurePhotoHistoryUrl() {
        return getEnnProjectServiceUrl() + "getGXPhotoReport";
    }

    /**
     * 获取某个项目的施工单位信息,包括项目安全员、汇报对象、施工人员信息
     */
    public static String getWorkerInfoUrl() {
        return getEnnProjectServiceUrl() + "getWorkMen";
    }

    /**
     * Appends getOperRoles to the ennProjectService root; getUsersByRoleUrl and
     * getUsersByRoleAndProjectUrl follow the same pattern with their own actions.
     */
    public static String getOperationRolesUrl() {
        return getEnnProjectServiceUrl() + "getOperRoles";
    }

    public static String getUsersByRoleUrl() {
        return getEnnProjectServiceUrl() + "getRoleUsers";
    }

    /**
     * 获取某个项目司机、车辆的施工人员信息
     */
    public static String getUsersByRoleAndProjectUrl() {
        return getEnnProjectServiceUrl() + "getRoleUsersByPro";
    }


    /**
     * 获取未出设计项目列表
     */
    public static String getNoDesignProList() {
        return getEnnProjectServiceUrl() + "getNoDesignProList";
    }

    /**
     * 获取可以交底和可以查看图纸的项目列表
     */
    public static String getProfitList() {
        return getEnnProjectServiceUrl() + "getProfitList";
    }

    /**
     * 获取某个项目的设计交底信息
     */
    public static String getDesignInfo() {
        return getEnnProjectServiceUrl() + "getDesignInfo";
    }
    /**
     * 删除 设计附件
     */
    public static String deleteTask() {
        return getEnnProjectServiceUrl() + "deleteTask";
    }

    /**
     * 根据任务ID、项目ID和状态查询设计具体信息
     */
    public static String getDesignTask() {
        return getEnnProjectServiceUrl() + "getDesignTask";
    }

    /**
     * 获取设计退回列表
     */
    public static String getSjRejectList() {
        return getEnnProjectServiceUrl() + "getSjRejectList";
    }

    /**
     * From here through rejectSGTask, each method appends its action to the ennProjectService
     * root; the method name matches the action in every case except getSGTaskDetail, which sends
     * getSGTask.
     */
    public static String createDesignTaskForMobile() {
        return getEnnProjectServiceUrl() + "createDesignTaskForMobile";
    }

    public static String createDesignDelegateForMobile() {
        return getEnnProjectServiceUrl() + "createDesignDelegateForMobile";
    }

    public static String createDesignDrawingForMobile() {
        return getEnnProjectServiceUrl() + "createDesignDrawingForMobile";
    }

    public static String acceptDesignTask() {
        return getEnnProjectServiceUrl() + "acceptDesignTask";
    }

    public static String acceptDesign() {
        return getEnnProjectServiceUrl() + "acceptDesign";
    }

    public static String rejectSJTask() {
        return getEnnProjectServiceUrl() + "rejectSJTask";
    }

    public static String getSGTaskList() {
        return getEnnProjectServiceUrl() + "getSGTaskList";
    }

    public static String getDelegatedTaskList() {
        return getEnnProjectServiceUrl() + "getDelegatedTaskList";
    }

    public static String getConstructTaskProList() {
        return getEnnProjectServiceUrl() + "getConstructTaskProList";
    }

    public static String createSGTask() {
        return getEnnProjectServiceUrl() + "createSGTask";
    }

    public static String getSGTaskDetail() {
        return getEnnProjectServiceUrl() + "getSGTask";
    }

    public static String getSGTaskFileList() {
        return getEnnProjectServiceUrl() + "getSGTaskFileList";
    }

    public static String acceptSGTask() {
        return getEnnProjectServiceUrl() + "acceptSGTask";
    }

    public static String rejectSGTask() {
        return getEnnProjectServiceUrl() + "rejectSGTask";
    }

    /**
     * In this HSJD group a get- prefix on the method does not mean a read:
     * getReplySpotEventInvitaionUrl and getPublishOpinionUrl return updateHSJDReply and
     * updateHSJDState.
     */
    public static String getCancelReviewAndCommit() {
        return getEnnProjectServiceUrl() + "stopHSJD";
    }

    public static String getUploadReviewAndCommitUrl() {
        return getEnnProjectServiceUrl() + "addHSJDInfo";
    }

    public static String getThreeFunctionSimpleProcessInitUrl() {
        return getEnnProjectServiceUrl() + "addHSJDInfoSimple";
    }

    public static String getReplySpotEventInvitaionUrl() {
        return getEnnProjectServiceUrl() + "updateHSJDReply";
    }

    public static String getThreeFunctionInfoUrl() {
        return getEnnProjectServiceUrl() + "getHSJDByPro";
    }

    public static String getUploadProjectLocationUrl() {
        return getEnnProjectServiceUrl() + "uploadProLocation";
    }

    public static String getSignUrl() {
        return getEnnProjectServiceUrl() + "updateHSJDSign";
    }

    public static String getUploadReviewCommitPhotoUrl() {
        return getEnnProjectServiceUrl() + "reportHSJDPhoto";
    }

    public static String getPublishOpinionUrl() {
        return getEnnProjectServiceUrl() + "updateHSJDState";
    }

    public static String getSubmitPositionsUrl() {
        return getEnnProjectServiceUrl() + "reportPosition";
    }

    /**
     * The method name matches the appended action, and like the rest it carries no parameters;
     * filters go in the request.
     */
    public static String isViewAreaProList() {
        return getEnnProjectServiceUrl() + "isViewAreaProList";
    }

    /**
     * The ZLZG actions through getUploadQualityChangeCheckOpinionUrl all sit under
     * ennProjectService; only the action names tell them apart.
     */
    public static String getQualityChangeHistoryInfoUrl() {
        return getEnnProjectServiceUrl() + "getZLZGInfo";
    }

    public static String getSubmitQualityChangeoInitRequestUrl() {
        return getEnnProjectServiceUrl() + "createZLZGPhoto";
    }

    public static String getConfirmQualityChangeoReceiptUrl() {
        return getEnnProjectServiceUrl() + "reciveZLZGInfo";
    }

    public static String getUploadQualityChangeResultUrl() {
        return getEnnProjectServiceUrl() + "finishZLZGPhoto";
    }

    public static String getQualityChangeDetailUrl() {
        return getEnnProjectServiceUrl() + "getZLZGInfoDetail";
    }

    public static String getUploadQualityChangeCheckOpinionUrl() {
        return getEnnProjectServiceUrl() + "addZLZGCheck";
    }

    /**
     * The XCQZ actions through getQuerySpotVisaUrl share the ennProjectService root, as do the
     * SJBG design-change actions after them.
     */
    public static String getSpotVisaHistoryInfoUrl() {
        return getEnnProjectServiceUrl() + "getXCQZInfo";
    }

    public static String getSpotVisaDetailInfoUrl() {
        return getEnnProjectServiceUrl() + "getXCQZInfoDetail";
    }

    public static String getSubmitSpotVisaInitRequestUrl() {
        return getEnnProjectServiceUrl() + "createXCQZPhoto";
    }

    public static String getCheckSpotVisaUrl() {
        return getEnnProjectServiceUrl() + "addXCQZCheck";
    }

    public static String getSpotVisaCostUrl() {
        return getEnnProjectServiceUrl() + "addXCQZCost";
    }

    public static String getSpotVisaLeaderCheckUrl() {
        return getEnnProjectServiceUrl() + "addXCQZCostCheck";
    }

    public static String getFinishSpotVisaUrl() {
        return getEnnProjectServiceUrl() + "finishXCQZPhoto";
    }

    public static String getQuerySpotVisaUrl() {
        return getEnnProjectServiceUrl() + "setXCQZQuery";
    }

    public static String getDesignAlterationHistoryInfoUrl() {
        return getEnnProjectServiceUrl() + "getSJBGInfo";
    }

    public static String getDesignAlterationDetainInfoUrl() {
        return getEnnProjectServiceUrl() + "getSJBGInfoDetail";
    }

    public static String getSubmitDesignAlterationRequestUrl() {
        return getEnnProjectServiceUrl() + "createSJBGPhoto";
    }

    public static String getCheckDesignAlterationUrl() {
        return getEnnProjectServiceUrl() + "addSJBGCheck";
    }

    public static String getFinishDesignAlterationUrl() {
        return getEnnProjectServiceUrl() + "finishSJBGPhoto";
    }

    public static String getQueryDesignAlterationUrl() {
        return getEnnProjectServiceUrl() + "setSJBGQuery";
    }

    /**
     * The YHJY suggestion actions share the ennProjectService root; two of them carry a 4APP
     * suffix in the action itself.
     */
    public static String getSuggestionListUrl() {
        return getEnnProjectServiceUrl() + "getYHJYList";
    }

    public static String getAddSuggestionUrl() {
        return getEnnProjectServiceUrl() + "addOneYHJY4APP";
    }

    public static String getAddSuggestionCommentUrl() {
        return getEnnProjectServiceUrl() + "addOneReply4APP";
    }

    public static String getSuggestionCommentUrl() {
        return getEnnProjectServiceUrl() + "getReplyList";
    }

    public static String getPostSuggestionAgreeUrl() {
        return getEnnProjectServiceUrl() + "yhjyDZ";
    }

    public static String getAdoptSuggestionUrl() {
        return getEnnProjectServiceUrl() + "adoptYHJY";
    }

    public static String getDocumentListUrl() {
        return getEnnProjectServiceUrl() + "getDocList";
    }

    public static String getNoticeListUrl() {
        return getEnnProjectServiceUrl() + "getNotices";
    }

    /**
     * The sign actions below vary in naming: signProcedure sends sign4ProjectNew, while
     * getProjectSignUrl sends sign4Project.
     */
    public static String getOnOffDutySignUrl() {
        return getEnnProjectServiceUrl() + "sign4Today";
    }

    public static String getDutySignRecordsUrl() {
        return getEnnProjectServiceUrl() + "getDutySignRecords";
    }

    public static String getProjectSignUrl() {
        return getEnnProjectServiceUrl() + "sign4Project";
    }

    public static String getProjectSignRecordsUrl() {
        return getEnnProjectServiceUrl() + "getProjectSignRecords";
    }

    public static String getProjectSignProList() {
        return getEnnProjectServiceUrl() + "getProjectSignProList";
    }

    public static String queryProGxInfoForProSign() {
        return getEnnProjectServiceUrl() + "queryProGxInfoForProSign";
    }

    public static String signProcedure() {
        return getEnnProjectServiceUrl() + "sign4ProjectNew";
    }

    public static String reportPhotos4ProSign() {
        return getEnnProjectServiceUrl() + "reportPhotos4ProSign";
    }

    public static String getSignRecordByProId() {
        return getEnnProjectServiceUrl() + "getSignRecordByProId";
    }

    public static String getProjectSignPhotos() {
        return getEnnProjectServiceUrl() + "getProjectSignPhotos";
    }

    /**
     * The audit actions through getAddCheckAuditOpinionUrl use the ennProjectService root;
     * getAddCheckAuditOpinionUrl sends checkAuditProblem.
     */
    public static String getCheckAuditRecordsUrl() {
        return getEnnProjectServiceUrl() + "getAuditList";
    }

    public static String getCheckAuditDetailUrl() {
        return getEnnProjectServiceUrl() + "getAudit";
    }

    public static String getCheckAuditIssuesUrl() {
        return getEnnProjectServiceUrl() + "getCheckProblem";
    }

    public static String getAddCheckAuditIssuesUrl() {
        return getEnnProjectServiceUrl() + "addCheckProblem";
    }

    public static String getUpdateCheckAuditIssuesUrl() {
        return getEnnProjectServiceUrl() + "updateCheckProblem";
    }

    public static String getAddCheckAuditOpinionUrl() {
        return getEnnProjectServiceUrl() + "checkAuditProblem";
    }

    public static String getCostControlProList() {
        return getEnnProjectServiceUrl() + "getCostControlProList";
    }

    public static String getCostControlInfo() {
        return getEnnProjectServiceUrl() + "getCostControlInfo";
    }

    public static String getCostControlWBS() {
        // Skips ENN_PROJECT_SERVICE and addresses a table query under services/NetServer directly
        // below the shared root; initSgteam uses the same pattern for a different table.
        return getServiceRootUrl() + "services/NetServer/ennproject/table/PRO_SET_COST_WBS/query";
    }

    public static String updateCostControlInfo() {
        return getEnnProjectServiceUrl() + "updateCostControlInfo";
    }

    public static String getMaterialRequisitionProjectListUrl() {
        return getEnnProjectServiceUrl() + "getProListForLyPlan";
    }

    /**
     * Gives the same address as getStuffCancelationPlanAllInfo, since both append getPlanAllInfo
     * to the ennProjectService root.
     */
    public static String getAllMaterialRequisitionPlanUrl() {
        return getEnnProjectServiceUrl() + "getPlanAllInfo";
    }

    public static String getMaterialRequisitionPlanListUrl() {
        return getEnnProjectServiceUrl() + "getLyPlan";
    }

    public static String getMeterialRequistitionPlanDetailInfoUrl() {
        return getEnnProjectServiceUrl() + "getLyPlanInfo";
    }

    public static String getCheckMeterialRequistitionPlanUrl() {
        return getEnnProjectServiceUrl() + "checkLyPlan";
    }

    public static String getProMenIncludeGroupUrl() {
        return getEnnProjectServiceUrl() + "getProMenIncludeGroup";
    }

    public static String makeMeterialRequistitionPlanUrl() {
        return getEnnProjectServiceUrl() + "makeLyPlan";
    }

    public static String updateMeterialRequistitionPlanUrl() {
        return getEnnProjectServiceUrl() + "updateLyPlan";
    }

    public static String updateLyPlanForMore() {
        return getEnnProjectServiceUrl() + "updateLyPlanForMore";
    }

    /**
     * The two metas actions differ only in their suffix: queryMetasByFac here and queryMetasWC in
     * the next method.
     */
    public static String getqueryMetasByFacUrl() {
        return getEnnProjectServiceUrl() + "queryMetasByFac";
    }

    public static String getqueryMetasByFacWCUrl() {
        return getEnnProjectServiceUrl() + "queryMetasWC";
    }

    /**
     * The WLHX actions, including those further down under getStuffCancelation names, all share
     * the ennProjectService root.
     */
    public static String getStuffCancelationProListUrl() {
        return getEnnProjectServiceUrl() + "getWLHXProList";
    }

    public static String getAddStuffCancelationUrl() {
        return getEnnProjectServiceUrl() + "addWLHX";
    }

    public static String getCheckStuffCancelationUrl() {
        return getEnnProjectServiceUrl() + "checkWLHX";
    }

    /**
     * 获取施工单位信息
     *
     * @return
     */
    public static String getUnitInfo() {
        return getEnnProjectServiceUrl() + "getSgdwInfo";
    }

    /**
     * 根据项目ID获取物料欠规超差历史列表
     */
    public static String getStuffCancelationHisListUrl() {
        return getEnnProjectServiceUrl() + "getWLHXListByPro";
    }

    /**
     * 根据物料欠规超差的ID获取详细信息
     *
     * @return
     */
    public static String getStuffCancelationDetailUrl() {
        return getEnnProjectServiceUrl() + "getWLHXByID";
    }

    /**
     * 根据项目ID获取流水线信息
     *
     * @return
     */
    public static String getStuffCancelationWBSUrl() {
        return getEnnProjectServiceUrl() + "getWBSByProid";
    }

    /**
     * 提交物料欠规超差结项报告
     *
     * @return
     */
    public static String getStuffCancelationFinishUrl() {
        return getEnnProjectServiceUrl() + "finishWLHX";
    }

    /**
     * 获取质量检查信息数据，系统会根据人员、角色和项目对应的信息过滤返回可以看的项目数据
     *
     * @return
     */
    public static String getQualityCheckList() {
        return getEnnProjectServiceUrl() + "getQualityCheckList";
    }

    /**
     * 根据质量检查ID获取质量检查详细信息
     */
    public static String queryAQualityCheck() {
        return getEnnProjectServiceUrl() + "queryAQualityCheck";
    }

    /**
     * 查询质量检查问题
     */
    public static String getQcProblem() {
        return getEnnProjectServiceUrl() + "getQcProblem";
    }

    /**
     * 问题处理
     */
    public static String getReportQcProblem() {
        return getEnnProjectServiceUrl() + "reportQcProblem";
    }

    /**
     * 质量检查完成
     */
    public static String finishQualityCheck() {
        return getEnnProjectServiceUrl() + "finishQualityCheck";
    }

    /**
     * 初始化施工队列表
     *
     * @return
     */
    public static String initSgteam() {
        // A NetServer table query like getCostControlWBS, built on the shared root without
        // ENN_PROJECT_SERVICE.
        return getServiceRootUrl() + "services/NetServer/ennproject/table/pro_set_sgteam/query";
    }

    /**
     * 根据项目id查询项目对应的施工班组信息
     *
     * @return
     */
    public static String initSGDWNetServerUrl() {
        // Although the Javadoc speaks of NetServer, this address goes through the
        // ennProjectService root with the getGroupInfoByecode action.
        return getEnnProjectServiceUrl() + "getGroupInfoByecode";
    }

    /**
     * 获取日志的列表
     *
     * @return
     */
    public static String getStationViewList() {
        // The site-log methods use getennsitelogService, so they point at the ennsitelogService
        // segment on the same configured host.
        return getennsitelogService() + "getSiteLogListForMobile";
    }

    /**
     * 获取日志信息，项目ID用proId,日志类型用type,日期用dateTime
     *
     * @return
     */
    public static String getSiteLogInfo() {
        return getennsitelogService() + "getSiteLogInfo";
    }

    /**
     * 根据项目id获取日志审批规则接口
     *
     * @return
     */
    public static String getLogCheckConfs() {
        return getennsitelogService() + "getLogCheckConfs";
    }

    /**
     * 添加日志接口，直接查询getSitelogForm
     *
     * @return
     */
    public static String addStationLog() {
        return getennsitelogService() + "addLog";
    }

    /**
     * 获取日志模块的请求路径
     *
     * @return
     */
    private static String getennsitelogService() {
        // Private root for the site-log methods; it ends in a slash so action names append
        // directly.
        return getServiceRootUrl() + "ennsitelogService/";
    }


    /**
     * 获取领用计划全部信息接口，需要给计划名称、工程编号、领用类型、批次、用途4个栏位查询框，优先加载的算全部，点击查询按钮后请支持模糊查询。
     *
     * @return
     */
    public static String getStuffCancelationPlanAllInfo() {
        // Returns the same address as getAllMaterialRequisitionPlanUrl; the query fields described
        // above travel in the request.
        return getEnnProjectServiceUrl() + "getPlanAllInfo";
    }

    /**
     * 查询某个项目某个施工班组的领用信息
     * proId :String(项目ID)
     * lyDate:String(领用日期)
     * stuff: String(物资名称)
     * wbs:String(wbs编号)
     * sgCode:String(施工班组编号)
     * type: String(领用类型)
     */
    public static String getStuffCancelationQueryLyPlanInfo() {
        return getEnnProjectServiceUrl() + "queryLyPlanInfo";
    }

    /**
     * 获取某个项目所有的施工班组信息
     * proId： String(项目ID)
     * code: String(施工班组编号)
     * name : String(施工班组名称),code和name字段填入一个即可。
     */
    public static String getStuffCancelationSgteamByPro() {
        return getEnnProjectServiceUrl() + "getSgteamByPro";
    }

    /**
     * 坐标转换，将wgs84坐标转换成本地坐标，即GPS设备采集到的坐标,gps坐标转换成腾讯坐标，第一个坐标为经度，第二个坐标为纬度，gps设备采集到的坐标需要加入括号中。
     *
     * @return
     */
    public static String getConvert2LocalCoordinateUrl() {
        // Coordinate conversion runs through the ennProjectService root with the transform action;
        // the reverse direction uses the reverse action.
        return getEnnProjectServiceUrl() + "transform";
    }

    /**
     * 反坐标转换，将本地坐标转换成腾讯坐标。转换后的坐标和原坐标仍为本地坐标。
     * gps坐标转换成腾讯坐标，第一个坐标为经度，第二个坐标为纬度，gps设备采集到的坐标需要加入括号中。
     *
     * @return
     */
    public static String getConvert2GPSCoordinateUrl() {
        return getEnnProjectServiceUrl() + "reverse";
    }

    /**
     * 百度地理位置坐标转换，只支持百度坐标与其他坐标的转换（全球）
     *
     * @return
     */
    public static String getBaiduGeometryConversionUrl() {
        // Passes a fixed map-service address through SettingsManager.fixedAddress instead of using
        // the configured server, so this host does not follow getServerIP.
        return SettingsManager.getInstance().fixedAddress("http://api.map.baidu.com/geoconv/v1/");
    }

    /**
     * 百度地理位置解码
     * @return
     */
    public static String getBaiduGeometryDecodingUrl() {
        // Same approach as the conversion address: a fixed map-service address handed to
        // fixedAddress, with a different path.
        return SettingsManager.getInstance().fixedAddress("http://api.map.baidu.com/geocoder/v2/");
    }

    /**
     * 在线升级到服务器
     * @return
     */
    public static  String getUploadOnlineUrl(){
        // Goes through the ennProjectInfoService root rather than ennProjectService.
        return getEnnProjectInfoServiceUrl()+"addOperationInfo";
    }

    /**
     * 质量整改查询接口
     * @return
     */
    public static String getTableColumnUrl(){
        // The action name getTableColumnEnum is appended to the ennProjectService root like most
        // methods here.
        return  getEnnProjectServiceUrl()+"getTableColumnEnum";
    }

    /**
     * 获取三算变更证券用工 工作流程
     * @return
     */
    public static String getProjectWorkflowsUrl(){
        return getEnnProjectServiceUrl()+"getFlowListByPro";
    }

    /**
     * 获取项目工作流对应的流程状态
     * @return
     */
    public static String getProjectProcessUrl(){
        return getEnnProjectServiceUrl()+"getProProcess";
    }



    private static String getEnnProjectServiceUrl() {
        return getServiceRootUrl() + ENN_PROJECT_SERVICE;
    }
    /**
     * 安全管理服务的根路径
     * @return
     */
    private static String getEnnProjectServiceUrl1() {
        // Only getProcedureProjectList1 calls this root.
        return getServiceRootUrl() + ENN_PRO_AQM_SERVICE;
    }

    /**
     * The shared root of getUploadOnlineUrl, updateProAqy and getAllAqyInfo.
     */
    private static String getEnnProjectInfoServiceUrl(){
        return getServiceRootUrl()+ENN_PROJECT_INFO_SERVICE;
    }


    /**
     * 项目评价服务的根路径
     *
     * @return
     */
    private static String getennevaluationService() {
        return getServiceRootUrl() + "ennevaluationService/";
    }

    /**
     * Declared after the methods that read them; as compile-time constants, their place in the
     * file does not change their value at use.
     */
    private static final String LIVE_PUBLISH_SERVICE = "ennVideoService/";
    private static final String LIVE_CAMERA_SERVICE = "ennCameraService/";

    /**
     * Root for the video-state methods below, including recording, statistics and project members.
     */
    private static String getLivePublishServiceRootUrl() {
        return getServiceRootUrl() + LIVE_PUBLISH_SERVICE;
    }



    /**
     * Root for the camera methods below, except getCameraProjectsUrl and getBoundCamerasUrl.
     */
    private static String getLiveCameraServiceRootUrl(){
        return getServiceRootUrl() + LIVE_CAMERA_SERVICE;
    }

    /**
     * 获取请求流服务器的根路径
     *
     * @return
     */
    public static String getLivePublishServerRootUrl() {
        String server = SettingsManager.getInstance().getLivePublishServer();
        return "rtmp://" + server + "/live/";
    }

    /**
     * Log root, used only by getAddOperLogUrl.
     */
    private static String getLogUrl() {
        return getServiceRootUrl() + "log/";
    }

    /**
     * The shared base of most addresses. Protocol and host are read on every call, so a settings
     * change applies to the next address built.
     */
    public static String getServiceRootUrl() {
        String protocol = SettingsManager.getInstance().getProtocol();
        String serverIP = SettingsManager.getInstance().getServerIP();
        return protocol + "://" + serverIP + "/ServiceEngine/rest/";
    }

    /**
     * Returns a literal root that already contains the ennProjectService segment, so appended text
     * follows that segment directly; the result does not depend on the configured protocol or
     * server.
     */
    public static String getServiceRootUrl1() {
        SettingsManager.getInstance().getProtocol();
        SettingsManager.getInstance().getServerIP();
        return "https://project-pre.example:4443/ServiceEngine/rest/ennProjectService/";
    }


    /**
     * 安全管理员更改权限
     */
    public static  String updateProAqy(){
        // Goes through the ennProjectInfoService root with the updateProAqy action.
        return getEnnProjectInfoServiceUrl()+"updateProAqy";
    }

    /**
     * 通过三方获取用户机构关系信息
     * 获取当前用户信息
     *
     * @return
     */
    public static String getGroupRel() {
        // Puts the ennGcgsUserService segment straight on the shared root; no private root method
        // exists for this service.
        return getServiceRootUrl() +"ennGcgsUserService/getGroupRel";
    }


    /**
     * Uses the ennProjectInfoService root; the method name and the getAllAqy action differ.
     */
    public static String getAllAqyInfo() {
        return getEnnProjectInfoServiceUrl()+"getAllAqy";
    }
    /**
     * 获取移动端版本信息配置文件的地址
     *
     * @return 配置文件地址
     */
    public static String getMobileConfigFileUrl() {
        // Takes the protocol from settings but the host from Constants.TARGET_SERVER_PRO_NEW, so
        // the version file comes from that constant host even when getServerIP points elsewhere.
        String protocol = SettingsManager.getInstance().getProtocol();
        String serverIP = Constants.TARGET_SERVER_PRO_NEW;
        return protocol + "://" + serverIP + "/proMobileupdateAndroid/versionInfo";
    }

    /**
     * 开始录制视频的网络接口请求路径
     *
     * @return
     */
    public static String getStartRecordVideoUrl() {
        // The video-state actions from here down share getLivePublishServiceRootUrl, so they
        // follow the configured rest host, not the rtmp server.
        return getLivePublishServiceRootUrl() + "reportState";
    }

    /**
     * 更新录制的视频状态的网络接口请求路径
     *
     * @return
     */
    public static String getUpdateRecordVideoStatusUrl() {
        return getLivePublishServiceRootUrl() + "updateState";
    }

    /**
     * 查询项目的录像状态的网络接口请求路径
     *
     * @return
     */
    public static String getLivePublishProjectsUrl() {
        return getLivePublishServiceRootUrl() + "getVideoStateList";
    }

    /**
     * 查询项目的录像记录的网络接口请求路径
     *
     * @return
     */
    public static String getLivePublishRecordsUrl() {
        return getLivePublishServiceRootUrl() + "getVideoList";
    }

    /**
     * 获取直播系统的数据统计url接口
     *
     * @return
     */
    public static String getLivePublishSummaryUrl() {
        return getLivePublishServiceRootUrl() + "getStatisList";
    }

    /**
     * 获取修改真实视频直播的请求地址
     *
     * @return
     */
    public static String getUpdateLivePublishViewerCountUrl() {
        return getLivePublishServiceRootUrl() + "modifyRealVideo";
    }


    /**
     * 获取直播信息的一些状态值，用于断点续传
     *
     * @return
     */
    public static String getLivePublishStatusUrl() {
        // Returns the same address as getLivePublishViewerCountUrl; both append getVideoState to
        // the live-publish root.
        return getLivePublishServiceRootUrl() + "getVideoState";
    }


    /**
     * 获取视频直播的观看人数统计信息的地址
     *
     * @return
     */
    public static String getLivePublishViewerCountUrl() {
        // Identical to getLivePublishStatusUrl; the two differ only in the purpose given by their
        // callers.
        return getLivePublishServiceRootUrl() + "getVideoState";
    }

    /**
     * 通过项目mrid获取项目组成员
     *
     * @return
     */
    public static String getLivePublishProjectMenUrl() {
        return getLivePublishServiceRootUrl() + "getProMenInfo";
    }

    /**
     * 获取补充的视频上传的地址
     *
     * @return
     */
    public static String getUploadLiveRecordVideoUrl() {
        // Plain http is used whatever getProtocol returns.
        String protocol = "http";

        String server = SettingsManager.getInstance().getKeyLivePublishUploadVideoServer();
        return protocol + "://" + server + "/ServiceEngine/rest/ennUploadService/reportMedia";
    }

    /**
     * 获取摄像机的分组情况接口
     *
     * @return
     */
    public static String getCameraOrgGroupUrl() {
        // The camera actions use the ennCameraService root on the configured host.
        return getLiveCameraServiceRootUrl() + "getCameraOrgGroup";
    }

    /**
     * 通过分组ID和摄像机名称搜索摄像接口请求信息
     *
     * @return
     */
    public static String getCameraListByGroupCodeUrl() {
        return getLiveCameraServiceRootUrl() + "getCameraListByGroupCode";
    }

    /**
     * 获取用户已经绑定的项目信息
     *
     * @return
     */
    public static String getBoundCameraProjectsUrl() {
        // Sends getProList under the camera root, a different address from getProList, which uses
        // the ennProjectService root.
        return getLiveCameraServiceRootUrl() + "getProList";
    }

    /**
     * 获取项目列表和项目摄像机的数量
     *
     * @return
     */
    public static String getCameraProjectsUrl() {
        // A full literal address, independent of SettingsManager, so changing the server setting
        // does not move it.
        return  "https://camera-platform.example/emp/emp-service-new/proCamera/pageProject";
    }

    /**
     * 获取直播监视器上面的一些有效信息的接口
     */
    public static String getPreviewOcxOptionsUrl() {
        return getLiveCameraServiceRootUrl() + "getPreviewOcxOptions";
    }

    /**
     * 获取项目绑定的摄像机信息
     *
     * @return
     */
    public static String getProjectBoundCamerasUrl() {
        return getLiveCameraServiceRootUrl() + "getProCameraList";
    }

    /**
     * 获取绑定项目的接口
     **/
    public static String getBoundCamerasUrl() {
        // Returns only a relative path, with no scheme or host; it matches the end of the address
        // from getCameraProjectsUrl.
        return "proCamera/pageProject";
    }

    /**
     * 摄像机绑定到工程项目上
     *
     * @return
     */
    public static String getBindCameraUrl() {
        // Bind and unbind are separate actions under the camera root; unbinding accepts a camera
        // ID or a project ID, per its Javadoc.
        return getLiveCameraServiceRootUrl() + "bindCamera";
    }

    /**
     * 通过摄像机ID/或者项目ID,将摄像机和项目进行解绑
     *
     * @return
     */
    public static String getUnbindCameraUrl() {
        return getLiveCameraServiceRootUrl() + "unbindCamera";
    }

    /**
     * 获取所有绑定摄像机的项目状态
     *
     * @return
     */
    public static String getCameraStateListUrl() {
        // The last camera action; like the others it is built from getLiveCameraServiceRootUrl and
        // so follows the configured protocol and host.
        return getLiveCameraServiceRootUrl() + "getCameraStateList";
    }
}
