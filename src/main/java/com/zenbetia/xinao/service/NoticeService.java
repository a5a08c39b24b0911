/*
 * Fetches the notice list for a user. getNoticeList passes RequestExecutor a GET callback whose
 * URL comes from ServiceUrlManager and whose parameters are built from the user. The result
 * arrives as an event with id NOTICES_GET_LIST, parsed as GetNoticeListResponse.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.GetNoticeListParameter;
import com.zenbetia.xinao.network.response.model.GetNoticeList.GetNoticeListResponse;

/**
 * <pre>
 *     desc   : 通知业务类.
 * </pre>
 */
public class NoticeService {

    /**
     * Created when the class loads; no constructor is declared, so the default public one remains.
     */
    private static NoticeService instance = new NoticeService();

    public static NoticeService getInstance() {
        return instance;
    }

    /**
     * 获取通知列表.
     *
     * @param user 用户.
     */
    public void getNoticeList(final User user) {
        RequestExecutor.execute(new ARequestCallback<GetNoticeListResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getNoticeListUrl();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Built from the user captured by getNoticeList when the callback is asked for its
                // parameters.
                return new GetNoticeListParameter(user);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.NOTICES_GET_LIST;
            }

            @Override
            public Class<GetNoticeListResponse> getResponseClass() {
                return GetNoticeListResponse.class;
            }
        });
    }

}
