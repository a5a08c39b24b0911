/*
 * Issues the construction-progress network requests: fetching progress event info for a project,
 * uploading indoor and outdoor progress lists, and fetching paged project lists. Each public
 * method builds an anonymous ARequestCallback and hands it to RequestExecutor.execute. The
 * callback's overrides supply the request-method flag, a URL from ServiceUrlManage, a parameter
 * object built from the captured arguments, an event id and the response class. Apart from its
 * single eagerly created instance the class holds no state, so the methods can be called in any
 * order.
 */
package com.zenbetia.xinao2.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.IndoorProjectModel;
import com.zenbetia.xinao2.model.business.OutdoorProjectModel;
import com.zenbetia.xinao2.network.request.GetProListSpecialParam;
import com.zenbetia.xinao2.network.request.GetPrograssEventParam;
import com.zenbetia.xinao2.network.request.UploadIndoorGclParam;
import com.zenbetia.xinao2.network.request.UploadOutdoorGclParam;
import com.zenbetia.xinao2.network.response.model.GetProjecProgress.GetProgressEvenInfoResponse;

import java.util.List;

/**
 * 施工进度上报 网络请求
 *
 */
public class ProjectProgressManagerService {
    /**
     * Private so that callers go through getInstance and share the one instance held in the static
     * field below.
     */
    private ProjectProgressManagerService() {
    }

    /**
     * Created eagerly when the class initializes; the class has no other fields, so this shared
     * instance carries no per-call state.
     */
    private static ProjectProgressManagerService instance = new ProjectProgressManagerService();

    public static ProjectProgressManagerService getInstance() {
        return instance;
    }

    /**
     * 获取进度上报事件信息
     */
    public void getPrograssEventInfo(final Project project) {

        // The project argument is final so the anonymous callback can capture it; it is used only
        // inside prepareParameters.
        RequestExecutor
                .execute(new ARequestCallback<GetProgressEvenInfoResponse>() {
                    @Override
                    public boolean isPost() {
                        // false marks this as a non-POST request, unlike the two upload methods
                        // below, which return true.
                        return false;
                    }

                    @Override
                    public String getUrl() {
                        return ServiceUrlManage.getProgressEventNewUrl();
                    }

                    @Override
                    public RequestParameter.IRequestParameter prepareParameters() {
                        return new GetPrograssEventParam(
                                 project);
                    }

                    @Override
                    public int getEventId() {
                        // The event constant comes from the xinao2 ResposeEventStatus class, while
                        // the two project-list methods further down use ResponseEventStatus from
                        // the xinao package.
                        return ResposeEventStatus.GetProgressListEvent;
                    }

                    @Override
                    public Class<GetProgressEvenInfoResponse> getResponseClass() {
                        return GetProgressEvenInfoResponse.class;
                    }

                });
    }

    /**
     * 室内工程进度上报
     */
    public void UploadIndoorPrograss(final User user, final Project project,
                                     final List<IndoorProjectModel> list) {
        // user, project and the list of indoor rows are passed whole into UploadIndoorGclParam;
        // this method itself does no checking for a null or empty list.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isPost() {
                // The two upload methods return true here, and the other requests in this class
                // return false.
                return true;

            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getUploadIndoorUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadIndoorGclParam(user, project, list);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadIndoorGclDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

        });
    }

    /**
     * 室外工程进度上报
     * */
    public void UploadOutdoorData(final User user, final Project project, final List<OutdoorProjectModel> uploadData) {
        // Built the same way as UploadIndoorPrograss; the two differ only in the URL, the
        // parameter class, the event id and the list element type.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isPost() {
                return true;

            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getUploadOutdoorUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadOutdoorGclParam(user, project, uploadData);
            }

            @Override
            public int getEventId() {
                return ResposeEventStatus.UploadOutdoorGclDoneEvent;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

        });
    }

    /**
     * 获取工程列表(支持查询条件)
     */
    public void getProListExceptGsh(final User user, final int pageNo, final int pageSize, final boolean isDisplay,
                                    final int type, final SearchProjectParameter searchProjectParameter) {
        // pageNo, pageSize and the search condition are passed on unchecked to
        // GetProListSpecialParam, so this method enforces no page range.
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                // This list call uses getWxzyListUrl, whereas getProGclList below uses
                // getProListExceGsh; otherwise the two build the same parameter class.
                return ServiceUrlManage.getWxzyListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetProListSpecialParam(user, pageNo, pageSize, isDisplay, type, searchProjectParameter);
            }

            @Override
            public int getEventId() {
                // Both project-list methods report GetProjectListEvent, so the event id alone does
                // not show which of them a result came from.
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }

        });
    }

    /**
     * 获取工程量工程列表
     */
    public void getProGclList(final User user, final int pageNo, final int pageSize, final boolean isDisplay,
                              final int type) {
        RequestExecutor.execute(new ARequestCallback<GetProjectListResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManage.getProListExceGsh();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Passes null as the search condition, the slot that getProListExceptGsh fills
                // from its caller.
                return new GetProListSpecialParam(user, pageNo, pageSize, isDisplay, type, null);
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
}
