/*
 * Extends AServerResponse with a list of NotificationEntity items and two int counts, unreadcount
 * and count, which read 0 when never assigned. items has no setter but is package-private, so
 * classes in this package can assign it directly.
 */
package com.zenbetia.xinao.network.response.model.notification;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

/**
 * 获取通知的返回
 *
 */
public class GetNotificationByUserResponse extends AServerResponse {
    private int unreadcount; // 未读数量
    private int count;
    List<NotificationEntity> items;

    public List<NotificationEntity> getItems() {
        return items;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
