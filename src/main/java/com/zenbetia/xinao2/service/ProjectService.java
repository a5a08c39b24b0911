/*
 * Wraps the app's server calls for projects, work procedures, notifications, groups,
 * welding-machine unbinding and check forms behind one shared service object. Most methods build
 * an anonymous ARequestCallback and pass it to RequestExecutor.execute. That callback supplies a
 * POST-or-not flag, a URL from ServiceUrlManage, a parameter map, an event id from
 * ResposeEventStatus or ResponseEventStatus, and the response class it is bound to. The upload
 * methods instead wrap one local path as a single-item SpotFile list and hand it, with a flat
 * string map, to FileUploader.execute. No method returns data, and the class keeps no state
 * between calls, so the calls need no particular order.
 */
package com.zenbetia.xinao2.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ProjectCheckUploadModel;
import com.zenbetia.xinao2.network.request.DeleteGxPhotosParam;
import com.zenbetia.xinao2.network.request.FeedBackZGParam;
import com.zenbetia.xinao2.network.request.GetGroupListParam;
import com.zenbetia.xinao2.network.request.GetGxPhotoRecordsParam;
import com.zenbetia.xinao2.network.request.GetGxgkListParam;
import com.zenbetia.xinao2.network.request.GidParam;
import com.zenbetia.xinao2.network.request.SmartNotifycationParam;
import com.zenbetia.xinao2.network.request.UploadConstructPhotoParam;
import com.zenbetia.xinao2.network.request.UploadGxPhotosParam;
import com.zenbetia.xinao2.network.request.UploadZGDataParam;
import com.zenbetia.xinao2.network.response.ACommonResponse;
import com.zenbetia.xinao2.network.response.FormDoneResponse;
import com.zenbetia.xinao2.network.response.model.GroupList.GetGroupListResponse;
import com.zenbetia.xinao2.network.response.model.GroupList.GroupRelResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetGxPhotoRecordsResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.GetProcedureListResponse;
import com.zenbetia.xinao2.network.response.model.WorkControl.PrecedureCommonListModel;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.CommissionProjectListResponse;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.NotifycationResponse;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanEventResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public method returns void. Whatever comes back is tied to the event id and response class
 * given to RequestExecutor, or is left to FileUploader for the file uploads.
 */
public class ProjectService {
    /**
     * Created once during class initialization, so every getInstance call returns this same
     * object. The class has no other fields, so sharing it carries no per-caller state.
     */
    private static ProjectService instance = new ProjectService();

    public static ProjectService getInstance(){
        return instance;
    }

    /**
     * Sends the user's notification-list request without POST. It shares its URL with
     * getCommissionProjectList but sends no paging values, and it binds the answer to
     * WorkPlanEventResponse under GetNotifycationListDoneEvent.
     */
    public void getNotifycationList(final User user){
        RequestExecutor.execute(new ARequestCallback<WorkPlanEventResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getNotifycationListEventUrl2();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // The one-argument SmartNotifycationParam is used here and in
                // getNotifycationEvent; the paged three-argument form appears only in
                // getCommissionProjectList.
                return new SmartNotifycationParam(user);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetNotifycationListDoneEvent;
            }

            @Override
            public Class<WorkPlanEventResponse> getResponseClass() {
                return WorkPlanEventResponse.class;
            }
        });
    }

    /**
     * Takes the same parameters as getNotifycationList but uses a different URL, response class
     * and event id, so the two requests are told apart by their event ids even though both start
     * from the same user.
     */
    public void getNotifycationEvent(final User user){
        RequestExecutor.execute(new ARequestCallback<NotifycationResponse>(){
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getSmartNotifycationUrl3();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new SmartNotifycationParam(user);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetNotifycationEventDone;
            }

            @Override
            public Class<NotifycationResponse> getResponseClass() {
                return NotifycationResponse.class;
            }
        });
    }

    /**
     * Pages through the project list with search filters. pageno, pagesize and parameter go
     * straight into GetGxgkListParam, and this method checks none of them.
     */
    public void getGjgxgkProList(final User user, final int pageno, final int pagesize, final SearchProjectParameter parameter) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getGjgxgkListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetGxgkListParam(user, pageno, pagesize, parameter);
            }

            @Override
            public int getEventId() {
                // Unlike the other methods, this id comes from ResponseEventStatus in the xinao
                // package rather than ResposeEventStatus, so any code matching on it must use that
                // constant.
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * Looks up one project by id against the same list URL as getGjgxgkProList. It sends only the
     * id through GidParam and reports under GetGxgkProByIdDoneEvent, so a single lookup is told
     * apart from a page fetch by its event id.
     */
    public void getGxgkProById(final String proid) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getGjgxgkListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GidParam(proid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetGxgkProByIdDoneEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }
        });
    }

    /**
     * 功能：获取所要查看的工序列表（工程发包：type=1）或器振机构填报的子工序列表(type=2)。
     * @param project
     * @param type
     */
    public void getProcedureList(final Project project, final int type) {
        // type does two jobs here: it picks the endpoint below and it is also sent as a request
        // parameter.
        RequestExecutor.execute(new ARequestCallback<GetProcedureListResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                String url = null;
                // Only 1 and 2 are mapped. Any other type leaves url null, and that null is what
                // getUrl returns.
                if (type == 1){
                    url = ServiceUrlManage.getProcedureUrl();
                }else if (type == 2){
                    url = ServiceUrlManage.getJsjdContent();
                }
                return url;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Built as an inline map rather than a parameter class. For project id "P1",
                // typeid "T3" and type 2, it yields proid=P1, typeid=T3 and type=2.
                return new RequestParameter.IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        Map<String, String> map = new HashMap<>();
                        // project is dereferenced only when toMap runs, so a null project throws
                        // there, not when getProcedureList is called.
                        map.put("proid", project.getId());
                        map.put("typeid", project.getTypeid());
                        // The empty-string concatenation turns the int into its decimal text, so 2
                        // becomes "2".
                        map.put("type", ""+type);
                        return map;
                    }
                };
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetProcedureListEvent;
            }

            @Override
            public Class<GetProcedureListResponse> getResponseClass() {
                return GetProcedureListResponse.class;
            }
        });
    }

    /**
     * 功能：上传工序相关的照片或视频。
     * @param procedure
     * @param path
     * @param doneId
     * @param ispic
     */
    public void uploadGxPhotos(PrecedureCommonListModel procedure, Project project, User user, String path, int doneId, int ispic) {
        // The URL used here is the same one uploadProcedureVideos sends to. The two methods differ
        // only in the file tag and in whether videoPosition is passed.
        List<SpotFile> list = new ArrayList<>();
        // The single path is sent as one SpotFile tagged "zip".
        list.add(new SpotFile(path, "zip"));
        String url = ServiceUrlManage.uploadGxVideos();
        // The five-argument UploadGxPhotosParam carries doneId and ispic but no videoPosition, and
        // its toMap result becomes the form fields sent with the file.
        FileUploader.execute(list, url, new UploadGxPhotosParam(user, project, procedure, doneId, ispic).toMap());
    }

    /**
     * 功能：上传工序相关的视频。
     * @param procedure
     * @param path
     * @param doneId
     * @param ispic
     * @param videoPosition
     */
    public void uploadProcedureVideos(User user, Project project, PrecedureCommonListModel procedure, String path, int doneId, int ispic, int videoPosition) {
        List<SpotFile> list = new ArrayList<>();
        // Tags the single file as "video" instead of "zip".
        list.add(new SpotFile(path, "video"));
        String url = ServiceUrlManage.uploadGxVideos();
        // The six-argument UploadGxPhotosParam adds videoPosition to the fields that
        // uploadGxPhotos sends.
        FileUploader.execute(list, url, new UploadGxPhotosParam(user, project, procedure, doneId, ispic, videoPosition).toMap());
    }

    /**
     * 功能：获取某项工序照片或视频记录
     * @param user
     * @param project
     * @param procedure
     */
    public void getGxPhotosRecords(User user, Project project, PrecedureCommonListModel procedure) {
        // user, project and procedure are not declared final but are read inside the anonymous
        // callback, so they must stay effectively final. Reassigning any of them in this method
        // would stop it compiling.
        RequestExecutor.execute(new ARequestCallback<GetGxPhotoRecordsResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getGxPhotosRecords();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // No copy is taken when getGxPhotosRecords runs. The parameter object is built
                // from the passed objects only when prepareParameters is called.
                return new GetGxPhotoRecordsParam(user, project, procedure);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetGxPhotoRecordsEvent;
            }

            @Override
            public Class<GetGxPhotoRecordsResponse> getResponseClass() {
                return GetGxPhotoRecordsResponse.class;
            }
        });
    }

    /**
     * 功能：删除某项工序的照片或视频。
     * @param ids
     */
    public void deleteGxPhotos(final List<SpotFile> ids) {
        // Deletes without POST. The whole SpotFile list is handed to DeleteGxPhotosParam, which
        // decides how the entries are written as parameters.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.deleteGxPhotos();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new DeleteGxPhotosParam(ids);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.DeleteGxPhotosDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * 功能：单位工程列表
     * @param user
     * @param pageno
     * @param pagesize
     */
    public void getCommissionProjectList(final User user, final int pageno, final int pagesize) {
        // Reuses the notification-list URL from getNotifycationList but adds paging through the
        // three-argument SmartNotifycationParam. It binds the answer to
        // CommissionProjectListResponse under GetCommissionProjectListDoneEvent.
        RequestExecutor.execute(new ARequestCallback<CommissionProjectListResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getNotifycationListEventUrl2();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new SmartNotifycationParam(user, pageno, pagesize);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetCommissionProjectListDoneEvent;
            }

            @Override
            public Class<CommissionProjectListResponse> getResponseClass() {
                return CommissionProjectListResponse.class;
            }
        });
    }

    /**
     * 功能：上传照片至各个工序。
     * @param procedure
     * @param zip
     * @param project
     * @param user
     * @param recordgxkey 作为checkindex参数上传
     */
    public void uploadConstructPhotos(PrecedureCommonListModel procedure, String zip, Project project, User user, String recordgxkey) {
        // Follows the same flow as uploadConstructVideo except for the file tag and the ispic
        // value: "zip" with ispic "1" here, and "video" with ispic "2" there.
        List<SpotFile> list = new ArrayList<>();
        list.add(new SpotFile(zip, "zip"));
        String url = ServiceUrlManage.uploadConstructPhotoUrl();
        UploadConstructPhotoParam param = new UploadConstructPhotoParam(procedure, project, user);
        // The put calls below write into the map that toMap returns, so that map must be mutable.
        // Any key of the same name set by UploadConstructPhotoParam is overwritten.
        Map<String,String> params = param.toMap();
        params.put("ispic", "1");
        // recordgxkey is sent under the name checkindex, not under its own name.
        params.put("checkindex", recordgxkey);
        FileUploader.execute(list, url, params);
    }

    /**
     * 功能：上传一段视频至各个工序。
     * @param procedure
     * @param video
     * @param project
     * @param user
     * @param recordgxkey
     */
    public void uploadConstructVideo(PrecedureCommonListModel procedure, String video, Project project, User user, String recordgxkey) {
        List<SpotFile> list = new ArrayList<>();
        list.add(new SpotFile(video, "video"));
        String url = ServiceUrlManage.uploadConstructPhotoUrl();
        UploadConstructPhotoParam param = new UploadConstructPhotoParam(procedure, project, user);
        Map<String,String> params = param.toMap();
        // "2" marks this upload as video, matching the "video" tag above; uploadConstructPhotos
        // sends "1" with its zip.
        params.put("ispic", "2");
        params.put("checkindex", recordgxkey);
        FileUploader.execute(list, url, params);
    }

    /**
     * Fetches the user's group list through GetGroupListParam and reports it under
     * GetGroupListDonEvent.
     */
    public void getGroupList(final User user) {
        RequestExecutor.execute(new ARequestCallback<GetGroupListResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getGroupListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetGroupListParam(user);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetGroupListDonEvent;
            }

            @Override
            public Class<GetGroupListResponse> getResponseClass() {
                return GetGroupListResponse.class;
            }
        });
    }

    /**
     * Takes no input, and the request it builds carries no parameters of its own.
     */
    public void getGroupRel() {
        RequestExecutor.execute(new ARequestCallback<GroupRelResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getGroupRel();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new RequestParameter.IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        // Each toMap call returns a fresh, empty map.
                        Map<String, String> map = new HashMap<>();
                        return map;
                    }
                };
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetGroupRelDoneEvent;
            }

            @Override
            public Class getResponseClass() {
                return GroupRelResponse.class;
            }
        });
    }

    /**
     * project and gxkey are captured by the inner classes without final, so they must remain
     * effectively final.
     */
    public void deleteConstructProcedure(Project project, String gxkey) {
        RequestExecutor.execute(new ARequestCallback<AServerResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.deleteProcedure();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new RequestParameter.IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        Map<String, String> map = new HashMap<>();
                        // project.getId() runs inside toMap, so a null project throws at that
                        // point rather than when deleteConstructProcedure is called.
                        map.put("proid", project.getId());
                        map.put("gxkey", gxkey);
                        return map;
                    }
                };
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.DeleteConstructProcedureDoneEvent;
            }

            @Override
            public Class getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * 功能：解除焊机绑定。
     * @param code
     */
    public void disconnectWeldingMech(final String code) {
        // Unbinds a welding machine by its code, which is sent as mcode.
        RequestExecutor.execute(new ARequestCallback<ACommonResponse>(){

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getDisconnectWelding();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new RequestParameter.IRequestParameter() {
                    // Unlike the other inline parameter objects, this map is a field created once
                    // per parameter object. Repeated toMap calls therefore return the same map,
                    // with mcode written into it again each time.
                    Map<String, String> map = new HashMap<String, String>();
                    @Override
                    public Map<String, String> toMap() {
                        map.put("mcode", code);
                        return map;
                    }
                };
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetDiconnectWeldingEvent;
            }

            @Override
            public Class getResponseClass() {
                return ACommonResponse.class;
            }
        });
    }

    /**
     * One of only three POST requests in the class, with uploadCheckFeedBackForm and
     * uploadConstructForm. The whole ProjectCheckUploadModel is turned into fields by
     * UploadZGDataParam.
     */
    public void uploadProjectCheckForm(final ProjectCheckUploadModel model) {
        RequestExecutor.execute(new ARequestCallback<FormDoneResponse>(){

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getUploadZGUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadZGDataParam(model);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadFormDoneEvent;
            }

            @Override
            public Class getResponseClass() {
                return FormDoneResponse.class;
            }
        });
    }

    /**
     * Posts the description text, with gid and user, through FeedBackZGParam to the feedback URL.
     * None of the three values is checked here.
     */
    public void uploadCheckFeedBackForm(final User user, final int gid, final String description) {
        RequestExecutor.execute(new ARequestCallback<FormDoneResponse>(){

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getFeedbackZGUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new FeedBackZGParam(user, gid, description);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadFeedbackFormDoneEvent;
            }

            @Override
            public Class<FormDoneResponse> getResponseClass() {
                return FormDoneResponse.class;
            }
        });
    }

    /**
     * Posts procedure form data with no file attached. It uses the three-argument
     * UploadGxPhotosParam and the uploadGxPhotos URL, not the uploadGxVideos URL used by the file
     * uploads.
     */
    public void uploadConstructForm(final User user, final Project project, final PrecedureCommonListModel procedure) {
        RequestExecutor.execute(new ARequestCallback<FormDoneResponse>(){

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.uploadGxPhotos();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // No doneId, ispic or videoPosition is supplied here, unlike the file uploads that
                // build the same parameter class.
                return new UploadGxPhotosParam(user, project, procedure);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadConstructFormDoneEvent;
            }

            @Override
            public Class<FormDoneResponse> getResponseClass() {
                return FormDoneResponse.class;
            }
        });
    }
}
