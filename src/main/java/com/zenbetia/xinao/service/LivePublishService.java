/*
 * Issues the live-publishing server calls, each as an anonymous ARequestCallback passed to
 * RequestExecutor.execute. These cover starting a stream, reporting its end, listing projects,
 * records and summaries, reading and changing viewer counts and record status, and fetching
 * project information. Each callback fixes the parameter object, the ServiceUrlManager URL, the
 * event id and the response class, and every one returns false from isPost. Three list methods
 * take the event id from the caller's requestId, one picks it from a boolean flag, and the rest
 * use fixed ResponseEventStatus constants. Five callbacks supply a failure text from the
 * application's string resources.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.BaseGetProjectInfoParameter;
import com.zenbetia.xinao.network.request.GetLivePublishProjectParameter;
import com.zenbetia.xinao.network.request.GetLivePublishRecordParameter;
import com.zenbetia.xinao.network.request.GetLivePublishSummaryParameter;
import com.zenbetia.xinao.network.request.GetLivePublishViewerCountParameter;
import com.zenbetia.xinao.network.request.GetLiveRecordStatusParameter;
import com.zenbetia.xinao.network.request.StartRecordVideoParameter;
import com.zenbetia.xinao.network.request.UpdateLivePublishStatusParameter;
import com.zenbetia.xinao.network.request.UpdateLiveRecordStatusParameter;
import com.zenbetia.xinao.network.request.UpdateLiveRecordViewerCountParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.LivePublish.StartRecordVideoResponse;

import org.json.JSONObject;

/**
 * 直播发布服务
 */
public class LivePublishService {
    /**
     * This instance is created eagerly and never reassigned. With the private constructor below,
     * getInstance always returns this one object.
     */
    private static LivePublishService instance = new LivePublishService();

    private LivePublishService() {

    }

    public static LivePublishService getInstance() {
        return instance;
    }

    /**
     * 启动直播推流
     *
     * @param user
     * @param procedure
     */
    public void startRecord(final User user, final AProcedure2 procedure) {
        // This is the only callback in the class typed to StartRecordVideoResponse. It has no
        // getParseByGson or customParse override, so it goes through the base class's default
        // parsing for that class, unlike the raw-JSON callbacks further down.
        ARequestCallback callback = new ARequestCallback<StartRecordVideoResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new StartRecordVideoParameter(user, procedure);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getStartRecordVideoUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_START_RECORD;
            }

            @Override
            public Class<StartRecordVideoResponse> getResponseClass() {
                return StartRecordVideoResponse.class;
            }

            @Override
            public String getErrorMessage() {
                // The text is looked up through the application instance each time getErrorMessage
                // runs, so it is resolved from resources at that moment rather than stored in the
                // callback.
                return HostApplication.getApplication().getString(R.string.live_publish_connect_fail);
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 结束直播时向服务端发送的信息
     *
     * @param recordingId
     * @param liveId
     * @param status
     * @param timeCost
     */
    public void updateStatus(final int recordingId, final String liveId, final int status, final long timeCost) {
        // Sends recordingId, liveId, status and timeCost through an
        // UpdateLivePublishStatusParameter to getUpdateRecordVideoStatusUrl, the same URL that
        // updateRecordStatus uses. The two methods differ in parameter class, event id and this
        // custom failure text. Like startRecord, this callback keeps the default response parsing.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UpdateLivePublishStatusParameter(recordingId, liveId, status, timeCost);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getUpdateRecordVideoStatusUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_UPDATE_STATUS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.live_publish_update_status_fail);
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 获取直播发布中工程列表
     *
     * @param parentProcedureId
     * @param code
     * @param groupLevel
     * @param pageNo
     * @param pageSize
     * @param requestId
     */
    public void getLivePublishProjects(final String parentProcedureId, final String code, final String groupLevel, final int pageNo, final int pageSize, final int requestId, final String typeId) {

        // The method takes parentProcedureId, code, groupLevel, pageNo, pageSize and typeId, but
        // GetLivePublishProjectParameter expects pageNo, pageSize, code, groupLevel,
        // parentProcedureId and typeId. The call below reorders them, so any change to either
        // signature must preserve that mapping. requestId is not sent to the server at all; it
        // only becomes the event id.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetLivePublishProjectParameter(pageNo, pageSize, code, groupLevel, parentProcedureId, typeId);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishProjectsUrl();
            }

            @Override
            public int getEventId() {
                // The caller chooses the label. For example, two calls made with requestId 1 and
                // requestId 2 are tagged 1 and 2, whatever pages they ask for.
                return requestId;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            protected boolean getParseByGson() {
                return false;
            }

            // As in every other callback of this class that overrides it, customParse returns the
            // JSONObject it receives untouched, paired with getParseByGson returning false.
            @Override
            protected Object customParse(JSONObject jsonObj) {
                return jsonObj;
            }

            @Override
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.live_publish_get_project_fail);
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 获取录播视频列表
     *
     * @param projectId
     * @param parentProcedureId
     * @param isLive
     */
    public void getLivePublishRecords(final String projectId, final String parentProcedureId, final boolean isLive, final int requestId) {

        // projectId, parentProcedureId and isLive go into a GetLivePublishRecordParameter.
        // requestId, as in getLivePublishProjects, is used only as the event id.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetLivePublishRecordParameter(projectId, parentProcedureId, isLive);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishRecordsUrl();
            }

            @Override
            public int getEventId() {
                return requestId;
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
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.live_publish_get_record_fail);
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * groupCode and groupLevel are the only request values. requestId decides only which event id
     * the reply carries, and it has its own custom failure text.
     */
    public void getLivePublishSummary(final String groupCode, final String groupLevel, final int requestId) {

        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetLivePublishSummaryParameter(groupCode, groupLevel);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishSummaryUrl();
            }

            @Override
            public int getEventId() {
                return requestId;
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
            public String getErrorMessage() {
                return HostApplication.getApplication().getString(R.string.live_publish_get_record_fail);
            }

            @Override
            public boolean isPost() {
                return false;
            }
        };
        RequestExecutor.execute(callback);
    }

    /**
     * 获取观看直播人数
     *
     * @param recordingId
     */
    public void getViewerCount(final int recordingId) {

        // Reads the viewer count for an integer recordingId under the fixed
        // LIVE_PUBLISH_GET_VIEWER_COUNT id. Note that updateViewerCount identifies the record by a
        // String recordVideoId instead.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetLivePublishViewerCountParameter(recordingId);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishViewerCountUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_GET_VIEWER_COUNT;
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
     * 修改观看人数
     *
     * @param increase 增加或减少观看人数
     */
    public void updateViewerCount(final String recordVideoId, final boolean increase) {

        // The increase flag is used twice: it is passed into UpdateLiveRecordViewerCountParameter
        // and it also selects the event id. Adding and removing a viewer therefore share one URL
        // but are reported separately.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UpdateLiveRecordViewerCountParameter(recordVideoId, increase);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getUpdateLivePublishViewerCountUrl();
            }

            @Override
            public int getEventId() {
                // For example, increase set to true gives LIVE_PUBLISH_REQUEST_ADD_VIEWER, and
                // false gives LIVE_PUBLISH_REQUEST_REMOVE_VIEWER.
                return increase ? ResponseEventStatus.LIVE_PUBLISH_REQUEST_ADD_VIEWER :
                        ResponseEventStatus.LIVE_PUBLISH_REQUEST_REMOVE_VIEWER;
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
     * 获取实况录播状态
     *
     * @param recordVideoId
     */
    public void getRecordStatus(final String recordVideoId) {

        // getRecordStatus and loopRecordStatus send the same GetLiveRecordStatusParameter to
        // getLivePublishStatusUrl. They differ only in event id, which is
        // LIVE_PUBLISH_GET_RECORD_STATUS here, so replies to the two methods can be handled
        // separately.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetLiveRecordStatusParameter(recordVideoId);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishStatusUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_GET_RECORD_STATUS;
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
     * 循环查询实况录播状态，用于视频状态实时更新
     *
     * @param recordVideoId
     */
    public void loopRecordStatus(final String recordVideoId) {

        // Each call issues exactly one request, tagged LIVE_PUBLISH_LOOP_RECORD_STATUS. Nothing in
        // this method repeats it, so any repeated querying has to be driven by the caller.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetLiveRecordStatusParameter(recordVideoId);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishStatusUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_LOOP_RECORD_STATUS;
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
     * 修改实况录播状态
     */
    public void updateRecordStatus(final String recordVideoId, final int status) {

        // Shares its URL with updateStatus, but sends a String recordVideoId and an int status
        // through UpdateLiveRecordStatusParameter. Its reply is tagged
        // LIVE_PUBLISH_UPDATE_RECORD_STATUS, so the two updates never share an event id.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UpdateLiveRecordStatusParameter(recordVideoId, status);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getUpdateRecordVideoStatusUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_UPDATE_RECORD_STATUS;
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
     * 获取工程信息
     *
     * @param project
     */
    public void getLivePublishProjectMen(final Project project) {

        // Wraps the Project in a BaseGetProjectInfoParameter and sends it to
        // getLivePublishProjectMenUrl. The raw JSON reply is tagged LIVE_PUBLISH_GET_PROJECT_MEN,
        // and this callback sets no custom failure text.
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new BaseGetProjectInfoParameter(project);
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getLivePublishProjectMenUrl();
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.LIVE_PUBLISH_GET_PROJECT_MEN;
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
