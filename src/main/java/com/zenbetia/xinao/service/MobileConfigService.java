/*
 * Requests mobile map configuration data from the server: the config file location, two kinds of
 * map layer detail, and coordinate transform parameters. Each public method hands RequestExecutor
 * an anonymous ARequestCallback whose overrides supply the HTTP method, URL, parameters, event id
 * and response class. The outcome reaches callers as an event carrying that id. The three map
 * methods take their URL from the caller, build a CheckUpdateParameter from the user, and override
 * onCompletion to post a ResponseEvent holding the raw response text. The class keeps no state of
 * its own beyond its single shared instance.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.CheckUpdateParameter;
import com.zenbetia.xinao.network.request.EmptyRequestParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.VersionInfoResponse;

/**
 * <pre>
 *     desc   : 系统公共业务接口
 * </pre>
 */
public class MobileConfigService {

    /**
     * Single shared instance, created when the class loads; getInstance returns this same object
     * on every call.
     */
    private static MobileConfigService instance = new MobileConfigService();

    public static MobileConfigService getInstance() {
        return instance;
    }

    /**
     * 获取手机地图配置文件URL.
     */
    public void getMobileConfigFile() {
        // Fixed-URL GET with an empty parameter set. Unlike the three map methods, it does not
        // override onCompletion; it supplies only a failure message and the response class.
        RequestExecutor.execute(new ARequestCallback<VersionInfoResponse>() {

            @Override
            public String getErrorMessage() {
                // Localized text for when the config file location cannot be fetched.
                return HostApplication.getApplication().getString(R.string.map_get_config_file_location_fail);
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getMobileConfigFileUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new EmptyRequestParameter();
            }

            @Override
            public int getEventId() {
                // Subscribers recognize this result by GET_MOBILE_CONFIG_FILE.
                return ResponseEventStatus.GET_MOBILE_CONFIG_FILE;
            }

            @Override
            public Class<VersionInfoResponse> getResponseClass() {
                return VersionInfoResponse.class;
            }

        });
    }

    /**
     * 获取地图图层细节信息.
     *
     * @param user 用户.
     * @param url  地图图层细节信息服务地址.
     */
    public void getMapLayersInfo(final User user, final String url) {
        // The URL is captured from the argument, so the caller decides which layer service is
        // queried. The user only feeds the request parameters.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            // Overridden to false here, as in the other two map requests; the config file request
            // keeps the inherited value.
            @Override
            public boolean isForComplexResponse() {
                return false;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new CheckUpdateParameter(user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MAP_GET_LAYER_INFO;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            // Replaces the inherited completion handling so that subscribers receive the raw
            // response string rather than a parsed AServerResponse.
            @Override
            public void onCompletion(short queueMode, String responseValue) {
                // 队列状态为 -1 时不发送事件
                if (queueMode == -1)
                    return;

                ResponseEvent event;
                // Only a null response counts as failure and produces an ERROR event with the
                // layer-info failure text and no data. Any non-null string, even an empty one, is
                // posted as OK with that string as its data.
                if (responseValue == null) {
                    event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR,
                            HostApplication.getApplication().getString(R.string.map_get_layers_info_fail));
                } else {
                    event = new ResponseEvent(getEventId());
                    event.setStatus(ResponseEventStatus.OK);
                    event.setData(responseValue);
                }

                // Exactly one event is posted per completion, unless queueMode was -1.
                EventBusUtil.post(event);
            }
        });
    }

    /**
     * 获取地图图层细节信息.
     *
     * @param user 用户.
     * @param url  地图图层细节信息服务地址.
     */
    public void getMapLayersChooseEcodeInfo(final User user, final String url) {
        // Same request shape and completion handling as getMapLayersInfo. Only the event id
        // differs, so subscribers tell the two results apart by MAP_GET_LAYER_CHOOSE_ECODE_INFO.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isForComplexResponse() {
                return false;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new CheckUpdateParameter(user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MAP_GET_LAYER_CHOOSE_ECODE_INFO;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public void onCompletion(short queueMode, String responseValue) {
                // 队列状态为 -1 时不发送事件
                if (queueMode == -1)
                    return;

                ResponseEvent event;
                if (responseValue == null) {
                    // The failure text is the same string resource that getMapLayersInfo uses.
                    event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR,
                            HostApplication.getApplication().getString(R.string.map_get_layers_info_fail));
                } else {
                    event = new ResponseEvent(getEventId());
                    event.setStatus(ResponseEventStatus.OK);
                    event.setData(responseValue);
                }

                EventBusUtil.post(event);
            }
        });
    }

    /**
     * 获取转换参数信息.
     *
     * @param user 用户.
     * @param url  转换参数信息服务地址.
     */
    public void getTransformParamsInfo(final User user, final String url) {
        // Same pattern as the two layer requests, with results posted under
        // MAP_GET_TRANSFORM_PARAMS.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isForComplexResponse() {
                return false;
            }

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new CheckUpdateParameter(user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.MAP_GET_TRANSFORM_PARAMS;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }

            @Override
            public void onCompletion(short queueMode, String responseValue) {
                // 队列状态为 -1 时不发送事件
                if (queueMode == -1)
                    return;

                ResponseEvent event;
                if (responseValue == null) {
                    // On a null response, the message comes from the transform-params failure
                    // string instead of the layer one.
                    event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR,
                            HostApplication.getApplication().getString(R.string.map_get_transform_params_info_fail));
                } else {
                    event = new ResponseEvent(getEventId());
                    event.setStatus(ResponseEventStatus.OK);
                    event.setData(responseValue);
                }

                EventBusUtil.post(event);
            }
        });
    }
}
