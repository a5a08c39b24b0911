package com.zenbetia.xinao.event.ui;

/**
 * 被动刷新消息通知标志
 * */
public class EventNotificationRefresh {
}
