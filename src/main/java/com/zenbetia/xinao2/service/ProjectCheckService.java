/*
 * Issues the network calls for project acceptance through one shared instance. The queries, the
 * detail upload and the delete each hand RequestExecutor an anonymous ARequestCallback with a
 * non-POST flag, a URL, a parameter object, an event id and a Gson response class. The four media
 * methods work differently: each wraps one file as a SpotFile, builds form fields from
 * UploadZGDataParam or FeedBackZGParam and passes both to FileUploader, so none of them sets an
 * event id. The zip and video variants of each upload share one URL and one field builder.
 */
package com.zenbetia.xinao2.service;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.FileUploader;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ActionSheetModel;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckUploadModel;
import com.zenbetia.xinao2.model.business.UploadCheckDetailEvent;
import com.zenbetia.xinao2.network.request.DelZgInfoParam;
import com.zenbetia.xinao2.network.request.FeedBackZGParam;
import com.zenbetia.xinao2.network.request.GetChangeTypeParam;
import com.zenbetia.xinao2.network.request.GetProjectCheckDetailParam;
import com.zenbetia.xinao2.network.request.GetProjectCheckListParam;
import com.zenbetia.xinao2.network.request.GetQuestionEventParam;
import com.zenbetia.xinao2.network.request.UploadCheckDetailParam;
import com.zenbetia.xinao2.network.request.UploadZGDataParam;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetChangeTypeResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjectCheckDetailResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjetCheckListResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetQuestionDescResponse;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckRecordsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目验收 服务
 */

public class ProjectCheckService {

    /**
     * Built at class load. The private constructor makes it the only instance, reached through
     * getInstance.
     */
    private static ProjectCheckService instance = new ProjectCheckService();

    private ProjectCheckService() {

    }

    public static ProjectCheckService getInstance() {
        return instance;
    }


    /**
     * 获取项目信息
     *
     * @param user              用户
     * @param sgdwid            施工单位ID
     * @param location          位置
     * @param pageNo            页码
     * @param pageSizes         每页容量
     * @param searchRequestParameter 查詢
     */
    public void getProjetListEvent(final User user, final String sgdwid, final String location,
                                   final int pageNo, final int pageSizes,final SearchProjectParameter searchRequestParameter) {
        // Fetches a paged project list for a construction unit and location, filtered by the
        // search parameter. Results are tagged GetProjectListDoneEvent and parsed as
        // GetProjetCheckListResponse.
        RequestExecutor.execute(new ARequestCallback<GetProjetCheckListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getProjectList();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Uses the six-argument GetProjectCheckListParam overload. getZGRecordsDetailEvent
                // reuses the same class with only the user and the project id.
                return new GetProjectCheckListParam(user, sgdwid, location, pageNo, pageSizes,searchRequestParameter);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetProjectListDoneEvent;
            }

            @Override
            public Class<GetProjetCheckListResponse> getResponseClass() {
                return GetProjetCheckListResponse.class;
            }

        });
    }


    /**
     * 获取工程验收列表详细信息
     *
     * @param user
     * @param proid 项目id
     */
    public void getZGRecordsDetailEvent(final User user, final int proid) {
        // Fetches one project's acceptance records. proid is an int here, and the parameters come
        // from the two-argument form of the class the list call uses.
        RequestExecutor.execute(new ARequestCallback<ProjectCheckRecordsResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getRecordsList();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetProjectCheckListParam(user, proid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetRecordsListDoneEvent;
            }

            @Override
            public Class<ProjectCheckRecordsResponse> getResponseClass() {
                return ProjectCheckRecordsResponse.class;
            }
        });
    }

    /**
     * 获取变更类型
     */
    public void getChangeTypeEvent() {
        // Takes no input. GetChangeTypeParam is built with no arguments, so nothing from the
        // caller shapes the request.
        RequestExecutor.execute(new ARequestCallback<GetChangeTypeResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getChangeType();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetChangeTypeParam();
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetChangeTyapeDoneEvent;
            }

            @Override
            public Class<GetChangeTypeResponse> getResponseClass() {
                return GetChangeTypeResponse.class;
            }
        });
    }

    /**
     * 获取问题描述
     *
     * @param pid
     */
    public void getQuestionDescEvent(final List<ActionSheetModel> pid) {
        // Requests question descriptions for a list of ActionSheetModel selections, all handed to
        // GetQuestionEventParam in one request.
        RequestExecutor.execute(new ARequestCallback<GetQuestionDescResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getQuestionDescription();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetQuestionEventParam(pid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetQuestionDescDoneEvent;
            }

            @Override
            public Class<GetQuestionDescResponse> getResponseClass() {
                return GetQuestionDescResponse.class;
            }
        });
    }


    /**
     * 上传验收数据
     *
     * @param pcuModel
     */
    public void uploadZGDataSource(ProjectCheckUploadModel pcuModel, String filepath, int id, int isUpPic) {
        // Uploads acceptance data as one zip file, with form fields from UploadZGDataParam built
        // from the model, the id and the isUpPic flag. It targets the uploadApplyVideo URL, the
        // same endpoint uplodProCheckApply uses; the two calls differ only in the file tag.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(filepath, "zip"));
        UploadZGDataParam instance = new UploadZGDataParam(pcuModel, id, isUpPic);
        String urlString = ServiceUrlManage.uploadApplyVideo();
        FileUploader.execute(spotFiles, urlString, instance.toMap());
    }

    /**
     * 验收信息反馈
     *
     * @param user
     * @param id
     * @param aCase
     */
    public void feedBackZGDataSource(final User user, final int id, final String aCase, String filePath, int doneid,
                                     int isPic) {
        // Sends feedback as one zip file, with FeedBackZGParam fields built from the user, id,
        // case text, doneid and isPic. uploadProjectCheckFeedBackyVideo sends to the same
        // uploadFeedbackVideo URL with a "video" tag instead.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(filePath, "zip"));
        FeedBackZGParam instance = new FeedBackZGParam(user, id, aCase, doneid, isPic);
        String urlString = ServiceUrlManage.uploadFeedbackVideo();
        FileUploader.execute(spotFiles, urlString, instance.toMap());
    }

    /**
     * 验收详情
     *
     * @param cleDescription
     */
    public void getCheckDetailEvent(final CheckListEventModel cleDescription) {
        // Loads the acceptance details for one checklist entry. GetProjectCheckDetailParam builds
        // the parameters from it.
        RequestExecutor.execute(new ARequestCallback<GetProjectCheckDetailResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getDetailEventUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetProjectCheckDetailParam(cleDescription);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.GetCheckDetailDoneEvent;
            }

            @Override
            public Class<GetProjectCheckDetailResponse> getResponseClass() {
                return GetProjectCheckDetailResponse.class;
            }
        });
    }

    /**
     * 反馈详情
     *
     * @param detailInfo
     */
    public void uploadCheckDetail(final String apiPath, final UploadCheckDetailEvent detailInfo,
                                  final User user) {
        // The endpoint is whatever apiPath the caller passes, not a ServiceUrlManage URL, so one
        // method can serve more than one detail endpoint. The reply is parsed only as the base
        // AServerResponse.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return apiPath;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadCheckDetailParam(detailInfo, user);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadCHeckDetailDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * 上传验收视频说明
     *
     * @param videopath
     * @param model
     */
    public void uplodProCheckApply(final String videopath, final ProjectCheckUploadModel model,
                                   int id, int isUpPic) {
        // Video counterpart of uploadZGDataSource: it uses the same UploadZGDataParam fields and
        // the same uploadApplyVideo URL, with the file tagged "video".
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(videopath, "video"));
        UploadZGDataParam instance = new UploadZGDataParam(model, id, isUpPic);
        FileUploader.execute(spotFiles, ServiceUrlManage.uploadApplyVideo(), instance.toMap());
    }

    /**
     * 上传项目验收反馈视频说明
     *
     * @param user
     * @param id
     * @param aCase
     * @param filePath
     * @param doneid
     * @param ispic
     */
    public void uploadProjectCheckFeedBackyVideo(final User user, final int id,
                                                 final String aCase, String filePath, int doneid, int ispic) {
        // Video counterpart of feedBackZGDataSource, sharing its FeedBackZGParam fields and its
        // uploadFeedbackVideo URL.
        List<SpotFile> spotFiles = new ArrayList<>();
        spotFiles.add(new SpotFile(filePath, "video"));
        FeedBackZGParam instance = new FeedBackZGParam(user, id, aCase, doneid, ispic);
        FileUploader.execute(spotFiles, ServiceUrlManage.uploadFeedbackVideo(), instance.toMap());
    }

    /**
     * 删除施工项目
     *
     */
    public void delZgInfo(final int gid) {
        // Deletes by gid through DelZgInfoParam. Only a base AServerResponse is parsed, under
        // DelZgInfoDoneEvent.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.delZgInfoUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new DelZgInfoParam(gid);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.DelZgInfoDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
}
