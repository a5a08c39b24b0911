/*
 * A data-free marker type whose no-argument constructor does nothing, so the type alone carries
 * the meaning.
 */
package com.zenbetia.xinao.event.network;

/**
 * 登出成功的事件
 * 
 * 
 */
public class LogoutEvent {
	public LogoutEvent() {
		
	}
}
