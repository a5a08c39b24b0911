/*
 * Sends one operation-log entry per addOperLog call. The user, bigType and memo are packed into an
 * UploadLogParameter, and the request goes to getAddOperLogUrl with isPost false through
 * RequestExecutor.execute, using a single eagerly created instance.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.UploadLogParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;

/**
 * 日志服务类
 */

public class LogService {
    private static LogService instance = new LogService();
    public static LogService getInstance(){
        return instance;
    }

    public void addOperLog(final User user,final String bigType,final String memo){
        ARequestCallback callback = new ARequestCallback<AServerResponse>() {
            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getAddOperLogUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new UploadLogParameter(user,bigType,memo);
            }

            @Override
            public int getEventId() {
                // Returns the literal 0 rather than a ResponseEventStatus constant. No parse hook
                // or failure text is overridden either, so this reply follows the base class
                // defaults.
                return 0;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        };
        RequestExecutor.execute(callback);
    }
}
