/*
 * Manages notifications in two places: a local table reached through NotificationDao, and
 * server-side message lists reached through RequestExecutor. Locally, save stores a new
 * notification with status "0" and markAsProcessed changes it to "1". The query methods filter on
 * that status and the receiver id, turning rows back into Notification objects with
 * NotificationUtil. Each network method hands an anonymous ARequestCallback to RequestExecutor,
 * and results return as events identified by the callback's event id. For updateMsgState and
 * deleteMsgs, the caller chooses that id.
 */
package com.zenbetia.xinao.service;

import com.zenbetia.xinao.db.NotificationDao;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.db.NotificationBeanXtd;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.GetNotificationMsgByUserParameter;
import com.zenbetia.xinao.network.request.GetNotificationMsgDeleteParameter;
import com.zenbetia.xinao.network.request.UpdateNotificationMsgStateParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.notification.GetNotificationByUserResponse;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 通知相关的业务类 Service.
 * </pre>
 */
public class NotificationBusinessService {

    /**
     * Log tag, used when the message-list URL is logged.
     */
    private static final String TAG = NotificationBusinessService.class.getName();

    /**
     * Eagerly created single instance; the private constructor leaves getInstance as the only way
     * to obtain it.
     */
    private static NotificationBusinessService instance = new NotificationBusinessService();

    private NotificationBusinessService() {
    }

    public static NotificationBusinessService getInstance() {
        return instance;
    }

    /**
     * 保存.
     *
     * @param notification notification.
     * @return rowid.
     */
    public long save(Notification notification) {
        // Copies the notification into a database bean field by field; the data payload is stored
        // as a JSON string.
        NotificationBeanXtd bean = new NotificationBeanXtd();

        bean.setType(notification.getType().toString());
        bean.setMessage(notification.getContent());
        bean.setmPCMsg(notification.getmPCMsg());
        bean.setSentOn(notification.getSentOn());
        bean.setReceivedOn(notification.getReceivedOn());
        // Every saved notification starts at "0", the status that getNewNotificationCount and
        // getAllNewNotifications look for.
        bean.setStatus("0");
        bean.setPayloadJson(GsonUtil.toJson(notification.getData()));
        // Only the first recipient is stored as the receiver. The recipient list must be non-empty
        // and its first element must be a User, otherwise get(0) or the cast throws.
        User receiver = (User) notification.getRecipients().get(0);
        bean.setReceiverId(receiver.getId());

        // The row id returned by NotificationDao.insert is what get later accepts as
        // notificationId.
        long rid = NotificationDao.getInstance().insert(bean);

        return rid;
    }

    /**
     * 根据id获取通知.
     *
     * @param notificationId 通知id.
     * @return Notification.
     */
    public Notification get(long notificationId) {
        // Looks the row up by its _rid column and passes the queryOne result straight to
        // NotificationUtil for conversion.
        String where = "_rid=" + notificationId;
        NotificationBeanXtd bean = NotificationDao.getInstance().queryOne(where, NotificationBeanXtd.class);
        return NotificationUtil.toBusinessModel(bean);
    }

    /**
     * 处理通知，修改通知状态.
     *
     * @param notificationId 通知id.
     */
    public void markAsProcessed(long notificationId) {
        // "1" is the processed status that getAllProcessedNotfications reads back.
        updateStatus(notificationId, "1");
    }

    /**
     * 更新通知状态.
     *
     * @param notificationId 通知id.
     * @param status         状态.
     */
    private void updateStatus(long notificationId, String status) {
        NotificationDao.getInstance().updateStatus(notificationId, status);
    }

    /**
     * 获取新消息的未读数量.
     *
     * @param userId 接收用户Id.
     * @return int.
     */
    public int getNewNotificationCount(String userId) {
        // userId is spliced into the clause as it stands, without quotes. The count comes from
        // loading every matching row and taking the list size.
        String where = " status = 0 and receiverId = " + userId;

        List<NotificationBeanXtd> beans = NotificationDao.getInstance().queryList(where, NotificationBeanXtd.class);
        return beans.size();
    }

    /**
     * 获取新消息.
     *
     * @param userId 接收用户Id.
     * @return List<Notification>.
     */
    public List<Notification> getAllNewNotifications(String userId) {
        return getNotifications("0", userId);
    }

    /**
     * 获取已经处理过的消息.
     *
     * @param userId 接收用户Id.
     * @return List<Notification>.
     */
    public List<Notification> getAllProcessedNotfications(String userId) {
        return getNotifications("1", userId);
    }

    /**
     * 更新缺少处理时间的消息.
     */
    public void markDefaultProcessTime() {
        NotificationDao.getInstance().markDefaultProcessTime();
    }

    /**
     * 删除过期记录.
     *
     * @param days 天数.
     */
    public void deleteOvertiemRecords(int days) {

        // Zero or negative day counts return without touching the table; for example, days = 0
        // deletes nothing.
        if (days <= 0)
            return;

        NotificationDao.getInstance().deleteOvertiemRecords(days);
    }

    /**
     * 按状态和接收者获取相应的消息.
     *
     * @param status 状态.
     * @param userId 接收用户Id.
     * @return List<Notification>.
     */
    private List<Notification> getNotifications(String status, String userId) {

        // For example, status "1" and userId "42" give the clause " status = 1 and receiverId =
        // 42".
        String where = " status = " + status + " and receiverId = " + userId;

        List<NotificationBeanXtd> beans = NotificationDao.getInstance().queryList(where, NotificationBeanXtd.class);
        // Rows are sorted through ListUtil before conversion, and the returned list keeps that
        // order.
        ListUtil.sort(beans, false);

        List<Notification> notifications = new ArrayList<Notification>();
        for (NotificationBeanXtd bean : beans) {
            notifications.add(NotificationUtil.toBusinessModel(bean));
        }

        return notifications;
    }

    /**
     * 获取本人接收通知消息列表-未读.
     *
     * @param user 用户.
     */
    public void getNoticeMsgNewByUser(final User user, final String state, final int pagenum, final int pagesize,
                                      final int msgtype) {
        // Asks the server for the user's message list. The state, page number, page size and
        // message type are captured and passed unchanged into GetNotificationMsgByUserParameter.
        RequestExecutor.execute(new ARequestCallback<GetNotificationByUserResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                // Logs the URL at error level on every call before returning it.
                LogUtils.e(TAG, ServiceUrlManager.getMsgByUser());
                return ServiceUrlManager.getMsgByUser();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetNotificationMsgByUserParameter(user, state, pagenum, pagesize, msgtype);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_MESSAGE_NEW_BY_USER;
            }

            @Override
            public Class<GetNotificationByUserResponse> getResponseClass() {
                return GetNotificationByUserResponse.class;
            }
        });
    }

    /**
     * 获取本人接收通知消息列表-已读.
     *
     * @param user 用户.
     */
    public void getNoticeMsgOldByUser(final User user, final String state, final int pagenum, final int pagesize,
                                      final int msgtype) {
        // Same URL and parameter shape as getNoticeMsgNewByUser. Only the event id
        // GET_MESSAGE_OLD_BY_USER differs, and this version does not log the URL.
        RequestExecutor.execute(new ARequestCallback<GetNotificationByUserResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.getMsgByUser();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetNotificationMsgByUserParameter(user, state, pagenum, pagesize, msgtype);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_MESSAGE_OLD_BY_USER;
            }

            @Override
            public Class<GetNotificationByUserResponse> getResponseClass() {
                return GetNotificationByUserResponse.class;
            }
        });
    }

    /**
     * 获取消息中心列表.
     *
     * @param user 用户.
     */
    public void getNoticeMsgCenter(final User user, final String state, final int pagenum, final int pagesize,
                                   final int msgtype) {
        // A third request to the same message URL with the same parameters, reported under
        // GET_MESSAGE_NOTIFICATION_CENTER. Which messages come back depends on the state and
        // msgtype the caller passes.
        RequestExecutor.execute(new ARequestCallback<GetNotificationByUserResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                LogUtils.e(TAG, ServiceUrlManager.getMsgByUser());
                return ServiceUrlManager.getMsgByUser();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetNotificationMsgByUserParameter(user, state, pagenum, pagesize, msgtype);
            }

            @Override
            public int getEventId() {
                return ResponseEventStatus.GET_MESSAGE_NOTIFICATION_CENTER;
            }

            @Override
            public Class<GetNotificationByUserResponse> getResponseClass() {
                return GetNotificationByUserResponse.class;
            }
        });
    }

    /**
     * 更改消息状态（已读、未读）.
     *
     * @param gid     消息id.
     * @param eventId 事件id.
     */
    public void updateMsgState(final String gid, final int eventId) {
        // Because the caller supplies the event id, different callers can receive the result of
        // the same update under their own ids.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isPost() {
                return false;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.updateMsgState();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                // Only the message id gid is sent; unlike the list requests, no user goes into the
                // parameters.
                return new UpdateNotificationMsgStateParameter(gid);
            }

            @Override
            public int getEventId() {
                return eventId;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }

    /**
     * 删除消息.
     *
     * @param gids    消息id.
     * @param eventId 事件id.
     */
    public void deleteMsgs(final String gids, final int eventId) {
        // The only request in this class sent as POST. gids is passed through as a single string
        // to GetNotificationMsgDeleteParameter.
        RequestExecutor.execute(new ARequestCallback<AServerResponse>() {

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return ServiceUrlManager.deleteMsg();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new GetNotificationMsgDeleteParameter(gids);
            }

            @Override
            public int getEventId() {
                // As with updateMsgState, this is the event id the caller passed in.
                return eventId;
            }

            @Override
            public Class<AServerResponse> getResponseClass() {
                return AServerResponse.class;
            }
        });
    }
}
