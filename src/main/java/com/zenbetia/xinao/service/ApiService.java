/*
 * Declares the Retrofit contract through which the app reaches its backend: each method binds one
 * HTTP verb and relative path to an rx Observable of a typed response, and binds its arguments to
 * query parameters, path segments, form fields, multipart parts, headers or a converter-serialized
 * body. Retrofit builds the implementation, and a request is sent only when the returned
 * Observable is subscribed, once per subscription. The methods hold no shared state; related calls
 * connect only through the identifiers each request carries, such as gid, proid, reportgid or
 * hsjdId, which select the record a list, detail, save, submit or delete call acts on. Most calls
 * put every input in the URL, and POST or PUT calls that declare no body still send an empty one.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.baojianhegui.data.GetImageListResponse;
import com.zenbetia.xinao.baojianhegui.data.ShouxuReportResponse;
import com.zenbetia.xinao.baojianhegui.data.ShouxuResponse;
import com.zenbetia.xinao.hotmelt.bean.HotJointBean;
import com.zenbetia.xinao.hotmelt.bean.HotMeltProjectBean;
import com.zenbetia.xinao.hotmelt.bean.ReRongHanjBean;
import com.zenbetia.xinao.jianjianguanli.GetInspectionByProResponse;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.response.ApplyDangerOperFilesResponse;
import com.zenbetia.xinao.network.response.BaseAQMResponse;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.CanAddReprotResponse;
import com.zenbetia.xinao.network.response.CanAddhsResponse;
import com.zenbetia.xinao.network.response.CountByUserBean;
import com.zenbetia.xinao.network.response.DSgetMyProListResponse;
import com.zenbetia.xinao.network.response.DesignTaskSaveResponse;
import com.zenbetia.xinao.network.response.FileUploadBean;
import com.zenbetia.xinao.network.response.FileUploadSignBean;
import com.zenbetia.xinao.network.response.FindSegmentDetailResponse;
import com.zenbetia.xinao.network.response.FuJianListResponse;
import com.zenbetia.xinao.network.response.GXReportStateResponse;
import com.zenbetia.xinao.network.response.GetANQJJDListResponse;
import com.zenbetia.xinao.network.response.GetAQJSJDTrainResponse;
import com.zenbetia.xinao.network.response.GetAQJdDetailResponse1;
import com.zenbetia.xinao.network.response.GetAQJdListByPidResponse;
import com.zenbetia.xinao.network.response.GetAqmProListResponse;
import com.zenbetia.xinao.network.response.GetBindInfoResponse;
import com.zenbetia.xinao.network.response.GetBundlingStatusResponse;
import com.zenbetia.xinao.network.response.GetByDeviceIdResponse;
import com.zenbetia.xinao.network.response.GetCleanCaiwuDataResponse;
import com.zenbetia.xinao.network.response.GetCleanZGQDResponse;
import com.zenbetia.xinao.network.response.GetCleanZJDataResponse;
import com.zenbetia.xinao.network.response.GetDangerDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerListByProidResponse;
import com.zenbetia.xinao.network.response.GetDangerListResponse;
import com.zenbetia.xinao.network.response.GetDangerOperBaseResponse;
import com.zenbetia.xinao.network.response.GetDangerOperDetailResponse;
import com.zenbetia.xinao.network.response.GetDangerOperListResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationInfoResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationListResponse;
import com.zenbetia.xinao.network.response.GetDicByCodeResponse;
import com.zenbetia.xinao.network.response.GetDicListResponse;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.network.response.GetFaceDictionaryResponse;
import com.zenbetia.xinao.network.response.GetHjDetailResponse;
import com.zenbetia.xinao.network.response.GetJlReportListByPidResponse;
import com.zenbetia.xinao.network.response.GetListByGjjscsIdResponse;
import com.zenbetia.xinao.network.response.GetPhoneResponse;
import com.zenbetia.xinao.network.response.GetPlayBackOcxOptionsResponse;
import com.zenbetia.xinao.network.response.GetPreviewOcxOptionsResponse;
import com.zenbetia.xinao.network.response.GetProGXResponse;
import com.zenbetia.xinao.network.response.GetProQuantityListResponse;
import com.zenbetia.xinao.network.response.GetProQuantityPlanResponse;
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.network.response.GetPushResponse;
import com.zenbetia.xinao.network.response.GetRecheckerListResponse;
import com.zenbetia.xinao.network.response.GetReportDetailResponse;
import com.zenbetia.xinao.network.response.GetRoleResponse;
import com.zenbetia.xinao.network.response.GetSBCJResponse;
import com.zenbetia.xinao.network.response.GetSegmentListResponse;
import com.zenbetia.xinao.network.response.GetSipInfoResponse;
import com.zenbetia.xinao.network.response.GetTokenNewResponse;
import com.zenbetia.xinao.network.response.GetTopResponse;
import com.zenbetia.xinao.network.response.GetUserInfoByCodeResponse;
import com.zenbetia.xinao.network.response.GetWXZYNewListResponse;
import com.zenbetia.xinao.network.response.GetXmbListResponse;
import com.zenbetia.xinao.network.response.GetonlinedevicesResponse;
import com.zenbetia.xinao.network.response.GetsummaryResponse;
import com.zenbetia.xinao.network.response.GongxuListResponse;
import com.zenbetia.xinao.network.response.GroupLinkageResponse;
import com.zenbetia.xinao.network.response.ListByTypeIdListResponse;
import com.zenbetia.xinao.network.response.PhoneBundlingResponse;
import com.zenbetia.xinao.network.response.PhotofoundationPitBean;
import com.zenbetia.xinao.network.response.ProjectCleanResponse;
import com.zenbetia.xinao.network.response.QueryGclInfoResponse;
import com.zenbetia.xinao.network.response.QueryTraceCodeInfoResponse;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.RenyuanguajieResponse;
import com.zenbetia.xinao.network.response.SavePaymentOrderResponse;
import com.zenbetia.xinao.network.response.SaveProcessResponse;
import com.zenbetia.xinao.network.response.SaveQualityInfoResponse;
import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;
import com.zenbetia.xinao.network.response.SelectrecordsResponse;
import com.zenbetia.xinao.network.response.TianQiLogBean;
import com.zenbetia.xinao.network.response.TianQiPerBean;
import com.zenbetia.xinao.network.response.TianqiResponse;
import com.zenbetia.xinao.network.response.UnBindNumResponse;
import com.zenbetia.xinao.network.response.UpdatephoneBundlingResponse;
import com.zenbetia.xinao.network.response.getMrLocateResponse;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.BServerResponse;
import com.zenbetia.xinao.network.response.model.CServerResponse;
import com.zenbetia.xinao.network.response.model.DServerResponse;
import com.zenbetia.xinao.network.response.model.GetByVisaTypeResponse;
import com.zenbetia.xinao.network.response.model.GetDangerOpertionResponse;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.AddAndUpdateSYGXBYRecordResponse;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetPressureDetailResponse;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetPressureListResponse;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse1;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSGRWFileList;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.ProDesignTaskMaterialListResponse;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetQualityChangeDetailResponse;
import com.zenbetia.xinao.network.response.model.RectifierResponse;
import com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo.ThreeChangeGetHistoryInfoResponse;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.network.response.model.VersionInfoResponse;
import com.zenbetia.xinao.pengjie.bean.PengJieListResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieBean;
import com.zenbetia.xinao.pengjie.bean.PengjieDetailResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieLogResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieProjectListResponse;
import com.zenbetia.xinao.pengjie.bean.PengjieSubmitBean;
import com.zenbetia.xinao.tuoluoyi.bean.AnquanUpLoadPicture;
import com.zenbetia.xinao.tuoluoyi.bean.TlyDetailsInfo;
import com.zenbetia.xinao.tuoluoyi.bean.TlyPopoupQrInfo;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectChlid;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectListInfo;
import com.zenbetia.xinao.tuoluoyi.bean.TlyProjectQrInfo;
import com.zenbetia.xinao.tuoluoyi.bean.TlyQrBody;
import com.zenbetia.xinao.ui.aqjsjiaodi.AnqjdResponse;
import com.zenbetia.xinao.ui.completionAccept.JgysScorePrimaryBean;
import com.zenbetia.xinao.ui.completionAccept.ListConfSelectBean;
import com.zenbetia.xinao.ui.completionAccept.PeoPleJGResponse;
import com.zenbetia.xinao.ui.completionAccept.PeoPleResponse;
import com.zenbetia.xinao.ui.completionAccept.PeopleRequest;
import com.zenbetia.xinao.ui.completionAccept.PingfenDetailBean;
import com.zenbetia.xinao.ui.face.response.GetAIProjectListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFARecordListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.PostProjectExamineResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectCheckFeedbackResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineCheckListResponse;
import com.zenbetia.xinao.ui.landcompensate.response.ProjectExamineResponse;
import com.zenbetia.xinao.ui.livecamera.BoundCamerprojectBean;
import com.zenbetia.xinao.ui.livecamera.CamerDangerBean;
import com.zenbetia.xinao.ui.livecamera.CamerDangerResponse;
import com.zenbetia.xinao.ui.login.ChangePassResponse;
import com.zenbetia.xinao.ui.login.LoginBean;
import com.zenbetia.xinao.ui.login.LoginRequest;
import com.zenbetia.xinao.ui.main.response.AddMenuResponse;
import com.zenbetia.xinao.ui.main.response.HomeProBean;
import com.zenbetia.xinao.ui.main.response.ListGroupBean;
import com.zenbetia.xinao.ui.main.response.MyMenuBean;
import com.zenbetia.xinao.ui.myProject.response.NewProResponse;
import com.zenbetia.xinao.ui.procedureManagement.response.BaseBean;
import com.zenbetia.xinao.ui.procedureManagement.response.BaseBeanNew;
import com.zenbetia.xinao.ui.procedureManagement.response.ChangeInitBean;
import com.zenbetia.xinao.ui.procedureManagement.response.ReportMediaResponse;
import com.zenbetia.xinao.ui.projectcheck.response.PostExamineAuthResponse;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectCheckListResponse;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectExamineCountResponse;
import com.zenbetia.xinao.ui.projectcheck.response.PutProjectExamineCheckResponse;
import com.zenbetia.xinao.ui.projectfine.bean.CountResponse;
import com.zenbetia.xinao.ui.projectfine.bean.FineLogBean;
import com.zenbetia.xinao.ui.projectfine.bean.FinePassResPonse;
import com.zenbetia.xinao.ui.projectfine.bean.FinesaveResponse;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineBooleanBean;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineItemListBean;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineListBean;
import com.zenbetia.xinao.ui.projectfine.bean.GetSupplierListBean;
import com.zenbetia.xinao.ui.projectfine.bean.LaunchFineBody;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaAuditDetailResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaDetailResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaListResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaLogResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaProListResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.GetVisaTypeResponse;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SaveVisaResponse;
import com.zenbetia.xinao.ui.threeFunction.JDdangerDicBean;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetGxPhotoRecordsResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * The LoginRequest is turned into the request body by the configured converter; a null request
     * throws before sending. switchLoginApp posts the same request type to a different path and
     * yields the same LoginBean, and changePassword also yields a LoginBean.
     */
    @POST("auth/login/app")
    Observable<LoginBean> loginApp(@Body LoginRequest body);

    /**
     * Overloads the no-argument getTokenNew; Java picks between them by argument count, and the
     * two differ in verb, path and response type. The caller builds the RequestBody, so its media
     * type and bytes go out unchanged.
     */
    @POST("getToken/getTokenNew")
    Observable<GetTokenNewResponse> getTokenNew(
            @Body RequestBody route);


    /**
     * The argument named barcode is sent under the key groupCode. A null gid, type or barcode is
     * dropped from the URL, so getHjDetail("12", null, null) requests only gid=12. deleteHj takes
     * the same gid and type pair.
     */
    @GET("ennProjectHjAndSyInfoService/getHjDetail")
    Observable<GetHjDetailResponse> getHjDetail(@Query("gid") String gid,
                                            @Query("type") String type,@Query("groupCode")String barcode );



    /**
     * Paging values are strings, so Retrofit does no range check; pageNum "1" with pageSize "20"
     * travels exactly as written, and a null drops the key. getHjjlByHkcode uses the same
     * camelCase paging keys and adds hkcode next to proid.
     */
    @GET("ennProjectHjAndSyInfoService/getHkListByProid")
    Observable<HotJointBean> getHkListByProid(@Query("proid") String proid, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    @GET("ennProjectHjAndSyInfoService/getHjjlByHkcode")
    Observable<ReRongHanjBean> getHjjlByHkcode(@Query("proid") String proid,
                                                    @Query("hkcode") String hkcode,
                                                    @Query("pageNum")  String pageNum,
                                                    @Query("pageSize")  String pageSize);


    /**
     * Takes sixteen filter and paging values, each optional from Retrofit's side: a null is
     * omitted, while an empty string is sent as a present key with no value, for instance
     * "proname=". The keys mix styles (menuname_config, userType, sgdwid), so renaming a Java
     * parameter never changes the wire key; only the annotation does.
     */
    @GET("ennProjectHjAndSyInfoService/getProListWithHjjl")
    Observable<HotMeltProjectBean> getProListWithHjjl(@Query("userid") String userid,
                                                      @Query("proname") String proname,
                                                      @Query("procode") String procode,
                                                      @Query("protype") String protype,
                                                      @Query("process") String process,
                                                      @Query("pageNum")  String pageNum,
                                                      @Query("pageSize")  String pageSize,
                                                      @Query("sys")  String sys,
                                                      @Query("menuname_config")  String menuname_config,
                                                      @Query("userType")  String userType,
                                                      @Query("isAll")  String isAll,
                                                      @Query("visible")  String visible,
                                                      @Query("groupCode")  String groupCode,
                                                      @Query("groupid")  String groupid,
                                                      @Query("sgdwid")  String sgdwid,
                                                      @Query("ecode")  String ecode);

    /**
     * The argument named query is sent as traceCode. Coordinates are strings, so the caller fixes
     * their format and precision; "116.40" goes out as 116.40 with no rounding or locale
     * conversion.
     */
    @GET("ennTraceCodeScanService/queryTraceCodeInfo")
    Observable<QueryTraceCodeInfoResponse> queryTraceCodeInfo(@Query("traceCode") String query,
                                                              @Query("proId")String proId,
                                                              @Query("proName")String proName,
                                                              @Query("proCode")String proCode,
                                                              @Query("longitude")String longitude,
                                                              @Query("latitude")String latitude);


    /**
     * Sends userid and proid as lowercase keys; the gxid and checkindex keys used by
     * getGXReportState, getGxphotos and getGroupUsers are absent here.
     */
    @GET("ennProjectService/getProGX")
    Observable<GetProGXResponse> getProGX(@Query("userid") String userid,
                                          @Query("proid") String proid);



    /**
     * checkindex is a string, so an index of 0 must be passed as "0"; a null omits the key rather
     * than sending zero.
     */
    @GET("ennProjectService/getGXReportState")
    Observable<GXReportStateResponse> getGXReportState(
            @Query("gxid") String gxid,
            @Query("userid") String userid,
            @Query("checkindex") String checkindex);

    /**
     * The prebuilt body goes out as given. The device-phone calls form one group: bind posts,
     * clearBindInfo deletes by userCode, getBindInfo reads by userCode and getByDeviceId reads by
     * deviceId; bind and clearBindInfo share the BaseAQMResponse type.
     */
    @POST("device-phone/app-bind")
    Observable<BaseAQMResponse> bind(@Body RequestBody route);

    @GET("ennProjectAqjdService/getTrain")
    Observable<GetAQJSJDTrainResponse> getTrain();



    /**
     * Differs from getGxPhotos only by the lowercase p: this one sends gxid, checkindex and
     * operaterId as query keys, while getGxPhotos puts gxid into the path and returns a
     * ProSetGxTemplateByGxidBean instead of a GetGxPhotosBean.
     */
    @GET("proGxLog/getGxPhotos")
    Observable<GetGxPhotosBean> getGxphotos(
            @Query("gxid") String gxid,
            @Query("checkindex") String checkindex,
            @Query("operaterId") String operaterId);




    /**
     * Pairs with stickProject, which sends userid and projectcode to saveProListTop; both are GETs
     * with all their data in the URL.
     */
    @GET("ennProjectService/getProListTop")
    Observable<GetTopResponse> getTopProject(@Query("userid") String userid );

    @POST("ennProjectService/setXCQZState")
    Observable<AServerResponse> setXCQZState(@Query("state") String state, @Query("xcqzid") String xcqzid);


    /**
     * Keyed by proid, gxid and checkindex like getGXReportState; its result is a
     * GetRoleUsersResponse, a different type from the GetRoleResponse of getRoleUsers despite the
     * similar names.
     */
    @GET("ennProjectService/getGxReportUsers")
    Observable<GetRoleUsersResponse> getGroupUsers(@Query("proid") String proid,
                                                   @Query("gxid") String gxid,
                                                   @Query("checkindex") String checkindex);


    @Multipart
    @POST("api/intelligence-engineering-service/v1/fileController/uploadImg")
    Observable<AnquanUpLoadPicture> UploadGxPhotosParam(@Query("user") User user,
                                                        @Query("project") Project project,
                                                        @Query("moduleFile") String moduleFile,
                                                        @Query("doneId") String doneId,
                                                        @Query("ispic") int ispic);


    /**
     * Selects by gxkey rather than the gxid the other photo calls use; the three keys are sent in
     * the order userid, proid, gxkey.
     */
    @GET("ennProjectWorkControlService/getPicture")
    Observable<GetGxPhotoRecordsResponse> getGxPhotosRecords(@Query("userid") String userid,@Query("proid") String proid,@Query("gxkey") String gxkey);


    /**
     * The argument named proid is sent as code. getGroupLinkageNew binds it identically and
     * returns the same GroupLinkageResponse, so moving a caller between the two changes only the
     * endpoint path.
     */
    @GET("ennProjectService/getGroupLinkage")
    Observable<GroupLinkageResponse> getGroupLinkage(@Query("code") String proid);

    @GET("ennProjectService/getGroupLinkageNew")
    Observable<GroupLinkageResponse> getGroupLinkageNew(@Query("code") String proid);

    /**
     * Both proid and createtime go in the URL of a GET; createtime is a string, so its format is
     * whatever the caller passes, and a null drops the key entirely.
     */
    @GET("ennProjectService/deleteProblem")
    Observable<BServerResponse> deleteProblem(@Query("proid") String proid,
                                              @Query("createtime") String createtime);

    /**
     * Thirteen filters, sent in parameter order with lowercase pagesize and pagenum; the argument
     * menunameConfig is sent as menuname_config. getMyProList accepts all thirteen keys plus
     * groupWhere, process and isLd.
     */
    @GET("ennProAqmService/getAqmProList")
    Observable<GetAqmProListResponse> getAqmProList(@Query("groupCode") String groupCode,
                                                    @Query("ecode") String ecode,
                                                    @Query("isAll") String isAll,
                                                    @Query("visible") String visible,
                                                    @Query("userid") String userid,
                                                    @Query("userType") String userType,
                                                    @Query("sgdwid") String sgdwid,
                                                    @Query("pagesize") String pagesize,
                                                    @Query("pagenum") String pagenum,
                                                    @Query("menuname_config") String menunameConfig,
                                                    @Query("protype")String protype,
                                                    @Query("procode")String procode,
                                                    @Query("proname")String proname);

    /**
     * Nine lowercase keys including monthtime and isall; the lowercase isall differs from the
     * isAll spelling used by the project list calls.
     */
    @GET("ennProjectCleanService/getProCleanList")
    Observable<ProjectCleanResponse> getProCleanList(@Query("type") String type,
                                                     @Query("area") String area,
                                                     @Query("qiye") String qiye,
                                                     @Query("pagesize") String pagesize,
                                                     @Query("pagenum") String pagenum,
                                                     @Query("monthtime") String monthtime,
                                                     @Query("state") String state,
                                                     @Query("userid") String userid,
                                                     @Query("isall") String isall);

    /**
     * The argument named gid is sent as sjbgid.
     */
    @GET("ennProjectService/deleteSJBG")
    Observable<DServerResponse> deleteSJBG(@Query("sjbgid") String gid);




    /**
     * createZLZGPhoto and finishZLZGPhoto both post a caller-built RequestBody unchanged; the
     * first is read as a ChangeInitBean and the second as a ReportMediaResponse, so their results
     * need different handling.
     */
    @POST("ennProjectService/createZLZGPhoto")
    Observable<ChangeInitBean> createZLZGPhoto(@Body RequestBody route);

    /**
     * The auth value goes in a header named auth, not Authorization; a null auth omits that header
     * while the body is still sent.
     */
    @POST("api/intelligence-engineering-service/internvlController/foundationPit")
    Observable<PhotofoundationPitBean> foundationPit(@Body RequestBody body,@Header("auth") String auth);



    /**
     * Sixteen keys; each null one is omitted, so callers can leave unused filters null rather than
     * sending empty values that arrive as present keys.
     */
    @GET("ennProDigitalSupervisorService/getMyProList")
    Observable<DSgetMyProListResponse> getMyProList(@Query("groupWhere") String groupWhere,
                                                    @Query("groupCode") String groupCode,
                                                    @Query("ecode") String ecode,
                                                    @Query("isAll") String isAll,
                                                    @Query("visible") String visible,
                                                    @Query("userid") String userid,
                                                    @Query("userType") String userType,
                                                    @Query("sgdwid") String sgdwid,
                                                    @Query("pagesize") String pagesize,
                                                    @Query("pagenum") String pagenum,
                                                    @Query("menuname_config") String menunameConfig,
                                                    @Query("protype")String protype,
                                                    @Query("procode")String procode,
                                                    @Query("proname")String proname,
                                                    @Query("process") String process,
                                                    @Query("isLd") String isLd);

    /**
     * submitBack and the two-argument submitCheck post to the same path; submitBack only adds the
     * isback key. Neither declares a body, so an empty one is sent. The one-argument submitCheck
     * overload further down is a different endpoint, chosen by argument count.
     */
    @POST("ennProDigitalSupervisorService/submitCheck")
    Observable<DServerResponse> submitBack(@Query("reportgid") String reportgid,
                                           @Query("proid") String proid,
                                           @Query("isback") String isback);

    @POST("ennProDigitalSupervisorService/submitCheck")
    Observable<DServerResponse> submitCheck(@Query("reportgid") String reportgid,
                                            @Query("proid") String proid);

    /**
     * getReportDetail, getBasics, getSchedule, getSafety and getqualitys share the keys proid,
     * reportgid and userid and the GetReportDetailResponse type; only the path differs, so one
     * response handler can serve all five.
     */
    @GET("ennProDigitalSupervisorService/getReportDetails")
    Observable<GetReportDetailResponse> getReportDetail(@Query("proid") String proid,
                                                        @Query("reportgid") String reportgid,
                                                        @Query("userid") String userid);

    /**
     * findSegmentDetails and findSegmentDetail differ only by the trailing s in the path, with
     * identical keys in the order dictpid, reportgid, proid, segment.
     */
    @GET("ennProDigitalSupervisorService/findSegmentDetails")
    Observable<FindSegmentDetailResponse> findSegmentDetails(@Query("dictpid") String dictpid,
                                                             @Query("reportgid") String reportgid,
                                                             @Query("proid") String proid,
                                                             @Query("segment") String segment);


    @GET("ennProDigitalSupervisorService/getBasics")
    Observable<GetReportDetailResponse> getBasics(@Query("proid") String proid,
                                                  @Query("reportgid") String reportgid,
                                                  @Query("userid") String userid);

    @GET("ennProDigitalSupervisorService/getSchedule")
    Observable<GetReportDetailResponse> getSchedule(@Query("proid") String proid,
                                                    @Query("reportgid") String reportgid,
                                                    @Query("userid") String userid);

    @GET("ennProDigitalSupervisorService/getSafety")
    Observable<GetReportDetailResponse> getSafety(@Query("proid") String proid,
                                                  @Query("reportgid") String reportgid,
                                                  @Query("userid") String userid);

    @GET("ennProDigitalSupervisorService/getqualitys")
    Observable<GetReportDetailResponse> getqualitys(@Query("proid") String proid,
                                                    @Query("reportgid") String reportgid,
                                                    @Query("userid") String userid);

    /**
     * Takes only dictpid and reportgid, with no proid, unlike the other segment calls.
     */
    @GET("ennProDigitalSupervisorService/getSegmentList")
    Observable<GetSegmentListResponse> getSegmentList(@Query("dictpid") String dictpid,
                                                      @Query("reportgid") String reportgid);

    /**
     * Its argument order is dictpid, reportgid, segment, proid, while findSegmentDetail takes
     * proid before segment; the arguments are positional strings, so a call copied from one to the
     * other must swap its last two values or the server gets them under the wrong keys.
     */
    @GET("ennProDigitalSupervisorService/deleteSegmentDetail")
    Observable<FindSegmentDetailResponse> deleteSegmentDetail(@Query("dictpid") String dictpid,
                                                              @Query("reportgid") String reportgid,
                                                              @Query("segment") String segment,
                                                              @Query("proid") String proid);

    @GET("ennProDigitalSupervisorService/findSegmentDetail")
    Observable<FindSegmentDetailResponse> findSegmentDetail(@Query("dictpid") String dictpid,
                                                            @Query("reportgid") String reportgid,
                                                            @Query("proid") String proid,
                                                            @Query("segment") String segment);


    /**
     * Sends the project key as proId in camelCase; getUpdateReportDetail returns the same
     * GetDicByCodeResponse type but sends lowercase proid plus reportgid.
     */
    @GET("ennProDigitalSupervisorService/getDicByCode")
    Observable<GetDicByCodeResponse> getDicByCode(@Query("code") String code, @Query("proId") String proId);

    @GET("ennProDigitalSupervisorService/getDicList")
    Observable<GetDicListResponse> getDicList();

    @GET("ennProDigitalSupervisorService/getUpdateReportDetail")
    Observable<GetDicByCodeResponse> getUpdateReportDetail(@Query("code") String code, @Query("proid") String proid, @Query("reportgid") String reportgid);

    /**
     * Nine keys; startTime and endTime are strings in whatever format the caller builds, and
     * pagesize precedes pagenum in the argument list, so swapping the two arguments swaps page
     * size and page number.
     */
    @GET("ennProDigitalSupervisorService/getJlReportListByPid")
    Observable<GetJlReportListByPidResponse> getJlReportListByPid(@Query("proid") String proid,
                                                                  @Query("pagesize") String pagesize,
                                                                  @Query("pagenum") String pagenum,
                                                                  @Query("creater") String creater,
                                                                  @Query("userid") String userid,
                                                                  @Query("reportstate") String reportstate,
                                                                  @Query("startTime") String startTime,
                                                                  @Query("endTime") String endTime,
                                                                  @Query("menuname_config") String menuname_config);

    /**
     * Takes reportgid alone, and its result is read as a FindSegmentDetailResponse, the same type
     * deleteSegmentDetail returns.
     */
    @GET("ennProDigitalSupervisorService/deleteJlReportListByGid")
    Observable<FindSegmentDetailResponse> deleteJlReportListByGid(@Query("reportgid") String reportgid);


    /**
     * array and creater are marked encoded, so both must arrive already percent-encoded; a creater
     * holding a space must be passed as %20, and a raw "&" in array would split off a parameter.
     * proid, userid and reportgid are encoded by Retrofit. isupdate is a primitive and is always
     * sent as true or false. The POST declares no body, so an empty one is sent.
     */
    @POST("ennProDigitalSupervisorService/saveProcessInfo")
    Observable<SaveProcessResponse> saveProcessInfo(@Query(value = "array", encoded = true) String array,
                                                    @Query("proid") String proid,
                                                    @Query("userid") String userid,
                                                    @Query(value = "creater", encoded = true) String creater,
                                                    @Query("reportgid") String reportgid,
                                                    @Query("isupdate") boolean isupdate);



    /**
     * Text fields ride in the query string while the parts map carries the body; each map key
     * becomes the form-data name of its part. A null map throws, and an empty map leaves the
     * multipart body with no part, which OkHttp refuses to build.
     */
    @Multipart
    @POST("ennProjectAqjdService/addAqjd")
    Observable<DServerResponse> addAqjd(@Query("creater") String creater,
                                        @Query("createrid") String createrid,
                                        @Query("desc") String desc,
                                        @Query("jdtime") String jdtime,
                                        @Query("proid") String proid,
                                        @Query("sgdwid") String sgdwid,
                                        @PartMap Map<String, RequestBody> parts);

    /**
     * proinfo is marked encoded, so the caller form-encodes it; an unescaped "&" or "=" inside it
     * would split the form into extra fields. userid is encoded by Retrofit. A null field is left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("ennProjectService/updatePro")
    Observable<RServerResponse> updatePro(@Field(value = "proinfo", encoded = true) String proinfo,
                                          @Field("userid") String userid);

    @GET("ennProjectService/logout")
    Observable<DServerResponse> logOut(@Query("userid") String userid);


    @GET("ennProjectService/getMrLocate")
    Observable<getMrLocateResponse> getMrLocate(@Query("ecode") String ecode);

    /**
     * All five values are strings put straight into the URL; a null presetIndex or speed is simply
     * omitted.
     */
    @GET("ennCameraService/controllCamera")
    Observable<AServerResponse> controllCamera(@Query("cameraIndexCode") String cameraIndexCode,
                                               @Query("action") String action,
                                               @Query("command") String command,
                                               @Query("speed") String speed,
                                               @Query("presetIndex") String presetIndex);


    /**
     * Seventeen keys covering location, paging and filters; getNewIssueList sends the same
     * seventeen in the same order to a different path, adds projectIssueFixResult, and reads the
     * same NewProResponse type.
     */
    @GET("proBi/page/distance/project")
    Observable<NewProResponse> getNewProjectList(@Query("ccode") String ccode,
                                                 @Query("longitude") String longitude,
                                                 @Query("latitude") String latitude,
                                                 @Query("userId") String userId,
                                                 @Query("ecode") String ecode,
                                                 @Query("groupLev") String groupLev,
                                                 @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize,
                                                 @Query("typeid") String typeid,
                                                 @Query("process") String process,
                                                 @Query("isstop") String isstop,
                                                 @Query("fszycodeLike") String fszycodeLike,
                                                 @Query("name") String name,
                                                 @Query("code") String code,
                                                 @Query("projectStakeholders") String projectStakeholders,
                                                 @Query("startTimeUpper") String startTimeUpper,
                                                 @Query("startTimeLower") String startTimeLower);

    @GET("ennProjectService/getRoleUsers")
    Observable<GetRoleResponse> getRoleUsers(
            @Query("ecode") String ecode,
            @Query("proid") String proid);



    /**
     * The bjhg calls group as follows: getbjhgListByPro and getbjhgReportList read,
     * getbjhgFileList lists files by proid and jgzlid, delbjhgFile removes one by fileurl,
     * reportbjhgPhoto uploads parts and updatebjhgReport posts a form. getbjhgReportList needs
     * only proid.
     */
    @GET("ennProjectService/getbjhgListByPro")
    Observable<ShouxuResponse> getbjhgListByPro(@Query("proid") String proid,
                                                @Query("userid") String userid);

    @GET("ennProjectService/getbjhgReportList")
    Observable<ShouxuReportResponse> getbjhgReportList(@Query("proid") String proid);



    /**
     * The single argument is sent under the key username.
     */
    @GET("ennProjectService/getUserInfoByCode")
    Observable<GetUserInfoByCodeResponse> getUserInfoByCode(
            @Query("username") String username
    );


    /**
     * lonlat is a single string, so the caller joins longitude and latitude into it with whatever
     * order and separator it chooses; position goes separately. All five values ride in a GET URL.
     */
    @GET("ennProjectService/phoneBundling")
    Observable<PhoneBundlingResponse> phoneBundling(@Query("username") String username,
                                                    @Query("phonenum") String phonenum,
                                                    @Query("devicenum") String devicenum,
                                                    @Query("lonlat") String lonlat,
                                                    @Query("position") String position
    );


    /**
     * Sends only username; the result type UnBindNumResponse is distinct from the other bundling
     * calls.
     */
    @GET("ennProjectService/phoneunBundling")
    Observable<UnBindNumResponse> unBindNum(@Query("username") String username
    );


    /**
     * Sends username and devicenum; phoneBundling sends the same two keys plus phonenum, lonlat
     * and position.
     */
    @GET("ennProjectService/updatephoneBundling")
    Observable<UpdatephoneBundlingResponse> updatephoneBundling(@Query("username") String username,
                                                                @Query("devicenum") String devicenum
    );


    /**
     * The argument named apptype is sent under appsecret, next to appkey; type is a separate
     * value. The result shares GetBundlingStatusResponse with getBundlingStatus.
     */
    @GET("ennProjectService/sendsms")
    Observable<GetBundlingStatusResponse> sendsms(@Query("username") String username,
                                                  @Query("phonenum") String phonenum,
                                                  @Query("appkey") String appkey,
                                                  @Query("appsecret") String apptype,
                                                  @Query("type") String type);



    /**
     * The argument named mc is sent as yzm. Being a POST with no body, it sends an empty body,
     * with username, psw and yzm only in the URL.
     */
    @POST("ennProjectService/reSetUserPsw")
    Observable<AServerResponse> reSetUserPsw(@Query("username") String username,
                                             @Query("psw") String psw,
                                             @Query("yzm") String mc
    );


    /**
     * Sends the same appkey and appsecret keys as sendsms, plus devicenum.
     */
    @GET("ennProjectService/getBundlingStatus")
    Observable<GetBundlingStatusResponse> getBundlingStatus(@Query("username") String username,
                                                            @Query("devicenum") String devicenum,
                                                            @Query("appkey") String appkey,
                                                            @Query("appsecret") String appsecret
    );


    /**
     * A POST whose data is all in the query string, sent with an empty body; paging keys are
     * camelCase here but lowercase in getSYGXBYDetailById.
     */
    @POST("ennProjectAutoFormService/getSYGXBYRecordByProid")
    Observable<GetPressureListResponse> getPressureList(@Query("proid") String proid,
                                                        @Query("pageNum")  String pageNum,
                                                        @Query("pageSize")  String pageSize);

    /**
     * Seven keys with lowercase paging; pagenum comes before pagesize, the same order as
     * getPressureList though spelled differently.
     */
    @GET("ennProjectHjAndSyInfoService/getSyDetailByShiYanTempId")
    Observable<GetPressureDetailResponse> getSYGXBYDetailById(@Query("tempid") String tempid,
                                                        @Query("pagenum")  String pagenum,
                                                        @Query("pagesize")  String pagesize,
                                                        @Query("gxname")  String gxname,
                                                        @Query("equipmentcode")  String equipmentcode,
                                                        @Query("projectname")  String projectname,
                                                                    @Query("proid")  String proid);

    /**
     * Both keys travel in the URL of a bodiless POST, which sends an empty body.
     */
    @POST("ennProjectAutoFormService/updateShiYanState")
    Observable<AServerResponse> updateShiYanState(@Query("syid") String syid,
                                                      @Query("systate")  String systate);

    /**
     * Nothing but gcgsid travels, in the query string of a bodiless POST; the result is the
     * generic AServerResponse.
     */
    @POST("ennProjectAutoFormService/getGroupRel")
    Observable<AServerResponse> getGroupRel(@Query("gcgsid") String gcgsid);
    /**
     * Fourteen values, all in the URL of a bodiless POST; creater is encoded by Retrofit here,
     * unlike saveProcessInfo where the caller must encode it. Both oldsyid and syid are sent, and
     * a null oldsyid drops that key.
     */
    @POST("ennProjectAutoFormService/addAndUpdateSYGXBYRecord")
    Observable<AddAndUpdateSYGXBYRecordResponse> addAndUpdateSYGXBYRecord(@Query("gxid") String gxid,
                                                        @Query("creater")  String creater,
                                                        @Query("createrid") String createrid,
                                                        @Query("gxbynumber")  String gxbynumber,
                                                        @Query("oldsyid") String oldsyid,
                                                        @Query("syid")  String syid,
                                                        @Query("frstate")  String frstate,
                                                        @Query("gcname")  String gcname,
                                                        @Query("projectcode")  String projectcode,
                                                        @Query("gctype")  String gctype,
                                                        @Query("precisiongrade")  String precisiongrade,
                                                        @Query("pressurerange")  String pressurerange,
                                                        @Query("pressurenumber")  String pressurenumber,
                                                        @Query("syjl")  String syjl);

    /**
     * PostAuditPass, PostAuditReject, PostFineAccept and PostFineAppeal all post a
     * FinePassResPonse and read a BaseSwaggerResponse; only the path selects the action, so
     * calling the wrong one sends the same body to a different action. passFine and rejectFine use
     * the same body type on the fine audit paths rather than the appeal audit paths.
     */
    @POST("app/pro/fine/appeal/audit/pass")
    Observable<BaseSwaggerResponse> PostAuditPass(@Body FinePassResPonse body);

    @POST("app/pro/fine/appeal/audit/reject")
    Observable<BaseSwaggerResponse> PostAuditReject(@Body FinePassResPonse body);

    @POST("app/pro/fine/accept")
    Observable<BaseSwaggerResponse> PostFineAccept(@Body FinePassResPonse body);

    @POST("app/pro/fine/appeal")
    Observable<BaseSwaggerResponse> PostFineAppeal(@Body FinePassResPonse body);

    /**
     * The body is a PostProjectExamineResponse serialized by the converter; the reply is a
     * ProjectExamineResponse, the same type postProjectFeedback and putProjectExamineCHeck return.
     */
    @POST("app/projectExamine")
    Observable<ProjectExamineResponse> PostProject(@Body PostProjectExamineResponse body);

    /**
     * Nine values including creater, geter and their ids, all in the URL of a bodiless POST;
     * rejectSJDesignJQ also takes proid and taskid but only six values in all, with checkinfo,
     * geter, geterid and createnum.
     */
    @POST("ennProjectService/acceptDesignJQ")
    Observable<AServerResponse> acceptDesignJQ(@Query("proid") String proid,
                                               @Query("taskid") String taskid,
                                               @Query("fttime") String fttime,
                                               @Query("creater") String creater,
                                               @Query("createrid") String createrid,
                                               @Query("geterid") String geterid,
                                               @Query("geter") String geter,
                                               @Query("checkinfo") String checkinfo,
                                               @Query("createnum") String createnum);

    /**
     * Five keys; info is encoded by Retrofit, so callers pass it unencoded, and any "&" in it
     * stays inside the one value.
     */
    @POST("ennProjectService/addDesignJQ")
    Observable<AServerResponse> addDesignJQ(@Query("proid") String proid,
                                            @Query("taskid") String taskid,
                                            @Query("info") String info,
                                            @Query("creater") String creater,
                                            @Query("createrid") String createrid);

    /**
     * Sixteen device fields, all query values of a POST with no body. updateHj sends fifteen of
     * the same keys plus gid in place of deviceTypeCode, and does so over GET.
     */
    @POST("ennProjectHjAndSyInfoService/addHjInfo")
    Observable<CServerResponse> addHjInfo(@Query("code") String code,
                                          @Query("name") String name,
                                          @Query("sbxh") String sbxh,
                                          @Query("productor") String productor,
                                          @Query("buydate") String buydate,
                                          @Query("cursgdwid") String cursgdwid,
                                          @Query("sgdwid") String sgdwid,
                                          @Query("frstate") String frstate,
                                          @Query("type") String type,
                                          @Query("pressurerange") String pressurerange,
                                          @Query("precisiongrade") String precisiongrade,
                                          @Query("xmb") String xmb,
                                          @Query("assetnum") String assetnum,
                                          @Query("usecycle") String usecycle,
                                          @Query("imeicode") String imeicode,
                                          @Query("deviceTypeCode") String deviceTypeCode);

    /**
     * The map is the whole request: each entry becomes one form-data part named by its key. A null
     * map throws, and an empty one leaves no part, so the multipart body cannot be built.
     */
    @Multipart
    @POST("ennProjectService/addInspectionFile")
    Observable<CServerResponse> addInspectionFile(@PartMap Map<String, RequestBody> paramMaps);

    /**
     * Fields are form-encoded by Retrofit and a null one is left out of the form. users is a
     * single string, so any list of people is packed into it by the caller.
     */
    @FormUrlEncoded
    @POST("ennProjectService/addHSJDInfo_addpeople")
    Observable<RServerResponse> addPeople(@Field("proid") String proid,
                                          @Field("type") String type,
                                          @Field("time") String time,
                                          @Field("addr") String addr,
                                          @Field("info") String info,
                                          @Field("creater") String creater,
                                          @Field("createrid") String createrid,
                                          @Field("users") String users,
                                          @Field("jdid") String jdid);

    /**
     * The Java name is addVideo while the path ends in addRadio; the prebuilt body is sent as
     * given and read as a ReportMediaResponse.
     */
    @POST("ennProjectWorkControlService/addRadio")
    Observable<ReportMediaResponse> addVideo(@Body RequestBody route);

    /**
     * Combines a URL key, logId, with a caller-built body; a null logId drops the key while a null
     * body throws.
     */
    @POST("third/faceCompare/alarm")
    Observable<BaseSwaggerResponse> alarm(@Query("logId") String logId, @Body RequestBody route);

    /**
     * applyDangerOper and applyDangerOperFiles post caller-built bodies and read different types;
     * applyDangerOperState instead carries gid, shstate, userid and username in the URL of a
     * bodiless POST.
     */
    @POST("ennSecurityManageService/applyDangerOper")
    Observable<DServerResponse> applyDangerOper(@Body RequestBody route);

    @POST("ennSecurityManageService/applyDangerOperFiles")
    Observable<ApplyDangerOperFilesResponse> applyDangerOperFiles(@Body RequestBody route);

    @POST("ennSecurityManageService/applyDangerOperState")
    Observable<DServerResponse> applyDangerOperState(@Query("gid") String gid,
                                                     @Query("shstate") String shstate,
                                                     @Query("userid") String userid,
                                                     @Query("username") String username);

    /**
     * canAddHs takes proid and type; canAddReport takes proid and userid and posts to the path
     * spelled canAddReprot.
     */
    @GET("ennProjectService/canAddHs")
    Observable<CanAddhsResponse> canAddHs(@Query("proid") String proid, @Query("type") String type);

    @GET("ennProDigitalSupervisorService/canAddReprot")
    Observable<CanAddReprotResponse> canAddReport(@Query("proid") String proid, @Query("userid") String userid);

    /**
     * cancelDanger and cancelDangerOper each send one gid over GET and share the DServerResponse
     * type.
     */
    @GET("ennSecurityManageService/cancelDanger")
    Observable<DServerResponse> cancelDanger(@Query("gid") String gid);

    @GET("ennSecurityManageService/cancelDangerOper")
    Observable<DServerResponse> cancelDangerOper(@Query("gid") String gid);

    /**
     * Posts a ChangePassResponse body; the result is parsed as a LoginBean, the login response
     * type.
     */
    @POST("auth/changePassword")
    Observable<LoginBean> changePassword(@Body ChangePassResponse body);

    /**
     * Seven keys in the order proid, gid, checkstate, userid, username, groupid, opinion;
     * checkDangerOper sends the same seven in the same order and appends location and address.
     */
    @GET("ennSecurityManageService/checkDangerInfo")
    Observable<DServerResponse> checkDangerInfo(@Query("proid") String proid,
                                                @Query("gid") String gid,
                                                @Query("checkstate") String checkstate,
                                                @Query("userid") String userid,
                                                @Query("username") String username,
                                                @Query("groupid") String groupid,
                                                @Query("opinion") String opinion);

    @GET("ennSecurityManageService/checkDangerOper")
    Observable<DServerResponse> checkDangerOper(@Query("proid") String proid,
                                                @Query("gid") String gid,
                                                @Query("checkstate") String checkstate,
                                                @Query("userid") String userid,
                                                @Query("username") String username,
                                                @Query("groupid") String groupid,
                                                @Query("opinion") String opinion,
                                                @Query("location") String location,
                                                @Query("address") String address);

    /**
     * Eight keys on a bodiless POST; recheckerid and rechecker travel as separate values, and flag
     * is a string sent as given.
     */
    @POST("ennQuantityManageService/checkGclInfo")
    Observable<DServerResponse> checkGclInfo(@Query("gid") String gid,
                                             @Query("checkstate") String checkstate,
                                             @Query("checkinfo") String checkinfo,
                                             @Query("userid") String userid,
                                             @Query("username") String username,
                                             @Query("flag") String flag,
                                             @Query("recheckerid") String recheckerid,
                                             @Query("rechecker") String rechecker);

    /**
     * The DELETE carries userCode in the query string and sends no body.
     */
    @DELETE("device-phone/clear-bind-info")
    Observable<BaseAQMResponse> clearBindInfo(@Query("userCode") String userCode);

    /**
     * fileurl is percent-encoded by Retrofit, so callers pass it raw; an already encoded "%20"
     * would go out as %2520. delbjhgFile sends the same three-key shape with proid in place of
     * gid.
     */
    @GET("ennProjectService/delInspectionFile")
    Observable<AServerResponse> delInspectionFile(@Query("fileurl") String fileurl,
                                                  @Query("gid") String gid,
                                                  @Query("jgzlid") String jgzlid);

    @GET("ennProjectService/delbjhgFile")
    Observable<AServerResponse> delbjhgFile(@Query("fileurl") String fileurl,
                                            @Query("proid") String proid,
                                            @Query("jgzlid") String jgzlid);

    /**
     * gid and userId become path segments; Retrofit encodes them, including any "/", and a null in
     * either throws. The DELETE result is read as a ProjectCheckListResponse.
     */
    @DELETE("app/projectExamine/{gid}/{userId}")
    Observable<ProjectCheckListResponse> deleteChecklist(@Path("gid") String gid, @Path("userId") String userId);

    @GET("ennSecurityManageService/deleteDangerPhoto")
    Observable<DServerResponse> deleteDangerPhoto(@Query("gid") String gid);

    /**
     * A path-only DELETE; the result shares ProjectCheckListResponse with deleteChecklist and the
     * check list queries.
     */
    @DELETE("app/projectExamineCheck/{gid}")
    Observable<ProjectCheckListResponse> deleteExamineCheck(@Path("gid") String gid);

    /**
     * Same URL shape as getFineDetal, app/pro/fine/{userId}/{fineId}; only the verb differs, so
     * userId must precede fineId here too.
     */
    @DELETE("app/pro/fine/{userId}/{fineId}")
    Observable<BaseSwaggerResponse> deleteFine(@Path("userId") String userId, @Path("fineId") String fineId);

    /**
     * deleteGXPhoto and moudleFile issue the identical DELETE on moduleFile/{gid} with the same
     * result type; deleteProcess targets moduleFileProcess/{gid} instead.
     */
    @DELETE("moduleFile/{gid}")
    Observable<BaseSwaggerResponse> deleteGXPhoto(@Path("gid") String gid);

    /**
     * A GET with gid and type, the same pair getHjDetail sends.
     */
    @GET("ennProjectHjAndSyInfoService/deleteHj")
    Observable<AServerResponse> deleteHj(@Query("gid") String gid, @Query("type") String type);

    /**
     * A DELETE on the payment order URL with userId appended; getCLFARecordDetail reads the same
     * order by gid without that extra segment.
     */
    @DELETE("v1.0.0/app/paymentOrder/{gid}/{userId}")
    Observable<BaseSwaggerResponse> deleteOrder(@Path("gid") String gid, @Path("userId") String userId);

    @DELETE("moduleFileProcess/{gid}")
    Observable<BaseSwaggerResponse> deleteProcess(@Path("gid") String gid);

    /**
     * Shares the app/visa/{id} URL shape with getVisaDetail; the verb alone decides between
     * reading and deleting.
     */
    @DELETE("app/visa/{gid}")
    Observable<BaseSwaggerResponse> deleteVisa(@Path("gid") String gid);

    /**
     * The response is read as a GetCLFAOrderDetailResponse, the same type as getCLFARecordDetail;
     * planid and type go in the URL.
     */
    @GET("ennProjectService/deleteWLPlan")
    Observable<GetCLFAOrderDetailResponse> deleteWLPlan(@Query("planid") String planid, @Query("type") String type);

    @GET("ennProjectService/deleteXCQZ")
    Observable<DServerResponse> deleteXCQZ(@Query("xcqzid") String xcqzid);

    /**
     * proConnection/App is addressed by verb: postProConnection and putProConnection both send a
     * PengjieBean to the bare path with POST and PUT, submitProConnection posts to /submit, and
     * this DELETE adds the gid segment.
     */
    @DELETE("proConnection/App/{gid}")
    Observable<BaseSwaggerResponse> deleteproConnection(@Path("gid") String gid);

    /**
     * designTaskProgramSave, designTaskSave and proDesignSave post the same DesignTaskSaveResponse
     * type to three paths and read DServerResponse; the path alone picks the operation.
     */
    @POST("app/proDesignTask/program/save")
    Observable<DServerResponse> designTaskProgramSave(@Body DesignTaskSaveResponse body);

    @POST("app/proDesignTask/task/save")
    Observable<DServerResponse> designTaskSave(@Body DesignTaskSaveResponse body);

    /**
     * The part goes in unchanged, including its own headers and file name. A null part is skipped,
     * which leaves no part, so OkHttp's multipart builder throws IllegalStateException before any
     * request. A null authorization drops the Authorization header.
     */
    @Multipart
    @POST("fdfs/upload")
    Observable<FileuploadResponse> fileUpload(@Header("Authorization") String authorization,
                                              @Part MultipartBody.Part file);

    /**
     * The path is marked encoded, so slashes stay segment separators; "dir/a.jpg" reaches the
     * server as two segments, not dir%2Fa.jpg. Retrofit lifts the Content-Type header onto the
     * body, overriding the body's own media type, and throws on a malformed value. AccessKeyId,
     * Expires and Signature are encoded by Retrofit, so they are passed raw; an already encoded
     * signature would be encoded twice. With Void, a successful reply yields no parsed body.
     */
    @PUT("{path}")
    Observable<Void> fileUploadNew(@Header("Content-Type") String contentType,
                                   @Header("Content-Length") String contentLength,
                                   @Path(value = "path", encoded = true) String path,
                                   @Query("AccessKeyId") String accessKeyId,
                                   @Query("Expires") String expires,
                                   @Query("Signature") String signature,
                                   @Body RequestBody body);

    /**
     * fineSave, finereSave and finesubmit post the same FinesaveResponse type and read a
     * LaunchFineBody, the type getFineDetal also returns; only the path separates save, resave and
     * submit.
     */
    @POST("app/pro/fine/save")
    Observable<LaunchFineBody> fineSave(@Body FinesaveResponse body);

    @POST("app/pro/fine/resave")
    Observable<LaunchFineBody> finereSave(@Body FinesaveResponse body);

    @POST("app/pro/fine/submit")
    Observable<LaunchFineBody> finesubmit(@Body FinesaveResponse body);

    @POST("ennProjectService/finishZLZGPhoto")
    Observable<ReportMediaResponse> finishZLZGPhoto(@Body RequestBody route);

    /**
     * codeOrName is a single search key, so code and name are not sent separately; the coordinates
     * are strings passed as formatted by the caller.
     */
    @GET("v1.0.0/proBi/app/page/ai")
    Observable<GetAIProjectListResponse> getAIProjectList(@Query("mobileId") String mobileId,
                                                          @Query("codeOrName") String codeOrName,
                                                          @Query("longitude") String longitude,
                                                          @Query("latitude") String latitude,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("pageSize") String pageSize);

    /**
     * fineId becomes a path segment, so a null throws instead of sending a request.
     */
    @GET("app/pro/fine/appeal/count/{fineId}")
    Observable<CountResponse> getAppealCount(@Path("fineId") String fineId);

    @GET("device-phone/getBindInfo")
    Observable<GetBindInfoResponse> getBindInfo(@Query("userCode") String userCode);

    @GET("device-phone/getByDeviceId")
    Observable<GetByDeviceIdResponse> getByDeviceId(@Query("deviceId") String deviceId);

    /**
     * visaTypeId becomes a path segment, so a null throws; getVisaType, by contrast, takes no
     * arguments.
     */
    @GET("visaSetStandard/appGetByVisaType/{visaTypeId}")
    Observable<GetByVisaTypeResponse> getByVisaType(@Path("visaTypeId") String visaTypeId);

    /**
     * Six keys; getVisaProjectList sends the identical six in the identical order to a different
     * path. filter is a single string built by the caller.
     */
    @GET("v1.0.0/app/proBi/page/payment")
    Observable<GetCLFAProListResponse> getCLFAProjectList(@Query("userId") String userId,
                                                          @Query("ecode") String ecode,
                                                          @Query("groupLev") String groupLev,
                                                          @Query("filter") String filter,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("pageSize") String pageSize);

    /**
     * gid becomes a path segment; deleteWLPlan yields the same GetCLFAOrderDetailResponse type.
     */
    @GET("v1.0.0/app/paymentOrder/{gid}")
    Observable<GetCLFAOrderDetailResponse> getCLFARecordDetail(@Path("gid") String gid);

    /**
     * Eleven keys; gid here is a query key rather than the path segment it is in
     * getCLFARecordDetail, and a null gid drops it.
     */
    @GET("v1.0.0/app/paymentOrder/page")
    Observable<GetCLFARecordListResponse> getCLFARecordList(@Query("userId") String userId,
                                                            @Query("ecode") String ecode,
                                                            @Query("gid") String gid,
                                                            @Query("groupLev") String groupLev,
                                                            @Query("pageNum") String pageNum,
                                                            @Query("pageSize") String pageSize,
                                                            @Query("proNameLike") String proNameLike,
                                                            @Query("proCodeLike") String proCodeLike,
                                                            @Query("createUserNameLike") String createUserNameLike,
                                                            @Query("status") String status,
                                                            @Query("proTypeId") String proTypeId);

    /**
     * Selects by proId and dangerId as query keys; getDangerCamerList puts dangerId into the path
     * instead and returns GetDangerOpertionResponse. postCameraAndStart and postProCameraDanger
     * return this same CamerDangerBean type.
     */
    @GET("proCamera/list")
    Observable<CamerDangerBean> getCameraList(@Query("proId") String proId, @Query("dangerId") String dangerId);

    /**
     * Ten keys; the camelCase groupId and typeId here differ from the typeid spelling in the other
     * project lists.
     */
    @GET("proCamera/pageProject")
    Observable<BoundCamerprojectBean> getCamerprojects(@Query("ecode") String ecode,
                                                       @Query("groupId") String groupId,
                                                       @Query("groupCode") String groupCode,
                                                       @Query("name") String name,
                                                       @Query("code") String code,
                                                       @Query("typeId") String typeId,
                                                       @Query("process") String process,
                                                       @Query("isstop") String isstop,
                                                       @Query("pageNum") String pageNum,
                                                       @Query("pageSize") String pageSize);

    /**
     * getCanAddJgys and getCanAddJsjd differ only in the jgys or jsjd segment; both put proId in
     * the path and both read a GetListByGjjscsIdResponse, the type getListBGjjscsId also returns.
     */
    @GET("jgys/jgys/check/before/initiate/{proId}")
    Observable<GetListByGjjscsIdResponse> getCanAddJgys(@Path("proId") String proId);

    @GET("jgys/jsjd/check/before/initiate/{proId}")
    Observable<GetListByGjjscsIdResponse> getCanAddJsjd(@Path("proId") String proId);

    /**
     * isThrough is a boxed Boolean: null leaves the key out, while Boolean.TRUE sends
     * isThrough=true. The result is a BaseBean.
     */
    @GET("ennProjectService/checkGXHsjdAndAqjdPermission")
    Observable<BaseBean> getCheckGXHsjdAndAqjdPermission(@Query("proId") String proId,
                                                         @Query("groupId") String groupId,
                                                         @Query("proType") String proType,
                                                         @Query("isThrough") Boolean isThrough);

    /**
     * Ten keys; menuCode and orderingStrategy are plain strings, and the result shares
     * GetCLFAProListResponse with getCLFAProjectList and getFineProjectList.
     */
    @GET("proBi/page/distance/examine")
    Observable<GetCLFAProListResponse> getCheckProjectList(@Query("userId") String userId,
                                                           @Query("groupLev") String groupLev,
                                                           @Query("ecode") String ecode,
                                                           @Query("pageNum") String pageNum,
                                                           @Query("pageSize") String pageSize,
                                                           @Query("name") String name,
                                                           @Query("longitude") String longitude,
                                                           @Query("latitude") String latitude,
                                                           @Query("menuCode") String menuCode,
                                                           @Query("orderingStrategy") String orderingStrategy);

    /**
     * The argument cleanGid goes out as clean_gid. getCleanZJData sends the same six keys in the
     * same order to a different path; exceldaochu is a further string key that getZgqdCleanList
     * also carries.
     */
    @GET("ennProjectCleanService/getCleanCaiwuData")
    Observable<GetCleanCaiwuDataResponse> getCleanCaiwuData(@Query("clean_gid") String cleanGid,
                                                            @Query("userid") String userid,
                                                            @Query("dbtable") String dbtable,
                                                            @Query("pagenum") String pagenum,
                                                            @Query("pagesize") String pagesize,
                                                            @Query("exceldaochu") String exceldaochu);

    /**
     * Sends only clean_gid, the same key the two clean data calls use.
     */
    @GET("ennProjectCleanService/getCleanFileList")
    Observable<FuJianListResponse> getCleanFileList(@Query("clean_gid") String cleanGid);

    @GET("ennProjectCleanService/getCleanZJData")
    Observable<GetCleanZJDataResponse> getCleanZJData(@Query("clean_gid") String cleanGid,
                                                      @Query("userid") String userid,
                                                      @Query("dbtable") String dbtable,
                                                      @Query("pagenum") String pagenum,
                                                      @Query("pagesize") String pagesize,
                                                      @Query("exceldaochu") String exceldaochu);

    /**
     * bizId becomes a path segment; a null throws.
     */
    @GET("construction/biz/file/getConstructionTaskFileList/{bizId}")
    Observable<GetSGRWFileList> getConstructionTaskFileList(@Path("bizId") String bizId);

    @GET("app/proCameraDanger/dangerCameraList/{dangerId}")
    Observable<GetDangerOpertionResponse> getDangerCamerList(@Path("dangerId") String dangerId);

    /**
     * Four keys; getDangerOperDetail sends these four plus dangerid in a different order, so the
     * arguments are not interchangeable positionally.
     */
    @GET("ennSecurityManageService/getDangerDetail")
    Observable<GetDangerDetailResponse> getDangerDetail(@Query("userid") String userid,
                                                        @Query("gid") String gid,
                                                        @Query("groupid") String groupid,
                                                        @Query("proid") String proid);

    /**
     * dangerid, proid and userid; getDangerOperList adds wxzydid between dangerid and proid.
     */
    @GET("ennSecurityManageService/getDangerList")
    Observable<GetDangerListResponse> getDangerList(@Query("dangerid") String dangerid,
                                                    @Query("proid") String proid,
                                                    @Query("userid") String userid);

    /**
     * Paging keys are camelCase and come first, before userid, groupid and proid.
     */
    @GET("ennSecurityManageService/getDangerListByProid")
    Observable<GetDangerListByProidResponse> getDangerListByProid(@Query("pageSize") String pageSize,
                                                                  @Query("pageNum") String pageNum,
                                                                  @Query("userid") String userid,
                                                                  @Query("groupid") String groupid,
                                                                  @Query("proid") String proid);

    @GET("ennSecurityManageService/getDangerOperBase")
    Observable<GetDangerOperBaseResponse> getDangerOperBase(@Query("dangerid") String dangerid);

    @GET("ennSecurityManageService/getDangerOperDetail")
    Observable<GetDangerOperDetailResponse> getDangerOperDetail(@Query("dangerid") String dangerid,
                                                                @Query("gid") String gid,
                                                                @Query("userid") String userid,
                                                                @Query("groupid") String groupid,
                                                                @Query("proid") String proid);

    @GET("ennSecurityManageService/getDangerOperList")
    Observable<GetDangerOperListResponse> getDangerOperList(@Query("dangerid") String dangerid,
                                                            @Query("wxzydid") String wxzydid,
                                                            @Query("proid") String proid,
                                                            @Query("userid") String userid);

    /**
     * The response is parsed straight into GetFaceCompareResultResponse.DataBean, the nested type,
     * not into the wrapper that getFaceCompareResult returns.
     */
    @GET("ennSecurityManageService/getDangerOperMen")
    Observable<GetFaceCompareResultResponse.DataBean> getDangerOperMen(@Query("fileId") String fileId);

    @GET("ennSecurityManageService/getDangerOperationInfo")
    Observable<GetDangerOperationInfoResponse> getDangerOperationInfo(@Query("proid") String proid,
                                                                      @Query("groupid") String groupid);

    /**
     * Same keys as getDangerOperDetail minus gid, in the order dangerid, userid, groupid, proid.
     */
    @GET("ennSecurityManageService/getDangerOperationList")
    Observable<GetDangerOperationListResponse> getDangerOperationList(@Query("dangerid") String dangerid,
                                                                      @Query("userid") String userid,
                                                                      @Query("groupid") String groupid,
                                                                      @Query("proid") String proid);

    /**
     * proid, gid and userid, the same triple and order getJdDetail uses.
     */
    @GET("ennProjectService/getDesignInfo")
    Observable<GetSJRWTaskDetailResponse> getDesignInfo(@Query("proid") String proid,
                                                        @Query("gid") String gid,
                                                        @Query("userid") String userid);

    /**
     * pageSize precedes pageNum in this argument list, the reverse of most calls here, so
     * arguments must follow this order.
     */
    @GET("app/proDesignTaskMaterial/list")
    Observable<ProDesignTaskMaterialListResponse> getDesignTaskMaterialList(@Query("designTaskId") String designTaskId,
                                                                            @Query("pageSize") String pageSize,
                                                                            @Query("pageNum") String pageNum);

    /**
     * Eight keys with gysCode first; the result is a TlyProjectQrInfo rather than the
     * TlyProjectListInfo of getProPage.
     */
    @GET("proBi/page/distance/gyro")
    Observable<TlyProjectQrInfo> getDistanceGyro(@Query("gysCode") String gysCode,
                                                 @Query("ecode") String ecode,
                                                 @Query("groupLev") String groupLev,
                                                 @Query("name") String name,
                                                 @Query("longitude") String longitude,
                                                 @Query("latitude") String latitude,
                                                 @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize);

    /**
     * getDongTaiList, getHomePro and getListGroup send the same five keys in the same order,
     * latitude before longitude; the first two read a HomeProBean and getListGroup a
     * ListGroupBean.
     */
    @GET("app/constructionDynamicPlan/list")
    Observable<HomeProBean> getDongTaiList(@Query("userId") String userId,
                                           @Query("ecode") String ecode,
                                           @Query("groupLev") String groupLev,
                                           @Query("latitude") String latitude,
                                           @Query("longitude") String longitude);

    /**
     * userId becomes a path segment of a POST with no body, so an empty body is sent.
     */
    @POST("app/projectExamine/examineAuth/{userId}")
    Observable<PostExamineAuthResponse> getExamineAuth(@Path("userId") String userId);

    /**
     * The detail call puts securityId into the path while getExamineCheckList sends it as a query
     * key; both read a ProjectExamineCheckListResponse.
     */
    @GET("app/projectExamineCheck/list/detail/{securityId}")
    Observable<ProjectExamineCheckListResponse> getExamineCheckDetail(@Path("securityId") String securityId);

    @GET("app/projectExamineCheck/list")
    Observable<ProjectExamineCheckListResponse> getExamineCheckList(@Query("securityId") String securityId);

    /**
     * The caller-built body is sent unchanged; the response type declares the nested DataBean that
     * getDangerOperMen reads directly.
     */
    @POST("third/faceCompare/getFaceCompareResult")
    Observable<GetFaceCompareResultResponse> getFaceCompareResult(@Body RequestBody route);

    @GET("third/faceCompare/dictionary")
    Observable<GetFaceDictionaryResponse> getFacedictionary();

    /**
     * getFineBoolean and getPengJieBoolean both put userId in the path and read a
     * GetFineBooleanBean, under the fine authority path and proConnection/App/hasApplyPerm
     * respectively.
     */
    @GET("app/pro/fine/authority/save/{userId}")
    Observable<GetFineBooleanBean> getFineBoolean(@Path("userId") String userId);

    @GET("app/pro/fine/{userId}/{fineId}")
    Observable<LaunchFineBody> getFineDetal(@Path("userId") String userId, @Path("fineId") String fineId);

    /**
     * Sends only ccode and fineTypeName, each omitted when null.
     */
    @GET("app/pro/fine/item/list")
    Observable<GetFineItemListBean> getFineItemList(@Query("ccode") String ccode,
                                                    @Query("fineTypeName") String fineTypeName);

    /**
     * Thirteen keys; sorting uses orderByColumn with isAsc as a string, so the caller passes
     * "true" or "false" text, and a null omits it.
     */
    @GET("app/pro/fine/page")
    Observable<GetFineListBean> getFineList(@Query("userId") String userId,
                                            @Query("ecode") String ecode,
                                            @Query("groupLev") String groupLev,
                                            @Query("gid") String gid,
                                            @Query("procode") String procode,
                                            @Query("proName") String proName,
                                            @Query("proTypeId") String proTypeId,
                                            @Query("state") String state,
                                            @Query("createUserRealName") String createUserRealName,
                                            @Query("pageNum") String pageNum,
                                            @Query("pageSize") String pageSize,
                                            @Query("orderByColumn") String orderByColumn,
                                            @Query("isAsc") String isAsc);

    /**
     * Ten keys including distance; supplierCode is the same key getSupplierList sends.
     */
    @GET("app/pro/fine/project/page")
    Observable<GetCLFAProListResponse> getFineProjectList(@Query("userId") String userId,
                                                          @Query("groupLev") String groupLev,
                                                          @Query("ecode") String ecode,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("pageSize") String pageSize,
                                                          @Query("proName") String proName,
                                                          @Query("supplierCode") String supplierCode,
                                                          @Query("distance") String distance,
                                                          @Query("longitude") String longitude,
                                                          @Query("latitude") String latitude);

    /**
     * Eight keys with identity first; getWeldingList returns the same GetProjectListResponse1 type
     * but has no identity key and adds proCode.
     */
    @GET("v1.0.0/app/proBi/page/weld")
    Observable<GetProjectListResponse1> getGXHgProlist(@Query("identity") String identity,
                                                       @Query("ecode") String ecode,
                                                       @Query("groupLev") String groupLev,
                                                       @Query("pageNum") String pageNum,
                                                       @Query("pageSize") String pageSize,
                                                       @Query("proName") String proName,
                                                       @Query("process") String process,
                                                       @Query("typeId") String typeId);

    /**
     * gid becomes a path segment of a bodiless POST; the reply is a BaseBeanNew.
     */
    @POST("proGx/checkPrev/{gid}")
    Observable<BaseBeanNew> getGxCheckprev(@Path("gid") String gid);

    /**
     * gxid becomes a path segment, so a null throws; getProSetGxTemplateByGxid reads the same
     * ProSetGxTemplateByGxidBean type from a different path.
     */
    @GET("proGxLog/getGxPhotos/{gxid}")
    Observable<ProSetGxTemplateByGxidBean> getGxPhotos(@Path("gxid") String gxid);

    /**
     * Twelve keys on a bodiless POST, including one named f sent as given; the result is the
     * generic AServerResponse.
     */
    @POST("ennProjectHjAndSyInfoService/getHjList")
    Observable<AServerResponse> getHjList(@Query("code") String code,
                                          @Query("name") String name,
                                          @Query("xmbid") String xmbid,
                                          @Query("sgdwid") String sgdwid,
                                          @Query("pageSize") String pageSize,
                                          @Query("pageNum") String pageNum,
                                          @Query("type") String type,
                                          @Query("groupCode") String groupCode,
                                          @Query("f") String f,
                                          @Query("groupLev") String groupLev,
                                          @Query("pname") String pname,
                                          @Query("sgdw") String sgdw);

    @GET("proBi/page/distance/index")
    Observable<HomeProBean> getHomePro(@Query("userId") String userId,
                                       @Query("ecode") String ecode,
                                       @Query("groupLev") String groupLev,
                                       @Query("latitude") String latitude,
                                       @Query("longitude") String longitude);

    /**
     * proid and userid; getInspectionFileList adds jgzlid, the key delInspectionFile also sends.
     */
    @GET("ennProjectService/getInspectionByPro")
    Observable<GetInspectionByProResponse> getInspectionByPro(@Query("proid") String proid,
                                                              @Query("userid") String userid);

    /**
     * Same three keys and GetImageListResponse type as getbjhgFileList, on a different path.
     */
    @GET("ennProjectService/getInspectionFileList")
    Observable<GetImageListResponse> getInspectionFileList(@Query("proid") String proid,
                                                           @Query("jgzlid") String jgzlid,
                                                           @Query("userid") String userid);

    @GET("ennProjectService/getJDdangerDic")
    Observable<JDdangerDicBean> getJDdangerDic();

    /**
     * getJdDetail and getProAqjdDetail send proid, gid and userid and both read
     * GetAQJdDetailResponse1; they differ only in path.
     */
    @GET("ennProjectAqjdService/getJdDetail")
    Observable<GetAQJdDetailResponse1> getJdDetail(@Query("proid") String proid,
                                                   @Query("gid") String gid,
                                                   @Query("userid") String userid);

    /**
     * pagesize precedes pagenum, both lowercase, after proid and userid.
     */
    @GET("ennProjectAqjdService/getJdListByPid")
    Observable<GetAQJdListByPidResponse> getJdListByPid(@Query("proid") String proid,
                                                        @Query("userid") String userid,
                                                        @Query("pagesize") String pagesize,
                                                        @Query("pagenum") String pagenum);

    /**
     * hsjdId becomes a path segment here; putJgsysScore writes to the bare jgysScore path with a
     * PeopleRequest body and reads a PeoPleResponse, the same types getListUSerBYProject uses.
     */
    @GET("jgysScore/hsjdId/{hsjdId}")
    Observable<PeoPleJGResponse> getJgsysScore(@Path("hsjdId") String hsjdId);

    @GET("app/proDangerGjjscsStandard/listByGjjscsId/{gjjscsId}")
    Observable<GetListByGjjscsIdResponse> getListBGjjscsId(@Path("gjjscsId") String gjjscsId);

    /**
     * The array becomes one repeated key: {"a","b"} yields typeIdList=a&typeIdList=b. Null
     * elements are skipped, an empty array adds nothing, and a null array omits the key.
     */
    @GET("app/proSetPaymentStandard/listByTypeIdList")
    Observable<ListByTypeIdListResponse> getListBYTypeId(@Query("typeIdList") String[] typeIdList);

    /**
     * getListConfSelect, getListPrimarySelect and getjgysScoreData read ListConfSelectBean from
     * jgysScorePrimary, jgysScoreSecond and jgysScoreData respectively, each with proTypeId then
     * hsjdId as path segments. The Java names do not follow the path names, so the path decides
     * which resource is read.
     */
    @GET("jgysScorePrimary/listConfSelect/{proTypeId}/{hsjdId}")
    Observable<ListConfSelectBean> getListConfSelect(@Path("proTypeId") String proTypeId,
                                                     @Path("hsjdId") String hsjdId);

    @GET("app/constructionDynamicPlan/listGroupByProId")
    Observable<ListGroupBean> getListGroup(@Query("userId") String userId,
                                           @Query("ecode") String ecode,
                                           @Query("groupLev") String groupLev,
                                           @Query("latitude") String latitude,
                                           @Query("longitude") String longitude);

    @GET("jgysScoreSecond/listConfSelect/{proTypeId}/{hsjdId}")
    Observable<ListConfSelectBean> getListPrimarySelect(@Path("proTypeId") String proTypeId,
                                                        @Path("hsjdId") String hsjdId);

    /**
     * Posts a PeopleRequest; the same request type goes to putJgsysScore.
     */
    @POST("core/project/query/listUserByProject")
    Observable<PeoPleResponse> getListUSerBYProject(@Body PeopleRequest body);

    /**
     * pageno and pagesize are primitive ints, so they are always sent; page 1 of 20 gives
     * pageno=1&pagesize=20, and there is no way to omit them. state and msgtype are strings and
     * drop out when null.
     */
    @GET("ennProjectService/getMsgByUser")
    Observable<CountByUserBean> getMsgByUser(@Query("userid") String userid,
                                             @Query("state") String state,
                                             @Query("pageno") int pageno,
                                             @Query("pagesize") int pagesize,
                                             @Query("msgtype") String msgtype);

    /**
     * getMsgCountByUser, getMsgByUser and getdongtaitotal all read CountByUserBean; this one sends
     * only userid.
     */
    @GET("ennProjectService/getMsgCountByUser")
    Observable<CountByUserBean> getMsgCountByUser(@Query("userid") String userid);

    /**
     * Thirteen keys with lowercase pagesize and pagenum placed second and third.
     */
    @GET("ennProjectAqjdService/getMyJdProList")
    Observable<GetANQJJDListResponse> getMyJdProList(@Query("ecode") String ecode,
                                                     @Query("pagesize") String pagesize,
                                                     @Query("pagenum") String pagenum,
                                                     @Query("userType") String userType,
                                                     @Query("visible") String visible,
                                                     @Query("groupCode") String groupCode,
                                                     @Query("userid") String userid,
                                                     @Query("isAll") String isAll,
                                                     @Query("sgdwid") String sgdwid,
                                                     @Query("typeid") String typeid,
                                                     @Query("procode") String procode,
                                                     @Query("proname") String proname,
                                                     @Query("process") String process);

    /**
     * Sends userId only; saveMyMenu posts an AddMenuResponse and returns the same MyMenuBean type.
     */
    @GET("mobile/menu/my")
    Observable<MyMenuBean> getMyMenu(@Query("userId") String userId);

    @GET("proBi/page/distance/issue")
    Observable<NewProResponse> getNewIssueList(@Query("ccode") String ccode,
                                               @Query("longitude") String longitude,
                                               @Query("latitude") String latitude,
                                               @Query("userId") String userId,
                                               @Query("ecode") String ecode,
                                               @Query("groupLev") String groupLev,
                                               @Query("pageNum") String pageNum,
                                               @Query("pageSize") String pageSize,
                                               @Query("typeid") String typeid,
                                               @Query("process") String process,
                                               @Query("isstop") String isstop,
                                               @Query("fszycodeLike") String fszycodeLike,
                                               @Query("name") String name,
                                               @Query("code") String code,
                                               @Query("projectStakeholders") String projectStakeholders,
                                               @Query("startTimeUpper") String startTimeUpper,
                                               @Query("startTimeLower") String startTimeLower,
                                               @Query("projectIssueFixResult") String projectIssueFixResult);

    @GET("proConnection/App/hasApplyPerm/{userId}")
    Observable<GetFineBooleanBean> getPengJieBoolean(@Path("userId") String userId);

    /**
     * gid becomes a path segment under getDetail, so a null throws.
     */
    @GET("proConnection/App/getDetail/{gid}")
    Observable<PengjieDetailResponse> getPengJiedetail(@Path("gid") String gid);

    /**
     * Sorting here uses orderByColumn with orderType, not the isAsc key of the other page calls.
     */
    @GET("proConnectionProcess/App/listByConnId")
    Observable<PengjieLogResponse> getPengjieListByConnId(@Query("connId") String connId,
                                                          @Query("orderByColumn") String orderByColumn,
                                                          @Query("orderType") String orderType);

    /**
     * Ten keys ending with orderByColumn and isAsc, like getFineList.
     */
    @GET("proConnection/App/pagePro")
    Observable<PengjieProjectListResponse> getPengjieProjectList(@Query("userId") String userId,
                                                                 @Query("ecode") String ecode,
                                                                 @Query("groupLev") String groupLev,
                                                                 @Query("proName") String proName,
                                                                 @Query("proTypeId") String proTypeId,
                                                                 @Query("process") String process,
                                                                 @Query("pageNum") String pageNum,
                                                                 @Query("pageSize") String pageSize,
                                                                 @Query("orderByColumn") String orderByColumn,
                                                                 @Query("isAsc") String isAsc);

    /**
     * Both Ocx options calls take indexCode; beginTime and endTime are strings in the caller's own
     * format.
     */
    @GET("ennCameraService/getPlaybackOcxOptions")
    Observable<GetPlayBackOcxOptionsResponse> getPlaybackOcxOptions(@Query("indexCode") String indexCode,
                                                                    @Query("beginTime") String beginTime,
                                                                    @Query("endTime") String endTime);

    @GET("ennCameraService/getPreviewOcxOptions")
    Observable<GetPreviewOcxOptionsResponse> getPreviewOcxOptions(@Query("indexCode") String indexCode);

    /**
     * getPrimaryHsjd, getSecondHsjd and getdataHsjd send hsjdId as a query key to listByHsjdId
     * under jgysScorePrimary, jgysScoreSecond and jgysScoreData, all reading PingfenDetailBean.
     */
    @GET("jgysScorePrimary/listByHsjdId")
    Observable<PingfenDetailBean> getPrimaryHsjd(@Query("hsjdId") String hsjdId);

    @GET("proAqjdTech/get")
    Observable<GetAQJdDetailResponse1> getProAqjdDetail(@Query("proid") String proid,
                                                        @Query("gid") String gid,
                                                        @Query("userid") String userid);

    /**
     * Fourteen keys; the qualified-time pair is two separate string keys, and either can be left
     * null to omit it.
     */
    @GET("proConnection/App/page")
    Observable<PengJieListResponse> getProConnection(@Query("userId") String userId,
                                                     @Query("ecode") String ecode,
                                                     @Query("groupLev") String groupLev,
                                                     @Query("connCode") String connCode,
                                                     @Query("applyCode") String applyCode,
                                                     @Query("status") String status,
                                                     @Query("creator") String creator,
                                                     @Query("qualifiedTimeTetween") String qualifiedTimeTetween,
                                                     @Query("qualifiedTimeAnd") String qualifiedTimeAnd,
                                                     @Query("proCode") String proCode,
                                                     @Query("pageNum") String pageNum,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("orderByColumn") String orderByColumn,
                                                     @Query("isAsc") String isAsc);

    /**
     * typeid is the only key.
     */
    @GET("ennProjectService/getProGXtype")
    Observable<GongxuListResponse> getProGXtypet(@Query("typeid") String typeid);

    /**
     * getProPage, getProPageDetails and getProPageDetailsPage page through three levels: projects
     * under gyroRecord/proPage, records under gyroRecord/page by proId, and record details under
     * gyroRecordDetail/page by recordId. Each takes its own camelCase paging.
     */
    @GET("gyroRecord/proPage")
    Observable<TlyProjectListInfo> getProPage(@Query("userId") String userId,
                                              @Query("ecode") String ecode,
                                              @Query("groupLev") String groupLev,
                                              @Query("proName") String proName,
                                              @Query("proCode") String proCode,
                                              @Query("typeid") String typeid,
                                              @Query("process") String process,
                                              @Query("pageNum") String pageNum,
                                              @Query("pageSize") String pageSize);

    @GET("gyroRecord/page")
    Observable<TlyDetailsInfo> getProPageDetails(@Query("proId") String proId,
                                                 @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize);

    @GET("gyroRecordDetail/page")
    Observable<TlyProjectChlid> getProPageDetailsPage(@Query("recordId") String recordId,
                                                      @Query("pageNum") String pageNum,
                                                      @Query("pageSize") String pageSize);

    /**
     * Thirteen keys with lowercase paging placed second and third.
     */
    @GET("ennQuantityManageService/getProQuantityList")
    Observable<GetProQuantityListResponse> getProQuantityList(@Query("userType") String userType,
                                                              @Query("pagesize") String pagesize,
                                                              @Query("pagenum") String pagenum,
                                                              @Query("isAll") String isAll,
                                                              @Query("visible") String visible,
                                                              @Query("userid") String userid,
                                                              @Query("groupId") String groupId,
                                                              @Query("ecode") String ecode,
                                                              @Query("groupCode") String groupCode,
                                                              @Query("typeid") String typeid,
                                                              @Query("code") String code,
                                                              @Query("name") String name,
                                                              @Query("process") String process);

    /**
     * Four keys; pagesize precedes pagenum.
     */
    @GET("ennQuantityManageService/getProQuantityPlan")
    Observable<GetProQuantityPlanResponse> getProQuantityPlan(@Query("pagesize") String pagesize,
                                                              @Query("pagenum") String pagenum,
                                                              @Query("userid") String userid,
                                                              @Query("proid") String proid);

    @GET("proSetGxTemplate/getAppProSetGxTemplateByGxid/{gxid}")
    Observable<ProSetGxTemplateByGxidBean> getProSetGxTemplateByGxid(@Path("gxid") String gxid);

    @GET("v1.0.0/proSetPayment")
    Observable<GetProSetPaymentResponse> getProSetPayment();

    /**
     * Thirteen keys with createName and the createDateFrom/createDateTo pair as strings; paging is
     * String here but Integer in getProjectCheckList.
     */
    @GET("app/projectExamine/allcheck/page")
    Observable<ProjectCheckListResponse> getProjectAllcheckList(@Query("userId") String userId,
                                                                @Query("userGroupId") String userGroupId,
                                                                @Query("ecode") String ecode,
                                                                @Query("groupCode") String groupCode,
                                                                @Query("securityStatus") String securityStatus,
                                                                @Query("createName") String createName,
                                                                @Query("proName") String proName,
                                                                @Query("createDateFrom") String createDateFrom,
                                                                @Query("createDateTo") String createDateTo,
                                                                @Query("pageNum") String pageNum,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("orderByColumn") String orderByColumn,
                                                                @Query("isAsc") String isAsc);

    /**
     * pageNum and pageSize are boxed Integers: a null drops the key and 3 is sent as pageNum=3.
     * groupLev replaces the ecode of getProjectAllcheckList.
     */
    @GET("app/projectExamine/mycheck/page")
    Observable<ProjectCheckListResponse> getProjectCheckList(@Query("userId") String userId,
                                                             @Query("uesrGroupId") String userGroupId,
                                                             @Query("groupLev") String groupLev,
                                                             @Query("groupCode") String groupCode,
                                                             @Query("securityStatus") String securityStatus,
                                                             @Query("proName") String proName,
                                                             @Query("createDateFrom") String createDateFrom,
                                                             @Query("createDateTo") String createDateTo,
                                                             @Query("pageNum") Integer pageNum,
                                                             @Query("pageSize") Integer pageSize,
                                                             @Query("orderByColumn") String orderByColumn,
                                                             @Query("isAsc") String isAsc);

    @GET("app/projectExamine/stat")
    Observable<ProjectExamineCountResponse> getProjectExamineStat(@Query("userId") String userId);

    /**
     * getPush and stopPush carry a token header and a caller-built body; a null token drops the
     * header. The paths differ only in push versus pull.
     */
    @POST("webSocket/push")
    Observable<GetPushResponse> getPush(@Header("token") String token, @Body RequestBody route);

    /**
     * Sends only proid.
     */
    @GET("ennQuantityManageService/getRecheckerList")
    Observable<GetRecheckerListResponse> getRecheckerList(@Query("proid") String proid);

    /**
     * Four keys on a bodiless POST, with rtype last.
     */
    @POST("ennProjectAutoFormService/getSYGXBYRecordByCondition")
    Observable<GetSYGXBYRecordByConditionResponse> getSYGXBYRecordByCondition(@Query("proid") String proid,
                                                                              @Query("gxbynumber") String gxbynumber,
                                                                              @Query("frstate") String frstate,
                                                                              @Query("rtype") String rtype);

    @GET("jgysScoreSecond/listByHsjdId")
    Observable<PingfenDetailBean> getSecondHsjd(@Query("hsjdId") String hsjdId);

    /**
     * Fifteen keys; paging uses page and rows rather than pageNum and pageSize, with rows second
     * and page third.
     */
    @GET("ennSecurityManageService/getSecurityProList")
    Observable<GetWXZYNewListResponse> getSecurityProList(@Query("userType") String userType,
                                                          @Query("rows") String rows,
                                                          @Query("page") String page,
                                                          @Query("isAll") String isAll,
                                                          @Query("visible") String visible,
                                                          @Query("userid") String userid,
                                                          @Query("groupId") String groupId,
                                                          @Query("ecode") String ecode,
                                                          @Query("groupCode") String groupCode,
                                                          @Query("typeid") String typeid,
                                                          @Query("code") String code,
                                                          @Query("name") String name,
                                                          @Query("process") String process,
                                                          @Query("userName") String userName,
                                                          @Query("status") String status);

    /**
     * A POST with a token header, a userId query key and no body, so an empty body is sent.
     */
    @POST("api/ennUser/getSipInfo")
    Observable<GetSipInfoResponse> getSipInfo(@Header("token") String token, @Query("userId") String userId);

    /**
     * Seven keys; supplierCode, supplierName and the combined supplierCodeOrName are separate
     * values, each dropped when null.
     */
    @GET("app/pro/fine/supplier/list")
    Observable<GetSupplierListBean> getSupplierList(@Query("userId") String userId,
                                                    @Query("ecode") String ecode,
                                                    @Query("groupLev") String groupLev,
                                                    @Query("supplierCode") String supplierCode,
                                                    @Query("supplierName") String supplierName,
                                                    @Query("proId") String proId,
                                                    @Query("supplierCodeOrName") String supplierCodeOrName);

    /**
     * The no-argument overload of getTokenNew: a GET with no query string, read as TokenBean, the
     * type signGet and signUpdate also return.
     */
    @GET("oss/token")
    Observable<TokenBean> getTokenNew();

    /**
     * The FileUploadBean body is serialized by the converter; the reply is a FileUploadSignBean.
     */
    @POST("common/file/get/upload-sign")
    Observable<FileUploadSignBean> getUploadSign(@Body FileUploadBean body);

    @GET("ennProjectService/getUserLinkList")
    Observable<RenyuanguajieResponse> getUserLinkList(@Query("userid") String userid);

    /**
     * visaId becomes a path segment in getVisaAuditDetail, getVisaDetail and getVisaLog; each
     * reads its own response type.
     */
    @GET("app/visa/audit/detail/{visaId}")
    Observable<GetVisaAuditDetailResponse> getVisaAuditDetail(@Path("visaId") String visaId);

    @GET("app/visa/{visaId}")
    Observable<GetVisaDetailResponse> getVisaDetail(@Path("visaId") String visaId);

    /**
     * Thirteen keys; gid is a query key here, while getVisaDetail puts the id in the path.
     */
    @GET("app/visa/page")
    Observable<GetVisaListResponse> getVisaList(@Query("userId") String userId,
                                                @Query("ecode") String ecode,
                                                @Query("groupLev") String groupLev,
                                                @Query("pageNum") String pageNum,
                                                @Query("pageSize") String pageSize,
                                                @Query("orderIdLike") String orderIdLike,
                                                @Query("proNameLike") String proNameLike,
                                                @Query("proProcessId") String proProcessId,
                                                @Query("proTypeId") String proTypeId,
                                                @Query("proCodeLike") String proCodeLike,
                                                @Query("status") String status,
                                                @Query("createUserNameLike") String createUserNameLike,
                                                @Query("gid") String gid);

    @GET("app/visa/log/{visaId}")
    Observable<GetVisaLogResponse> getVisaLog(@Path("visaId") String visaId);

    @GET("v1.0.0/app/proBi/page/pro")
    Observable<GetVisaProListResponse> getVisaProjectList(@Query("userId") String userId,
                                                          @Query("ecode") String ecode,
                                                          @Query("groupLev") String groupLev,
                                                          @Query("filter") String filter,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("pageSize") String pageSize);

    @GET("visaType")
    Observable<GetVisaTypeResponse> getVisaType();

    /**
     * Coordinates are sent as lon and lat, not longitude and latitude; postLog posts a
     * TianQiLogBean and also reads a TianqiResponse.
     */
    @GET("mobile/weather/warning")
    Observable<TianqiResponse> getWeather(@Query("weatherWarningScenarioId") String weatherWarningScenarioId,
                                          @Query("lon") String lon,
                                          @Query("lat") String lat);

    @GET("v1.0.0/app/proBi/page/welding")
    Observable<GetProjectListResponse1> getWeldingList(@Query("ecode") String ecode,
                                                       @Query("groupLev") String groupLev,
                                                       @Query("proName") String proName,
                                                       @Query("typeId") String typeId,
                                                       @Query("proCode") String proCode,
                                                       @Query("process") String process,
                                                       @Query("pageNum") String pageNum,
                                                       @Query("pageSize") String pageSize);

    /**
     * Sends only code.
     */
    @GET("ennProjectHjAndSyInfoService/getXmbList")
    Observable<GetXmbListResponse> getXmbList(@Query("code") String code);

    /**
     * getZLZGInfo sends proid and userid; getZLZGInfoDetail sends only zlzgid.
     */
    @GET("ennProjectService/getZLZGInfo")
    Observable<ThreeChangeGetHistoryInfoResponse> getZLZGInfo(@Query("proid") String proid,
                                                              @Query("userid") String userid);

    @GET("ennProjectService/getZLZGInfoDetail")
    Observable<GetQualityChangeDetailResponse> getZLZGInfoDetail(@Query("zlzgid") String zlzgid);

    /**
     * Eleven keys with lowercase paging; zgstate, prostate and zgtype are independent strings,
     * each omitted when null.
     */
    @GET("ennProjectCleanService/getZgqdCleanList")
    Observable<GetCleanZGQDResponse> getZgqdCleanList(@Query("ecode") String ecode,
                                                      @Query("procode") String procode,
                                                      @Query("proname") String proname,
                                                      @Query("pagesize") String pagesize,
                                                      @Query("pagenum") String pagenum,
                                                      @Query("zgstate") String zgstate,
                                                      @Query("prostate") String prostate,
                                                      @Query("zgtype") String zgtype,
                                                      @Query("userid") String userid,
                                                      @Query("isall") String isall,
                                                      @Query("exceldaochu") String exceldaochu);

    @GET("ennProjectService/getbjhgFileList")
    Observable<GetImageListResponse> getbjhgFileList(@Query("proid") String proid,
                                                     @Query("jgzlid") String jgzlid,
                                                     @Query("userid") String userid);

    @GET("jgysScoreData/listByHsjdId")
    Observable<PingfenDetailBean> getdataHsjd(@Query("hsjdId") String hsjdId);

    /**
     * Keys go in the order groupLev, ecode, userId, the reverse of the userId, ecode, groupLev
     * that getHomePro starts with.
     */
    @GET("app/constructionDynamicPlanData/total")
    Observable<CountByUserBean> getdongtaitotal(@Query("groupLev") String groupLev,
                                                @Query("ecode") String ecode,
                                                @Query("userId") String userId);

    /**
     * fineId becomes a path segment under log.
     */
    @GET("app/pro/fine/log/{fineId}")
    Observable<FineLogBean> getfineLog(@Path("fineId") String fineId);

    @GET("jgysScoreData/listConfSelect/{proTypeId}/{hsjdId}")
    Observable<ListConfSelectBean> getjgysScoreData(@Path("proTypeId") String proTypeId,
                                                    @Path("hsjdId") String hsjdId);

    /**
     * getonlinedevices and selectrecords send a token header with a caller-built body; getsummary
     * posts under the same api/projectsummay prefix without any header.
     */
    @POST("api/projectsummay/getonlinedevices")
    Observable<GetonlinedevicesResponse> getonlinedevices(@Header("token") String token, @Body RequestBody route);

    /**
     * userId and code are both path segments, so neither may be null; the reply type TianQiPerBean
     * is also what the one-argument submitCheck returns.
     */
    @GET("permission/hasAuthority/userId/{userId}/code/{code}")
    Observable<TianQiPerBean> getper(@Path("userId") String userId, @Path("code") String code);

    @GET("ennProjectService/getphone")
    Observable<GetPhoneResponse> getphone(@Query("username") String username);

    @POST("api/projectsummay/getsummary")
    Observable<GetsummaryResponse> getsummary(@Body RequestBody route);

    /**
     * The six score writes post a JgysScorePrimaryBean and read a ListConfSelectBean;
     * jgysScorePrimary, jgysScoreSecond and jgysScoreData each have a plain path and a /submit
     * path, and the Java names follow them only loosely, so the path is the guide.
     */
    @POST("jgysScoreData")
    Observable<ListConfSelectBean> jgysScoreData(@Body JgysScorePrimaryBean body);

    @POST("jgysScoreData/submit")
    Observable<ListConfSelectBean> jgysScoreDatasubmit(@Body JgysScorePrimaryBean body);

    @POST("jgysScorePrimary")
    Observable<ListConfSelectBean> jgysScorePrimary(@Body JgysScorePrimaryBean body);

    @POST("jgysScoreSecond")
    Observable<ListConfSelectBean> jgysScoreSecond(@Body JgysScorePrimaryBean body);

    @POST("jgysScoreSecond/submit")
    Observable<ListConfSelectBean> jgysScoresecondsubmit(@Body JgysScorePrimaryBean body);

    @POST("jgysScorePrimary/submit")
    Observable<ListConfSelectBean> jgysScoresubmit(@Body JgysScorePrimaryBean body);

    @DELETE("moduleFile/{gid}")
    Observable<BaseSwaggerResponse> moudleFile(@Path("gid") String gid);

    @POST("app/pro/fine/audit/pass")
    Observable<BaseSwaggerResponse> passFine(@Body FinePassResPonse body);

    /**
     * postCameraAndStart and postProCameraDanger post the same CamerDangerResponse type and read
     * CamerDangerBean, to pro/danger/oper/base/start/work and proCameraDanger/save.
     */
    @POST("pro/danger/oper/base/start/work")
    Observable<CamerDangerBean> postCameraAndStart(@Body CamerDangerResponse body);

    @POST("mobile/weather/warning/log")
    Observable<TianqiResponse> postLog(@Body TianQiLogBean body);

    @POST("proCameraDanger/save")
    Observable<CamerDangerBean> postProCameraDanger(@Body CamerDangerResponse body);

    @POST("proConnection/App")
    Observable<TlyPopoupQrInfo> postProConnection(@Body PengjieBean body);

    /**
     * Posts a ProjectCheckFeedbackResponse and reads a ProjectExamineResponse.
     */
    @POST("app/projectExamineCheck/feedback")
    Observable<ProjectExamineResponse> postProjectFeedback(@Body ProjectCheckFeedbackResponse body);

    /**
     * proAqjdTechSave and proHsjdView both post an AnqjdResponse and read a DServerResponse; only
     * the path differs.
     */
    @POST("proAqjdTech/save")
    Observable<DServerResponse> proAqjdTechSave(@Body AnqjdResponse body);

    @POST("app/proDesign/save")
    Observable<DServerResponse> proDesignSave(@Body DesignTaskSaveResponse body);

    @POST("proHsjdView")
    Observable<DServerResponse> proHsjdView(@Body AnqjdResponse body);

    /**
     * A GET keyed only by a dangerId path segment, so a null throws.
     */
    @GET("proCameraDanger/pushStopsToRisk/{dangerId}")
    Observable<DServerResponse> pushStopToRisk(@Path("dangerId") String dangerId);

    @PUT("jgysScore")
    Observable<PeoPleResponse> putJgsysScore(@Body PeopleRequest body);

    @PUT("proConnection/App")
    Observable<TlyPopoupQrInfo> putProConnection(@Body PengjieBean body);

    /**
     * A PUT with a PutProjectExamineCheckResponse body; deleteExamineCheck uses the same
     * app/projectExamineCheck prefix with gid appended.
     */
    @PUT("app/projectExamineCheck")
    Observable<ProjectExamineResponse> putProjectExamineCHeck(@Body PutProjectExamineCheckResponse body);

    /**
     * Posts a TlyQrBody and reads a TlyPopoupQrInfo, the same type postProConnection and
     * putProConnection return.
     */
    @POST("qrCodeGyroRecord/saveOrGet")
    Observable<TlyPopoupQrInfo> qrCodeGyroRecord(@Body TlyQrBody body);

    /**
     * Four keys with pagenum before pagesize.
     */
    @GET("ennProjectService/queryDeviceInformationList")
    Observable<GetSBCJResponse> queryDeviceInformationList(@Query("equipmenttype") String equipmenttype,
                                                           @Query("pagenum") String pagenum,
                                                           @Query("pagesize") String pagesize,
                                                           @Query("manufacturer") String manufacturer);

    /**
     * Six keys in the order pagesize, pagenum, flag, proid, userid, unitid.
     */
    @GET("ennQuantityManageService/queryGclInfo")
    Observable<QueryGclInfoResponse> queryGclInfo(@Query("pagesize") String pagesize,
                                                  @Query("pagenum") String pagenum,
                                                  @Query("flag") String flag,
                                                  @Query("proid") String proid,
                                                  @Query("userid") String userid,
                                                  @Query("unitid") String unitid);

    /**
     * The visa writes all post a caller-built body: saveVisa, submitVisa, reSaveVisa and
     * reSubmitVisa read SaveVisaResponse, while visaBack, visaPass and visaReject read
     * BaseSwaggerResponse. The path alone picks the step.
     */
    @POST("app/visa/resave")
    Observable<SaveVisaResponse> reSaveVisa(@Body RequestBody route);

    @POST("app/visa/resubmit")
    Observable<SaveVisaResponse> reSubmitVisa(@Body RequestBody route);

    /**
     * A PUT with a RectifierResponse body whose reply is read as PengJieListResponse.
     */
    @PUT("mobile/issue/rectifier")
    Observable<PengJieListResponse> rectifier(@Body RectifierResponse body);

    @POST("app/pro/fine/audit/reject")
    Observable<BaseSwaggerResponse> rejectFine(@Body FinePassResPonse body);

    /**
     * Five keys on a bodiless POST; reason is encoded by Retrofit, so text with spaces or "&" can
     * be passed raw.
     */
    @POST("ennProjectService/rejectSJDesign")
    Observable<RServerResponse> rejectSJDesign(@Query("proid") String proid,
                                               @Query("taskid") String taskid,
                                               @Query("reason") String reason,
                                               @Query("geter") String geter,
                                               @Query("geterid") String geterid);

    @POST("ennProjectService/rejectSJDesignJQ")
    Observable<AServerResponse> rejectSJDesignJQ(@Query("proid") String proid,
                                                 @Query("taskid") String taskid,
                                                 @Query("checkinfo") String checkinfo,
                                                 @Query("geter") String geter,
                                                 @Query("geterid") String geterid,
                                                 @Query("createnum") String createnum);

    /**
     * A GET with gid and beizhu; beizhu is encoded by Retrofit, so it is passed unencoded.
     */
    @GET("ennProjectService/rejectView")
    Observable<AServerResponse> rejectView(@Query("gid") String gid, @Query("beizhu") String beizhu);

    /**
     * The caller-built body is sent as given and read as a DServerResponse.
     */
    @POST("ennSecurityManageService/reportDangerOperation")
    Observable<DServerResponse> reportDangerOperation(@Body RequestBody route);

    /**
     * reportGXMedia and reportGxMedia differ in Java only by letter case; they post to different
     * services, the second to proGxLog/reportGxMedia, and both read ReportMediaResponse, as
     * syncGxPhotos and addVideo do.
     */
    @POST("ennProjectService/reportGXMedia")
    Observable<ReportMediaResponse> reportGXMedia(@Body RequestBody route);

    @POST("proGxLog/reportGxMedia")
    Observable<ReportMediaResponse> reportGxMedia(@Body RequestBody route);

    /**
     * Like addInspectionFile, the part map is the whole request; a null or empty map fails before
     * sending.
     */
    @Multipart
    @POST("ennProjectService/reportbjhgPhoto")
    Observable<AServerResponse> reportbjhgPhoto(@PartMap Map<String, RequestBody> paramMaps);

    /**
     * saveAfterFile and submitAfterFile post caller-built bodies under
     * v1.0.0/app/paymentOrderFile, the submit path ending in destroy/after/image/submit; both read
     * BaseSwaggerResponse.
     */
    @POST("v1.0.0/app/paymentOrderFile")
    Observable<BaseSwaggerResponse> saveAfterFile(@Body RequestBody route);

    @POST("mobile/menu/my/save/batch")
    Observable<MyMenuBean> saveMyMenu(@Body AddMenuResponse body);

    /**
     * savePaymentOrder reads SavePaymentOrderResponse while submitPaymentOrder reads
     * BaseSwaggerResponse, though both post a caller-built body.
     */
    @POST("v1.0.0/app/paymentOrder")
    Observable<SavePaymentOrderResponse> savePaymentOrder(@Body RequestBody route);

    /**
     * array is marked encoded, so the caller percent-encodes it; a raw "&" would split it into
     * extra query parameters. isupdate is always sent as "true" or "false". The map's entries
     * (the zipped photos) go as parts; a null map throws and an empty map cannot be built.
     */
    @Multipart
    @POST("ennProDigitalSupervisorService/saveQualityInfo")
    Observable<SaveQualityInfoResponse> saveQualityInfo(@Query(value = "array", encoded = true) String array,
                                                        @Query("proid") String proid,
                                                        @Query("userid") String userid,
                                                        @Query("creater") String creater,
                                                        @Query("reportgid") String reportgid,
                                                        @Query("segment") String segment,
                                                        @Query("dictgxid") String dictgxid,
                                                        @Query("isupdate") boolean isupdate,
                                                        @Query("deletefiles") String deletefiles,
                                                        @PartMap Map<String, RequestBody> datas);

    /**
     * Same path as saveQualityInfo, also sent as multipart. array here goes in the URL and is
     * encoded by Retrofit.
     */
    @Multipart
    @POST("ennProDigitalSupervisorService/saveQualityInfo")
    Observable<SaveQualityInfoResponse> saveQualityInfo2222(@Query("array") String array,
                                                            @PartMap Map<String, RequestBody> paramMaps);

    /**
     * Like saveQualityInfo but without segment and dictgxid: array is marked encoded and must
     * arrive percent-encoded, isupdate is always sent, and the part map must be non-null and hold
     * at least one entry for the multipart body to build.
     */
    @Multipart
    @POST("ennProDigitalSupervisorService/saveSecurityInfo")
    Observable<SaveSecurityInfoResponse> saveSecurityInfo(@Query(value = "array", encoded = true) String array,
                                                          @Query("proid") String proid,
                                                          @Query("userid") String userid,
                                                          @Query("creater") String creater,
                                                          @Query("reportgid") String reportgid,
                                                          @Query("isupdate") boolean isupdate,
                                                          @Query("deletefiles") String deletefiles,
                                                          @PartMap Map<String, RequestBody> datas);

    @POST("app/visa/save")
    Observable<SaveVisaResponse> saveVisa(@Body RequestBody route);

    @POST("api/projectsummay/selectrecords")
    Observable<SelectrecordsResponse> selectrecords(@Header("token") String token, @Body RequestBody route);

    /**
     * signGet and signUpdate share grantCode and userId and read TokenBean; signUpdate is a
     * bodiless PUT with signUrl as an ordinary query value, so Retrofit encodes it and a
     * pre-encoded %2F would go out as %252F.
     */
    @GET("user/sign/get")
    Observable<TokenBean> signGet(@Query("userId") String userId, @Query("grantCode") String grantCode);

    /**
     * The Java name is signIn while the path ends in updateHSJDSign; five keys, with address and
     * position as separate strings.
     */
    @GET("ennProjectService/updateHSJDSign")
    Observable<RServerResponse> signIn(@Query("hsid") String hsid,
                                       @Query("userid") String userid,
                                       @Query("ecode") String ecode,
                                       @Query("address") String address,
                                       @Query("position") String position);

    @PUT("user/sign/update")
    Observable<TokenBean> signUpdate(@Query("signUrl") String signUrl,
                                     @Query("userId") String userId,
                                     @Query("grantCode") String grantCode);

    @GET("ennProjectService/saveProListTop")
    Observable<RServerResponse> stickProject(@Query("userid") String userid, @Query("projectcode") String projectcode);

    /**
     * Text values travel as query keys while the part map forms the multipart body; a null or
     * empty map fails before sending, and a null reason or mc is simply omitted.
     */
    @Multipart
    @POST("ennProjectService/stopPro")
    Observable<AServerResponse> stopPro(@Query("proid") String proid,
                                        @Query("userid") String userid,
                                        @Query("username") String username,
                                        @Query("isstop") String isstop,
                                        @Query("reason") String reason,
                                        @Query("mc") String mc,
                                        @PartMap Map<String, RequestBody> paramMaps);

    @POST("webSocket/pull")
    Observable<GetPushResponse> stopPush(@Header("token") String token, @Body RequestBody route);

    @POST("v1.0.0/app/paymentOrderFile/destroy/after/image/submit")
    Observable<BaseSwaggerResponse> submitAfterFile(@Body RequestBody route);

    /**
     * Overload of the two-argument submitCheck, resolved by argument count: this one puts gid into
     * the path of app/projectExamine/submit, sends an empty body, and reads a TianQiPerBean.
     */
    @POST("app/projectExamine/submit/{gid}")
    Observable<TianQiPerBean> submitCheck(@Path("gid") String gid);

    @POST("v1.0.0/app/paymentOrder/submit")
    Observable<BaseSwaggerResponse> submitPaymentOrder(@Body RequestBody route);

    /**
     * Posts the same PengjieBean type as postProConnection, to the /submit path, but reads a
     * PengjieSubmitBean.
     */
    @POST("proConnection/App/submit")
    Observable<PengjieSubmitBean> submitProConnection(@Body PengjieBean body);

    @POST("app/visa/submit")
    Observable<SaveVisaResponse> submitVisa(@Body RequestBody route);

    @POST("auth/app/switch/account")
    Observable<LoginBean> switchLoginApp(@Body LoginRequest body);

    @POST("ennProjectWorkControlService/syncGxPhotos")
    Observable<ReportMediaResponse> syncGxPhotos(@Body RequestBody route);

    /**
     * A GET carrying sixteen values; gid comes first and deviceTypeCode is not sent, unlike
     * addHjInfo.
     */
    @GET("ennProjectHjAndSyInfoService/updateHj")
    Observable<CServerResponse> updateHj(@Query("gid") String gid,
                                         @Query("code") String code,
                                         @Query("name") String name,
                                         @Query("sbxh") String sbxh,
                                         @Query("productor") String productor,
                                         @Query("buydate") String buydate,
                                         @Query("cursgdwid") String cursgdwid,
                                         @Query("sgdwid") String sgdwid,
                                         @Query("frstate") String frstate,
                                         @Query("type") String type,
                                         @Query("pressurerange") String pressurerange,
                                         @Query("precisiongrade") String precisiongrade,
                                         @Query("xmb") String xmb,
                                         @Query("assetnum") String assetnum,
                                         @Query("usecycle") String usecycle,
                                         @Query("imeicode") String imeicode);

    /**
     * A form-encoded POST; both fields are encoded by Retrofit, unlike updatePro's pre-encoded
     * proinfo, and a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("ennProjectService/updatebjhgReport")
    Observable<AServerResponse> updatebjhgReport(@Field("proid") String proid, @Field("info") String info);

    /**
     * The part is sent as built; a null part is skipped and, with no other part, the multipart
     * body fails to build. The path is the same uploadImg endpoint UploadGxPhotosParam declares.
     */
    @Multipart
    @POST("api/intelligence-engineering-service/v1/fileController/uploadImg")
    Observable<AnquanUpLoadPicture> uploadPicture(@Part MultipartBody.Part file);

    /**
     * versionInfo and versionInfobig take no arguments and read VersionInfoResponse; they differ
     * only by the 64 suffix on the path.
     */
    @GET("proMobileupdateAndroid/versionInfo")
    Observable<VersionInfoResponse> versionInfo();

    @GET("proMobileupdateAndroid/versionInfo64")
    Observable<VersionInfoResponse> versionInfobig();

    @POST("app/visa/audit/back")
    Observable<BaseSwaggerResponse> visaBack(@Body RequestBody route);

    @POST("app/visa/audit/pass")
    Observable<BaseSwaggerResponse> visaPass(@Body RequestBody route);

    @POST("app/visa/audit/reject")
    Observable<BaseSwaggerResponse> visaReject(@Body RequestBody route);

}
