package com.zenbetia.xinao.event.ui;

/**
 * 通知消息点击事件
 * */
public class EventNotificationClick {
}
