/*
 * Issues the network calls for danger-operation records through one shared instance. Most methods
 * hand RequestExecutor an anonymous ARequestCallback, which supplies a non-POST flag, a URL from
 * ServiceUrlManage, a parameter object, an event id and a Gson response class, and then return
 * void. The two media upload methods work differently: each wraps one file as a SpotFile, builds
 * form fields with UploadWxzyPhotoParam and passes both to FileUploader. The class keeps no
 * per-call state; the singleton is its only field.
 */
package com.zenbetia.xinao2.service;

import android.util.Log;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.BaseApplyTableModel;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.request.AddNewApllyTableParam;
import com.zenbetia.xinao2.network.request.ApplyWxzyParameters;
import com.zenbetia.xinao2.network.request.DelWxzyInfoParam;
import com.zenbetia.xinao2.network.request.GetWxzyParameters;
import com.zenbetia.xinao2.network.request.GetWxzyRecordsDetailParam;
import com.zenbetia.xinao2.network.request.GetWxzyTypeParameter;
import com.zenbetia.xinao2.network.request.UpdateWxzyStateParam;
import com.zenbetia.xinao2.network.request.UploadWxzyCheckStateParam;
import com.zenbetia.xinao2.network.request.UploadWxzyPhotoParam;
import com.zenbetia.xinao2.network.response.model.AddNewTableResponse.AddNewTableResponse;
import com.zenbetia.xinao2.network.response.model.DangerWork.GetWxzyTypeResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailTotalResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.WxzyReordsListResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.GetWxzyRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProLstResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 危险作业 服务 实现
 */

public class DangerOperationService {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking. The private constructor below keeps this the only instance.
     */
    private static DangerOperationService instance = new DangerOperationService();

    private DangerOperationService() {

    }

    public static DangerOperationService getInstance() {
        return instance;
    }

    /**
     * 获取作业列表
     *
     * @param sgdwid
     * @param isSp
     * @param pageNum
     * @param pageSize
     */
    public void getRecordsList(final User user, final String sgdwid, final boolean isSp, final int pageNum, final int pageSize) {
        // Builds the paged record-list request. Every argument is final because the anonymous
        // callback captures it.
        RequestExecutor.execute(new ARequestCallback<GetWxzyRecordsResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                //非sgdz角色使用SpWxzyListUrl的接口，sgdz使用getWxzyUrl()的接口
                if (!user.getRole().contains("sgdz")) {
                    return ServiceUrlManage.getSpWxzyListUrl();
                }
                return ServiceUrlManage.getWxzyUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Uses the five-argument GetWxzyParameters overload. getWxzyProList and
                // getWxzyProByCode use a six-argument form of the same class against a different
                // URL.
                return new GetWxzyParameters(user, sgdwid, isSp, pageNum, pageSize);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetWxzyRecordsEvent;
            }

            @Override
            public Class<GetWxzyRecordsResponse> getResponseClass() {
                return GetWxzyRecordsResponse.class;
            }

            // One of only two callbacks in this class that override getErrorMessage. It supplies
            // the danger_operation_no_records string resource, read through the application
            // context each time it is called.
            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.danger_operation_no_records);
            }
        });
    }

    public void getRecordsDetailInfo(final User user, final WxzyRecordsModel model, final boolean isDiff) {
        // The detail and check requests share one URL, parameter class and response class. Only
        // the event id differs, and isDiff picks it.
        RequestExecutor.execute(new ARequestCallback<GetDetailTotalResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getWxzyRecordDetailUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetWxzyRecordsDetailParam(user, model);
            }

            @Override
            public int getEventId() {
                // isDiff true reports under GetWxzyRecordsDetiaEvent and false under
                // GetCheckWxzyRecordsEvent, so two requests for the same record can still be told
                // apart by event id.
                return isDiff ? ResposeEventStatus.GetWxzyRecordsDetiaEvent
                        : ResposeEventStatus.GetCheckWxzyRecordsEvent;
            }

            @Override
            public Class<GetDetailTotalResponse> getResponseClass() {
                return GetDetailTotalResponse.class;
            }
        });

    }

    /**
     * 获取申报事件信息
     *
     * @param proid 项目id
     * @param dname
     */
    public void getApplyEventInfo(String proid, String dname) {
        // Hits the same getWxzyUrl endpoint and response class as getRecordsList's sgdz branch,
        // but with ApplyWxzyParameters and its own event id. proid and dname are not declared
        // final, yet the callback captures them, so they must stay effectively final.
        RequestExecutor.execute(new ARequestCallback<GetWxzyRecordsResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getWxzyUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new ApplyWxzyParameters(proid, dname);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetApplyEvent;
            }

            @Override
            public Class<GetWxzyRecordsResponse> getResponseClass() {
                return GetWxzyRecordsResponse.class;
            }
        });
    }

    /**
     * 上传申报表
     *
     * @param user           用户
     * @param baseApplyModel 申报表实体类
     */
    public void getUploadNewApplyTable(final User user, final BaseApplyTableModel baseApplyModel) {
        // Sends the new application table. AddNewApllyTableParam turns the user and model into
        // request parameters, and the reply is parsed as AddNewTableResponse.
        RequestExecutor.execute(new ARequestCallback<AddNewTableResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getAddNewTableUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new AddNewApllyTableParam(user, baseApplyModel);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetAddNewTableEvent;
            }

            @Override
            public Class<AddNewTableResponse> getResponseClass() {
                return AddNewTableResponse.class;
            }
        });
    }

    /**
     * 更改危险作业状态
     * @param user
     * @param model
     * @param frastate
     */
    public void getUpdateWxzy(final User user, final WxzyRecordsModel model, final int frastate) {
        // Changes one record's state to frastate. The reply is read only as the base
        // AServerResponse, so only the base fields are parsed.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getUpdateStatusUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UpdateWxzyStateParam(user, model, frastate);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetUpdateWxzyStateEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public String getErrorMessage() {
                // The failure text here is the generic upload_fail resource rather than a
                // record-specific one.
                return HostApplication.getApplication().getString(R.string.upload_fail);
            }
        });
    }

    /**
     * 上传给县公司验收的数据
     *
     * @param user
     * @param frastate
     * @param model
     * @param gkcs
     * @param qrGkcs
     */
    public void uploadWxzyCheckState(final User user, final int frastate, final String caseContent,
                                     final WxzyRecordsModel model, final int id,
                                     final List<WxczInfos> gkcs,
                                     final List<WxczInfos> qrGkcs) {
        // Sends the acceptance result for one record: the state, the case text, an id and two
        // WxczInfos lists, all bundled by UploadWxzyCheckStateParam. The reply is parsed only as
        // the base AServerResponse under UploadCheckStateEvent.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.uploadWxzyCheckStateUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadWxzyCheckStateParam(user, frastate, caseContent, model, id, gkcs, qrGkcs);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadCheckStateEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * 上传状态和照片
     *
     * @param zipFilePath
     * @param model
     */
    public void uploadChecStateAndPhoto(final String zipFilePath, final WxzyRecordsModel model,
                                        Map<Integer, WxczInfos> source, Map<Integer, WxczInfos> risk) {
        // This goes through FileUploader rather than RequestExecutor, so no event id or response
        // class is set. The zip is the only file and is tagged "zip". source and risk become form
        // fields through UploadWxzyPhotoParam.toMap().
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(zipFilePath, "zip"));
        UploadWxzyPhotoParam instance = new UploadWxzyPhotoParam(model, source, risk);
        String urlString = ServiceUrlManage.getUpdateWxzyUrl();
        FileUploader.execute(spotFiles, urlString, instance.toMap());
    }

    /**
     * 获取项目列表
     *
     * @param user              用户
     * @param pageIndex         页码
     * @param pageSize          页容量
     * @param sgdwID            施工单位ID
     * @param searchProjectParameter 查询请求参数
     */
    public void getWxzyProList(final User user, final int pageIndex, final int pageSize, final String sgdwID, final SearchProjectParameter searchProjectParameter) {
        // Pages through projects for the given construction unit. The fixed true flag and the
        // caller's search filter go into GetWxzyParameters, and results are tagged
        // GetWxzyProListDoneEvent.
        RequestExecutor.execute(new ARequestCallback<WxzyProLstResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getDangerOperationUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetWxzyParameters(user,pageIndex,pageSize,sgdwID,true,searchProjectParameter);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetWxzyProListDoneEvent;
            }

            @Override
            public Class<WxzyProLstResponse> getResponseClass() {
                return WxzyProLstResponse.class;
            }
        });
    }
    /**
     * Looks up projects by code against the same endpoint and response class as getWxzyProList. It
     * differs only in its filter and in its event id, GetWxzyProByCodeDoneEvent.
     */
    public void getWxzyProByCode(final User user, final int pageIndex, final int pageSize, final String sgdwID,final String code) {
        RequestExecutor.execute(new ARequestCallback<WxzyProLstResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getDangerOperationUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // A fresh filter with only the code set is built each time prepareParameters runs,
                // so no search state carries over between calls.
                SearchProjectParameter parameter=new SearchProjectParameter();
                parameter.setCode(code);
                return new GetWxzyParameters(user,pageIndex,pageSize,sgdwID,true,parameter);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetWxzyProByCodeDoneEvent;
            }

            @Override
            public Class<WxzyProLstResponse> getResponseClass() {
                return WxzyProLstResponse.class;
            }
        });
    }
    /**
     * 获取项目的危险作业记录
     *
     * @param project
     */
    public void getWxzyRecords(final WxzyProModel project) {
        // Fetches one project's records using a single "proid" parameter, parsed as
        // WxzyReordsListResponse.
        RequestExecutor.execute(new ARequestCallback<WxzyReordsListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getDangerOperationRecordUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new RequestParameter.IRequestParameter() {
                    // The map is built inside toMap, so project.getGid() is read when toMap runs,
                    // not when getWxzyRecords is called. A null project throws
                    // NullPointerException at that point.
                    @Override
                    public Map<String, String> toMap() {
                        Map<String, String> map = new HashMap<>();
                        map.put("proid", project.getGid());
                        return map;
                    }
                };
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetWxzyRecordDoneEvent;
            }

            // Returns a raw Class, whose value is WxzyReordsListResponse.
            @Override
            public Class getResponseClass() {
                return WxzyReordsListResponse.class;
            }
        });
    }

    /**
     * 上传危险作业视频说明
     *
     * @param videopath
     * @param model
     * @param qrSpMaps
     * @param qrDgMaps
     */
    public void uploadWxzyVideos(final String videopath, final WxzyRecordsModel model, Map<Integer, WxczInfos> qrSpMaps, Map<Integer, WxczInfos> qrDgMaps) {
        // Mirrors uploadChecStateAndPhoto: it uses the same UploadWxzyPhotoParam form fields, but
        // the single file is tagged "video" and goes to the uploadWxzyVideo URL through
        // FileUploader, with no event id.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(videopath, "video"));
        UploadWxzyPhotoParam instance = new UploadWxzyPhotoParam(model, qrSpMaps, qrDgMaps);
        Log.i("url", ServiceUrlManage.uploadWxzyVideo());
        ServiceUrlManage.uploadWxzyVideo();
        FileUploader.execute(spotFiles, ServiceUrlManage.uploadWxzyVideo(), instance.toMap());
    }


    /**
     * 获取危险作业类型
     * @param gid
     */
    public void getWxzyType(final int gid){
        // Requests the type list for one gid. GetWxzyTypeParameter carries only that id.
        RequestExecutor.execute(new ARequestCallback<GetWxzyTypeResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getWxzyTypeUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetWxzyTypeParameter(gid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetWxzyTypeDoneEvent;

            }

            @Override
            public Class<GetWxzyTypeResponse> getResponseClass() {
                return GetWxzyTypeResponse.class;
            }
        });
    }

    /**
     * 删除危险作业
     *
     */
    public void delWxzyInfo(final int gid) {
        // Deletes a record by gid. The outcome is parsed only as a base AServerResponse under
        // DelWxzyInfoDoneEvent.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.delWxzyInfoUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new DelWxzyInfoParam(gid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.DelWxzyInfoDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });

    }


}
