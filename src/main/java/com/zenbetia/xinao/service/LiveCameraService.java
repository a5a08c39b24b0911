/*
 * Wraps each camera-related server call in an anonymous ARequestCallback and passes it to
 * RequestExecutor.execute. Each callback supplies four things: a parameter object, a URL from
 * ServiceUrlManager, an event id from ResponseEventStatus and a response class. Every callback in
 * this class returns false from isPost. No method returns anything, so whatever consumes a reply
 * has to tell the calls apart by event id. The only state is the eagerly created singleton, and it
 * has no fields of its own.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.BindProjectAndCameraParameter;
import com.zenbetia.xinao.network.request.GetBoundCamerasParameter;
import com.zenbetia.xinao.network.request.GetCameraStateListParameter;
import com.zenbetia.xinao.network.request.GetGroupCameraParameter;
import com.zenbetia.xinao.network.request.GetProjectListScreenParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.ui.livecamera.Camera;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveCameraService {
    /**
     * This instance is created when the class is initialised and is never reassigned. With the
     * private constructor, this means getInstance gives every caller the same object.
     */
    private static LiveCameraService instance = new LiveCameraService();

    private LiveCameraService() {

    }

    public static LiveCameraService getInstance() {
        return instance;
    }

    /**
     * 获取安装单位集合
     */
    public void getGroups(final User user) {
        // The request carries no query values. prepareParameters returns a parameter object whose
        // toMap builds a fresh, empty HashMap on each call. That leaves the URL from
        // getCameraOrgGroupUrl as the only thing that selects what is fetched.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new RequestParameter.IRequestParameter() {

                    @Override
                    public Map<String, String> toMap() {
                        return new HashMap<>();
                    }
                };
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCameraOrgGroupUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_GET_GROUPS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            // getParseByGson returns false and customParse returns its JSONObject argument
            // unchanged. Every callback in this class uses this pairing except
            // getBoundCameraProjects, so these hooks produce the JSON object exactly as received.
            @Override
            protected boolean getParseByGson() {
                return false;
            }

            @Override
            protected Object customParse(JSONObject jsonObj) {
                return jsonObj;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        // The method returns as soon as execute has the callback, and reports nothing about the
        // outcome to its own caller.
        RequestExecutor.execute(callback);
    }
    /**
     * Has the same shape as getGroups, except that the parameters come from a
     * GetGroupCameraParameter built from the user and the reply is tagged LIVE_CAMERA_GET_CAMERAS.
     */
    public void getGroupCameras(final User user ) {
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetGroupCameraParameter(user);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCameraListByGroupCodeUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_GET_CAMERAS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * The six arguments are captured by the anonymous callback. They are turned into a
     * GetProjectListScreenParameter only when prepareParameters is invoked, and they are passed in
     * the same order they arrive here.
     */
    public void getBoundCameraProjects(final User user, final int page,
                                       final int pageSize, final SearchProjectParameter searchProjectParamer, final String ecode,
                                       final boolean isDisplay) {
        // This is the only callback in the class that overrides neither getParseByGson nor
        // customParse, and it declares GetProjectListResponse as its response class. Parsing
        // therefore follows ARequestCallback's default handling for that class, and the reply uses
        // GetProjectListEvent rather than a LIVE_CAMERA_ id.
        ARequestCallback callback = new ARequestCallback<GetProjectListResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetProjectListScreenParameter(user, page, pageSize, searchProjectParamer,
                        ecode, isDisplay);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getBoundCameraProjectsUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GetProjectListEvent;
            }

            @Override
            public Class<GetProjectListResponse> getResponseClass() {
                return GetProjectListResponse.class;
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 获取工程下绑定的监控信息
     *
     * @param user
     * @param project
     */
    public void getProjectBoundCameras(final User user, final Project project, final String status) {

        // Packs user, project and status into a GetBoundCamerasParameter, sends it to
        // getProjectBoundCamerasUrl and tags the reply LIVE_CAMERA_GET_BOUND_CAMERAS.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetBoundCamerasParameter(user, project,status);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectBoundCamerasUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }
     /**
     * 获取工程下绑定的监控信息
     *
     * @param user
     * @param project
     */
    public void getProjectBoundCamerasmap(final User user, final Project project, final String status) {

        // Builds the same parameters and URL as getProjectBoundCameras and differs only in its
        // event id, LIVE_CAMERA_GET_BOUND_CAMERAS_MAP, so replies to the two calls carry different
        // ids.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetBoundCamerasParameter(user, project,status);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectBoundCamerasUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS_MAP;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 获取工程下绑定的监控信息
     *
     * @param user
     * @param project
     */
    public void getBoundCameras(final User user, final Project project, final String status) {

        // Matches getProjectBoundCameras in parameters, URL and event id. A handler of
        // LIVE_CAMERA_GET_BOUND_CAMERAS therefore gets the same kind of reply from either method
        // and cannot tell which one issued it.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetBoundCamerasParameter(user, project,status);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getProjectBoundCamerasUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 用户选中筛选结果中某条数据后对工程进行绑定操作
     *
     * @param project
     * @param camera
     */
    public void bindCamera(final Project project, final Camera camera) {
        // Binding and unbinding build the same BindProjectAndCameraParameter from project and
        // camera. Only the URL (getBindCameraUrl here, getUnbindCameraUrl in unbindCamera) and the
        // event id tell the two calls apart.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new BindProjectAndCameraParameter(project, camera);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getBindCameraUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_BIND_CAMERA;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 用户选中筛选结果中某条数据后对工程进行解绑操作
     *
     * @param project
     * @param camera
     */
    public void unbindCamera(final Project project, final Camera camera) {
        // Mirrors bindCamera: it uses the same parameter object and differs only in URL and in the
        // LIVE_CAMERA_UNBIND_CAMERA event id.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new BindProjectAndCameraParameter(project, camera);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getUnbindCameraUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_CAMERA_UNBIND_CAMERA;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * searchKey, companyName, groupCode, user, pageNo and pageSize are forwarded in exactly this
     * order to GetCameraStateListParameter. Keep both argument lists aligned if either one
     * changes, because the four String and int pairs would not be caught by the compiler if
     * swapped.
     */
    public void getCameraStateList(final String searchKey, final String companyName, final String groupCode, final User user, final int pageNo, final int pageSize) {

        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetCameraStateListParameter(searchKey, companyName, groupCode, user, pageNo, pageSize);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getCameraStateListUrl();
            }

            @Override
            public int getEventId() {
                // This event id is what a consumer must listen for to receive the camera state
                // page requested here.
                return ResponseEventStatus.LIVE_CAMERA_GET_CAMERA_PROJECTS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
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
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

}
