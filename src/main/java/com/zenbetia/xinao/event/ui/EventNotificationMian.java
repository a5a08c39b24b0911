package com.zenbetia.xinao.event.ui;

/**
 * 主动刷新消息通知标志
 * */
public class EventNotificationMian {
}
