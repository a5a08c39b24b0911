/*
 * Holds the relative path used by INotificationApiService.requestDeleteAllNotification.
 */
package com.zenbetia.xinao.service;

public interface INotificationApi
{
    /**
     * 其他 删除所有消息（更新消息列表状态）
     */
    static final String URL_NOTIFICATION_DELETE = "ennProjectService/updateMsgListState";
}
