/*
 * Retrofit declaration of one GET that sends userid and msgtype as query parameters to the
 * INotificationApi path and emits a SaveSecurityInfoResponse.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface INotificationApiService
{
    /**
     * 其他 删除所有消息
     * @param userid userId
     * @param msgtype msgtype
     */
    @GET(INotificationApi.URL_NOTIFICATION_DELETE)
    public Observable<SaveSecurityInfoResponse> requestDeleteAllNotification(@Query(IRequestKey.KEY_USERID) String userid,@Query(IRequestKey.KEY_MSGTYPE) String msgtype);

}
