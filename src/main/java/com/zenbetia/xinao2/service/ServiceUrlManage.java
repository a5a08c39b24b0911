/*
 * Builds the full REST endpoint URLs the app calls, each as a static method that joins a server
 * root, a service path segment and an operation name. The root is rebuilt on every call from the
 * protocol and server IP held by SettingsManager, so a changed server setting shows up in the very
 * next URL; nothing is cached here. Most methods go through getRootUrl plus one of the service
 * constants. The danger-work methods go through getServiceRootUrl, which already appends that
 * service's segment. The class keeps no state beyond constant strings.
 */
package com.zenbetia.xinao2.service;

import com.zenbetia.xinao.service.SettingsManager;

public class ServiceUrlManage {
    /**
     * Each service segment below ends with a slash so an operation name can be appended directly
     * after it.
     */
    private static final String PROJECT_BASE_URL = "ennProjectService/";
    private static final String PROJECT_CHECK_BASE_URL = "ennProjectInspectService/";
    private static final String WELDING_WORK_BASE_URL = "ennProjectInfoService/";
    private static final String  AUTO_SERVICE_BASE_URL = "ennProjectAutoFormService/";
    private static final String WORK_CONTROL_BASE_URL = "ennProjectWorkControlService/";
    private static final String  DANGER_WORK_BASE_URL = "ennProjectDangerWorkService/";
    private static final String PROGRESS_BASE_URL = "ennProjectQuantityService/";
    private static final String WORK_PLAN_BASE_URL = "ennProjectWorkRemindService/";
    /**
     * Holds the same segment as WORK_CONTROL_BASE_URL, so URLs built from either constant reach
     * the same service.
     */
    private static final String PROJECT_CONSTRUCT_BASE_URL = "ennProjectWorkControlService/";
    private static final String PROJECT_SAFE_BASE_URL = "ennProjectSafeService/";
    private static final String GET_HJ_LIST_URL = "ennProjectHjAndSyInfoService";//获取焊机绑定列表

    private static final String GET_HJ__PRO_LIST_URL = "ennProjectGdhjService";//获取焊机绑定在项目上的数据
    /**
     * GET_HJ_LIST_URL and GET_HJ__PRO_LIST_URL carry no trailing slash, so these methods add one
     * before the operation; without it the segment and operation name would run together into one
     * path part.
     */
    public static String getGetHjListUrl(){
        return getRootUrl() + GET_HJ_LIST_URL+"/getHjList";
    }
    public static String getHjProListRul(){
        return getRootUrl() + GET_HJ__PRO_LIST_URL+"/getProjectList";
    }
    /**
     * Binding and unbinding share the GET_HJ_LIST_URL service and differ only in the operation
     * name.
     */
    public static String getBindUrl(){
        return getRootUrl() + GET_HJ_LIST_URL+"/hjConnectionPro";
    }
    public static String getUnBindUrl(){
        return getRootUrl() + GET_HJ_LIST_URL+"/deleteConnection";
    }

    /**
     * Goes through getServiceRootUrl, so the result is the danger-work service path followed by
     * getProList. getWxzyListUrl uses the same operation name under the quantity service, so the
     * two strings are different endpoints.
     */
    public static String getWxzyProListUrl() {
        return getServiceRootUrl() + "getProList";
    }

    public static String getWxzyUrl() {
        return getServiceRootUrl() + "queryWxzy";
    }

    /**
     * 电子检测描述上传接口
     */
    public static String uploadApplyVideo() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "uploadQradio";
    }

    /**
     * 反馈电子检测描述上传
     */
    public static String uploadFeedbackVideo() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "uploadHradio";
    }

    public static String getSpWxzyListUrl() {
        return getServiceRootUrl() + "getMyWxzyList";
    }

    public static String getWxzyRecordDetailUrl() {
        return getServiceRootUrl() + "getWxzyDetail";
    }
    public static String getAddNewTableUrl() {
        return getServiceRootUrl() + "addWxzy";
    }

    public static String getUpdateWxzyUrl() {
        return getServiceRootUrl() + "uploadPic";
    }

    public static String getUpdateStatusUrl() {
        return getServiceRootUrl() + "updateState";
    }

    public static String uploadWxzyCheckStateUrl() {
        return getServiceRootUrl() + "agreeWxzy";
    }

    public static String uploadWxzyVideo() {
        return getServiceRootUrl() + "uploadRadio";
    }

    /**
     *获取项目工程历史记录
     *
     */
    public static String getPrograssEventUrl() {
        return getRootUrl() + PROGRESS_BASE_URL + "getWorkProgress";
    }

    /**
     *获取项目工程历史记录
     *
     */
    public static String getProgressEventNewUrl() {
        return getRootUrl() + PROGRESS_BASE_URL + "getReportGcl";
    }



    /**
     *上传工程量
     *
     */
    public static String getUploadIndoorUrl() {
        // This method and getUploadOutdoorUrl return identical strings that point to the same
        // addGcl endpoint.
        return getRootUrl() + PROGRESS_BASE_URL + "addGcl";
    }

    /**
     *上传工程量
     *
     */
    public static String getUploadOutdoorUrl() {
        return getRootUrl() + PROGRESS_BASE_URL + "addGcl";
    }

    /**
     *获取项目工程量项目列表接口
     *
     */
    public static String getProListExceGsh() {
        return getRootUrl() + PROGRESS_BASE_URL + "getProGclList";
    }

    /**
     *获取项目列表
     *
     */
    public static String getWxzyListUrl() {
        return getRootUrl() + PROGRESS_BASE_URL + "getProList";
    }


    /**
     * 检测整改所在项目列表接口
     */
    public static String getProjectList() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "getMyZgProList";
    }

    /**
     * 检测整改资源显示列表接口
     */
    public static String getRecordsList() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "getMyZgList";
    }

    /**
     * 获取整改类型和方案接口
     */
    public static String getChangeType() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "getTypeAndFa";
    }

    /**
     * 检测整改问题描述接口
     */
    public static String getQuestionDescription() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "queryJcxByWhere";
    }

    /**
     * 检测整改上传接口
     */
    public static String getUploadZGUrl() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "addZg";
    }

    /**
     * 检测整改反馈接口
     */
    public static String getFeedbackZGUrl() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "finishZg";
    }

    /**
     * 检测整改上传检查结果接口
     */
    public static String uploadCheckDetail() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "checkZg";
    }

    /**
     * 获取整改反馈详情接口
     */
    public static String getDetailEventUrl() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "getZgDetail";
    }

    /**
     * 检测整改删除接口
     */
    public static String delZgInfoUrl() {
        return getRootUrl() + PROJECT_CHECK_BASE_URL + "delZgInfo";
    }


    /**
     *获取工作计划
     *
     */
    public static String getNotifycationListEventUrl() {
        return getRootUrl() + WORK_PLAN_BASE_URL + "getUserWorkRemind";
    }
    /**
     * Differs from getNotifycationListEventUrl only by the operation name getUserWorkRemind3 under
     * the same work-remind service.
     */
    public static String getNotifycationListEventUrl2() {
        return getRootUrl() + WORK_PLAN_BASE_URL + "getUserWorkRemind3";
    }


    /**
     *获取智能焊接附近的项目
     *
     */
    public static String getSmartNotifycationUrl3() {
        return getRootUrl() +  WELDING_WORK_BASE_URL+"getNearbyPro";
    }


    /**
     *获取焊接所在项目
     *
     */
    public static String getWeldingProListUrl() {
        return getRootUrl() + WELDING_WORK_BASE_URL + "getProList";
    }

    /**
     *获取焊接信息状态列表接口
     *
     */
    public static String getWeldingRecordsUrl() {
        // Welding records come from the auto-form service, while the welding projects and welder
        // list come from the info service, so the two constants are not interchangeable.
        return getRootUrl() +  AUTO_SERVICE_BASE_URL+"getHanjieRecord";
    }

    /**
     *获取焊工列表
     *
     */
    public static String getMenListUrl() {
        return getRootUrl() + WELDING_WORK_BASE_URL + "getHangongList";
    }

    /**
     *上传焊接信息
     *
     */
    public static String uploadWeldingDataUrl() {
        return getRootUrl() + AUTO_SERVICE_BASE_URL + "addHanjieInfo2";
    }
    /**
     *获取压力信息状态列表接口
     *
     */
    public static String getPressureTestRecordsUrl() {
        return getRootUrl() +  AUTO_SERVICE_BASE_URL+"getYaliRecord";
    }
    /**
     *上传压力信息
     *
     */
    public static String upLoadStrengthUrl() {
        return getRootUrl() + AUTO_SERVICE_BASE_URL + "addQiangduInfo2";
    }
     /**
     *上传气密信息
     *
     */
    public static String uploadAirUrl() {
        return getRootUrl() + AUTO_SERVICE_BASE_URL + "addQimiInfo2";
    }

    /**
     *上传项目位置信息
     *
     */
    public static String uploadLocationUrl() {
        return getRootUrl() + WELDING_WORK_BASE_URL + "uploadProLocation";
    }

    public static String smartNotifycationUrl() {
        return getRootUrl() + WORK_PLAN_BASE_URL + "getUserRemindProNum";
    }
    /**
     *获取工程共享项目列表
     *
     */
    public static String getGjgxgkListUrl() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "getMySgList";
    }
    /**
     *获取工程共享工序节点列表
     *
     */
    public static String getProcedureUrl() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "getGxList";
    }
    /**
     *获取工程节点视图列表接口
     *
     */
    public static String getJsjdContent() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "getWorkControl";
    }

    /**
     *工序节点照片上传
     *
     */
    public static String uploadGxPhotos() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "addPics";
    }

    /**
     *工序节点视频上传接口
     *
     */
    public static String uploadGxVideos() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "addRadio";
    }

    /**
     *获取工序节点图片记录
     *
     */
    public static String getGxPhotosRecords() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "getPicture";
    }

    /**
     *工序节点照片删除
     *
     */
    public static String deleteGxPhotos() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "delGxPic";
    }

    public static String getCommissionProjectList() {
        return getRootUrl() + WORK_PLAN_BASE_URL + "getUserMsg";
    }

    /**
     *页面向服务器提交当前页面的图片
     *
     */
    public static String uploadConstructPhotoUrl() {
        // Uses WORK_CONTROL_BASE_URL rather than PROJECT_CONSTRUCT_BASE_URL; both hold the same
        // segment, so this lands in the same service as the process-node methods above.
        return getRootUrl() + WORK_CONTROL_BASE_URL + "syncGxPhotos";
    }

    private static String getRootUrl() {
        String protocol = SettingsManager.getInstance().getProtocol();
        String ip = SettingsManager.getInstance().getServerIP();
        String url = protocol + "://" + ip + "/ServiceEngine/rest/";

        return url;
    }

    /**
     * Repeats the root-building steps of getRootUrl and then appends DANGER_WORK_BASE_URL, so
     * callers add only the operation name. Changing the root path here without also changing
     * getRootUrl would make the danger-work URLs diverge from all the others.
     */
    private static String getServiceRootUrl() {
        String protocol = SettingsManager.getInstance().getProtocol();
        String ip = SettingsManager.getInstance().getServerIP();
        String url = protocol + "://" + ip + "/ServiceEngine/rest/" + DANGER_WORK_BASE_URL;

        return url;
    }

    /**
     * The group tree and group relation endpoints use inline service names instead of constants,
     * each written with the slash before the operation.
     */
    public static String getGroupListUrl(){
        return getRootUrl()+"userService/getGroupsTree";
    }

    public static String getGroupRel(){
        return getRootUrl()+"ennGcgsUserService/getGroupRel";
    }

    public static String getDangerOperationUrl() {
        return getServiceRootUrl() + "getMyProWxzy";
    }

    public static String getDangerOperationRecordUrl() {
        return getServiceRootUrl() + "getWxzyListByPid";
    }

    public static String delWxzyInfoUrl() {
        return getServiceRootUrl() + "delWxzyInfo";
    }

    public static String getDisconnectWelding() {
        return getRootUrl() + AUTO_SERVICE_BASE_URL + "cancelHanjieInfo";
    }
    public static String deleteProcedure() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "delConfigMobile";
    }

    public static String getProcedureId() {
        return getRootUrl() + PROJECT_CONSTRUCT_BASE_URL + "getIsConRq";
    }

    /**
     * Produces the same danger-work prefix as getServiceRootUrl, but by concatenating the constant
     * onto getRootUrl directly.
     */
    public static String getWxzyTypeUrl() {
        return getRootUrl() + DANGER_WORK_BASE_URL + "getWxzyType";
    }

    /**
     * The literal matches PROJECT_BASE_URL minus its trailing slash, which is why the operation
     * here is written with a leading slash.
     */
    public static String uploadFileUrl(){
        return getRootUrl() + "ennProjectService" + "/uploadFile";
    }

    /**
     * The safety-inspection methods from here to the end all share PROJECT_SAFE_BASE_URL and
     * differ only by operation name; updateAqjdUrl maps to updateJd.
     */
    public static String getMyJdProListUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"getMyJdProList";
    }

    public static String getJdListByPidUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"getJdListByPid";
    }

    public static String getJdDetailUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"getJdDetail";
    }

    public static String addAqjdUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"addAqjd";
    }

    public static String delAqjdUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"delAqjd";
    }
    public static String updateAqjdUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"updateJd";
    }
    public static String addPicsUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"addPics";
    }
    public static String delPicsByMobileUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"delPicsByMobile";
    }
    public static String getTrainUrl(){
        return getRootUrl() + PROJECT_SAFE_BASE_URL +"getTrain";
    }
}
